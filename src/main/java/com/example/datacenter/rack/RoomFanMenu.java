package com.example.datacenter.rack;

import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The room fan's panel: status, the overclock stepper and the player inventory. */
public class RoomFanMenu extends MachineMenu<RoomFanBlockEntity> {
    public static final int PLAYER_INV_TOP = 116;
    public static final int OVERCLOCK_DOWN_BUTTON = 0;
    public static final int OVERCLOCK_UP_BUTTON = 1;

    public RoomFanMenu(int containerId, Inventory playerInventory, RoomFanBlockEntity blockEntity) {
        super(ModMenuTypes.ROOM_FAN.get(), containerId, blockEntity);
        addPlayerInventory(playerInventory, 8, PLAYER_INV_TOP);
        addDataSlots(blockEntity.getDataAccess());
    }

    public RoomFanMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, resolve(playerInventory, buf, RoomFanBlockEntity.class));
    }

    /** 0 steps the overclock down, 1 up; the level is clamped by the block entity. */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id != OVERCLOCK_DOWN_BUTTON && id != OVERCLOCK_UP_BUTTON) return false;
        if (!player.level().isClientSide) {
            blockEntity.setOverclockLevel(blockEntity.getOverclockLevel() + (id == OVERCLOCK_UP_BUTTON ? 1 : -1));
        }
        return true;
    }

    /** Only the player inventory: shift-click moves between the main rows and the hotbar. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return moveStack(index, 0, 0);
    }
}
