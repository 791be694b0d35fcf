package com.example.datacenter.staff;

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
import net.neoforged.neoforge.items.SlotItemHandler;

/** The parts cabinet's 27 slots above the player's inventory. */
public class PartsCabinetMenu extends AbstractContainerMenu {

    public static final int PLAYER_INV_TOP = 110;

    private final ContainerLevelAccess access;

    public PartsCabinetMenu(int id, Inventory playerInv, PartsCabinetBlockEntity cabinet) {
        super(ModMenuTypes.PARTS_CABINET.get(), id);
        this.access = cabinet.getLevel() != null
                ? ContainerLevelAccess.create(cabinet.getLevel(), cabinet.getBlockPos())
                : ContainerLevelAccess.NULL;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new SlotItemHandler(cabinet.getInventory(), col + row * 9, 8 + col * 18, 20 + row * 18));
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, PLAYER_INV_TOP + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(playerInv, col, 8 + col * 18, PLAYER_INV_TOP + 58));
        }
    }

    /** Client side: reads the cabinet's position from the buffer. */
    public PartsCabinetMenu(int id, Inventory playerInv, RegistryFriendlyByteBuf buf) {
        this(id, playerInv, resolve(playerInv, buf.readBlockPos()));
    }

    private static PartsCabinetBlockEntity resolve(Inventory playerInv, BlockPos pos) {
        if (playerInv.player.level().getBlockEntity(pos) instanceof PartsCabinetBlockEntity be) {
            return be;
        }
        throw new IllegalStateException("No PartsCabinetBlockEntity at " + pos);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack original = slot.getItem();
        ItemStack copy = original.copy();
        int cabinetSlots = PartsCabinetBlockEntity.SLOTS;
        boolean moved = index < cabinetSlots
                ? moveItemStackTo(original, cabinetSlots, slots.size(), true)
                : moveItemStackTo(original, 0, cabinetSlots, false);
        if (!moved) return ItemStack.EMPTY;
        if (original.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return copy;
    }

    @Override
    public boolean stillValid(Player player) {
        return AbstractContainerMenu.stillValid(access, player, ModBlocks.PARTS_CABINET.get());
    }
}
