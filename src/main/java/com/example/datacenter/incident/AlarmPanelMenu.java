package com.example.datacenter.incident;

import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;

/** The alarm panel's read-only incident feed: no slots, no buttons. */
public class AlarmPanelMenu extends AbstractContainerMenu {
    private final AlarmPanelBlockEntity blockEntity;
    private final ContainerLevelAccess access;

    public AlarmPanelMenu(int containerId, Inventory playerInventory, AlarmPanelBlockEntity blockEntity) {
        super(ModMenuTypes.ALARM_PANEL.get(), containerId);
        this.blockEntity = blockEntity;
        this.access = blockEntity.getLevel() != null
                ? ContainerLevelAccess.create(blockEntity.getLevel(), blockEntity.getBlockPos())
                : ContainerLevelAccess.NULL;
    }

    public AlarmPanelMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, resolve(playerInventory, buf.readBlockPos()));
    }

    private static AlarmPanelBlockEntity resolve(Inventory playerInventory, BlockPos pos) {
        if (playerInventory.player.level().getBlockEntity(pos) instanceof AlarmPanelBlockEntity panel) return panel;
        throw new IllegalStateException("No AlarmPanelBlockEntity found at " + pos);
    }

    public AlarmPanelBlockEntity getBlockEntity() {
        return blockEntity;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, ModBlocks.ALARM_PANEL.get());
    }
}
