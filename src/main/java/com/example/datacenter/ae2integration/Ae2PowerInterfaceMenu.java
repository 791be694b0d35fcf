package com.example.datacenter.ae2integration;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** The AE2 power interface's panel: its readings as data and the player inventory; no machine slots. */
public class Ae2PowerInterfaceMenu extends AbstractContainerMenu {
    public static final int PLAYER_INV_TOP = 124;

    private final Ae2PowerInterfaceBlockEntity blockEntity;
    private final ContainerLevelAccess access;

    public Ae2PowerInterfaceMenu(int containerId, Inventory playerInventory, Ae2PowerInterfaceBlockEntity blockEntity) {
        super(Ae2IntegrationRegistry.MENU.get(), containerId);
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

    public Ae2PowerInterfaceMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, resolve(playerInventory, buf.readBlockPos()));
    }

    private static Ae2PowerInterfaceBlockEntity resolve(Inventory playerInventory, BlockPos pos) {
        if (playerInventory.player.level().getBlockEntity(pos) instanceof Ae2PowerInterfaceBlockEntity be) return be;
        throw new IllegalStateException("No Ae2PowerInterfaceBlockEntity found at " + pos);
    }

    public Ae2PowerInterfaceBlockEntity getBlockEntity() {
        return blockEntity;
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
        return stillValid(access, player, Ae2IntegrationRegistry.BLOCK.get());
    }
}
