package com.example.datacenter.rack;

import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** The room fan's panel: status, the overclock stepper and the player inventory. */
public class RoomFanMenu extends AbstractContainerMenu {
    public static final int PLAYER_INV_TOP = 116;
    public static final int OVERCLOCK_DOWN_BUTTON = 0;
    public static final int OVERCLOCK_UP_BUTTON = 1;

    private final RoomFanBlockEntity blockEntity;
    private final ContainerLevelAccess access;

    public RoomFanMenu(int containerId, Inventory playerInventory, RoomFanBlockEntity blockEntity) {
        super(ModMenuTypes.ROOM_FAN.get(), containerId);
        this.blockEntity = blockEntity;
        this.access = blockEntity.getLevel() != null
                ? ContainerLevelAccess.create(blockEntity.getLevel(), blockEntity.getBlockPos())
                : ContainerLevelAccess.NULL;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, PLAYER_INV_TOP + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(playerInventory, col, 8 + col * 18, PLAYER_INV_TOP + 58));
        }
        addDataSlots(blockEntity.getDataAccess());
    }

    public RoomFanMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, resolve(playerInventory, buf.readBlockPos()));
    }

    private static RoomFanBlockEntity resolve(Inventory playerInventory, BlockPos pos) {
        if (playerInventory.player.level().getBlockEntity(pos) instanceof RoomFanBlockEntity fan) return fan;
        throw new IllegalStateException("No RoomFanBlockEntity found at " + pos);
    }

    public RoomFanBlockEntity getBlockEntity() {
        return blockEntity;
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
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        boolean moved = index < 27 ? moveItemStackTo(stack, 27, 36, false) : moveItemStackTo(stack, 0, 27, false);
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return original;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, ModBlocks.ROOM_FAN.get());
    }
}
