/*
 * Keeps a 27-slot store of spare parts for one block, writes it into the block's saved tag under
 * "inventory", reads it back on load and opens a menu over it. The menu built here works on this
 * same handler, so items a player moves in the menu are the items kept here.
 */
package com.example.datacenter.staff;

import com.example.datacenter.rack.MachineBlock;
import com.example.datacenter.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * A cabinet of spare parts: plain storage that technicians within {@link TechnicianStores#RANGE}
 * of their workstation draw spares from.
 */
public class PartsCabinetBlockEntity extends BlockEntity implements MenuProvider, MachineBlock.Storage {

    public static final int SLOTS = 27;

    /**
     * Any slot change marks the block entity changed so the game saves it; without this, edits
     * made only through the handler could be lost when the chunk is saved.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(SLOTS) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };

    public PartsCabinetBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.PARTS_CABINET.get(), pos, state);
    }

    @Override
    public ItemStackHandler getInventory() {
        return inventory;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("inventory", inventory.serializeNBT(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A tag with no "inventory" key leaves the handler as constructed, with 27 empty slots,
        // instead of failing.
        if (tag.contains("inventory")) inventory.deserializeNBT(registries, tag.getCompound("inventory"));
    }

    @Override
    public Component getDisplayName() {
        // The block's own name serves as the menu title.
        return getBlockState().getBlock().getName();
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // On the server the menu gets this block entity directly; the client side builds it from
        // the position in the buffer instead.
        return new PartsCabinetMenu(containerId, playerInventory, this);
    }
}
