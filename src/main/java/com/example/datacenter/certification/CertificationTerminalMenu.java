package com.example.datacenter.certification;

import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;

/** The Certification Terminal's read-out: no slots, no buttons, the audit as data. */
public class CertificationTerminalMenu extends AbstractContainerMenu {
    private final CertificationTerminalBlockEntity blockEntity;
    private final ContainerLevelAccess access;

    public CertificationTerminalMenu(int containerId, Inventory playerInventory,
                                     CertificationTerminalBlockEntity blockEntity) {
        super(ModMenuTypes.CERTIFICATION_TERMINAL.get(), containerId);
        this.blockEntity = blockEntity;
        this.access = blockEntity.getLevel() != null
                ? ContainerLevelAccess.create(blockEntity.getLevel(), blockEntity.getBlockPos())
                : ContainerLevelAccess.NULL;
        addDataSlots(blockEntity.getDataAccess());
    }

    public CertificationTerminalMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, resolve(playerInventory, buf.readBlockPos()));
    }

    private static CertificationTerminalBlockEntity resolve(Inventory playerInventory, BlockPos pos) {
        if (playerInventory.player.level().getBlockEntity(pos) instanceof CertificationTerminalBlockEntity t) return t;
        throw new IllegalStateException("No CertificationTerminalBlockEntity found at " + pos);
    }

    public CertificationTerminalBlockEntity getBlockEntity() {
        return blockEntity;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, ModBlocks.CERTIFICATION_TERMINAL.get());
    }
}
