package com.example.datacenter.radiationsim;

import com.example.datacenter.cable.ComputeNetwork;
import com.example.datacenter.cable.ComputeSink;
import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.sim.SimActivity;
import com.example.datacenter.sim.SimNode;
import com.example.datacenter.util.ChunkedContainerData;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * The radiation simulator.
 *
 * <p>Accepts compute from the cable network, accumulates it, and every {@link #ROLL_COST_BYTES}
 * bytes rolls a result off the {@link RadiationLootTable}, placing it into its output slots.
 * The output slots accept no inserted items.
 */
public class RadiationSimBlockEntity extends BlockEntity implements MenuProvider, ComputeSink, SimNode {

    /** Number of output slots. */
    public static final int OUTPUT_SLOTS = 9;
    /** bytes of compute per rolled result. */
    public static final long ROLL_COST_BYTES = 1_000_000L;
    private static final int ACCENT_RGB = 0xC8FF3A;

    private final RadiationSimInventory inventory = new RadiationSimInventory();
    private final Random random = new Random();
    private final SimActivity activity = new SimActivity();

    @Override public SimActivity getActivity() { return activity; }
    @Override public long getRollCostBytes() { return ROLL_COST_BYTES; }
    @Override public int getAccentRgb() { return ACCENT_RGB; }

    /** Compute accumulated toward the next roll. Persisted. */
    private long progressBytes = 0L;
    /**
     * Client-side mirror of progressBytes, written only by the dataAccess setter when menu data
     * syncs. It stays 0 on the server.
     */
    private long clientProgressBytes;
    /**
     * ContainerData values are ints, so the long progress goes through the chunked builder instead
     * of one slot. The getter reads the server field and the setter fills the client mirror.
     */
    private final ContainerData dataAccess = ChunkedContainerData.builder()
            .addLong(() -> progressBytes, v -> clientProgressBytes = v).build();

    public RadiationSimBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.RADIATION_SIM.get(), pos, state);
    }

    /** Output inventory; extraction only, nothing may be inserted. */
    public ItemStackHandler getInventory() { return inventory; }

    public long getProgressBytes() { return progressBytes; }
    public ContainerData getDataAccess() { return dataAccess; }
    public long getClientProgressBytes() { return clientProgressBytes; }
    /** True when some output slot is empty or not full — used by serverTick() and {@link #activeDemandUnits()}. */
    private boolean hasOutputRoom() {
        for (int i = 0; i < OUTPUT_SLOTS; i++) {
            ItemStack s = inventory.getStackInSlot(i);
            if (s.isEmpty() || s.getCount() < s.getMaxStackSize()) return true;
        }
        return false;
    }
    @Override
    public int activeDemandUnits() {
        // demand one unit of compute only while results have somewhere to go
        return hasOutputRoom() ? 1 : 0;
    }

    // ------------------------------------------------------------------ tick

    public static void tick(Level level, BlockPos pos, BlockState state, RadiationSimBlockEntity be) {
        // Progress and rolls happen only on the server. The client copy comes from the update tag
        // and menu data.
        if (level.isClientSide) return;
        be.serverTick();
    }

    private void serverTick() {
        // output full: stay idle and accumulate nothing
        if (!hasOutputRoom()) {
            // The idle state is still reported, so the activity tracker sees the stall.
            activity.tick(this, false, progressBytes, 0L);
            return;
        }
        // compute delivered to this device this tick (0 = starved)
        long deliverable = 0L;
        if (level != null) {
            // It requests one unit, matching the demand activeDemandUnits reports.
            deliverable = ComputeNetwork.resolve(level, worldPosition).deliverableForDevice(worldPosition, 1);
        }
        if (deliverable <= 0L) {
            activity.tick(this, false, progressBytes, 0L);
            return;
        }
        progressBytes += deliverable;

        boolean rolled = false;
        // Several rolls can happen in one tick. With 2,500,000 bytes accumulated and room, two
        // items are rolled and 500,000 carries over. Room is rechecked each pass because an insert
        // can fill the last free space.
        while (progressBytes >= ROLL_COST_BYTES && hasOutputRoom()) { // stop rolling once the output is full
            Item result = RadiationLootTable.roll(random);
            // A slot may have room only for a different item, so passing hasOutputRoom does not
            // guarantee the rolled item fits.
            if (!insertOutput(new ItemStack(result, 1))) break; // rolled item fits nowhere: keep the accumulated compute
            progressBytes -= ROLL_COST_BYTES;
            rolled = true;
        }
        // This is also the only dirty mark for grow() in insertOutput, which changes a stack
        // without notifying the handler.
        if (rolled) setChanged();
        activity.tick(this, true, progressBytes, deliverable);
    }

    /** Put a rolled item into the first output slot that is empty or holds a matching, non-full stack; false if none does. */
    private boolean insertOutput(ItemStack result) {
        for (int i = 0; i < OUTPUT_SLOTS; i++) {
            ItemStack slot = inventory.getStackInSlot(i);
            if (slot.isEmpty()) {
                // setStackInSlot does not consult isItemValid, so the machine can fill slots that
                // reject outside insertion.
                inventory.setStackInSlot(i, result);
                return true;
            }
            if (ItemStack.isSameItemSameComponents(slot, result) && slot.getCount() < slot.getMaxStackSize()) {
                // This mutates the stored stack in place, so onContentsChanged does not fire.
                slot.grow(1);
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ inventory (extraction-only)

    /**
     * The output slots. Every slot is extraction-only: no item is ever accepted as input.
     */
    private class RadiationSimInventory extends ItemStackHandler {
        RadiationSimInventory() { super(OUTPUT_SLOTS); }
        @Override
        public boolean isItemValid(int slot, ItemStack stack) { return false; } // extraction-only: never accept input
        @Override
        protected void onContentsChanged(int slot) { setChanged(); }
    }

    // ------------------------------------------------------------------ menu

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.datacenter.radiation_sim");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new RadiationSimMenu(containerId, playerInventory, this);
    }

    // ------------------------------------------------------------------ persistence

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("inventory", inventory.serializeNBT(registries));
        tag.putLong("progressBytes", progressBytes);
        activity.save(tag, registries);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        inventory.deserializeNBT(registries, tag.getCompound("inventory"));
        // A tag without this key reads as 0, so the machine starts with no progress.
        progressBytes = tag.getLong("progressBytes");
        activity.load(tag, registries);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // This sends the full saved state (inventory, progress and activity) to the client.
        saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
