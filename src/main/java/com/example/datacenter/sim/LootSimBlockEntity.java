/*
 * Turns compute bytes from the network into weighted loot rolls. Each server tick checks for
 * output room, adds what the network delivers to progressBytes, then spends whole roll costs on
 * items placed into nine output slots. It reports each tick to SimActivity, which decides when
 * clients need a block update. progressBytes reaches an open menu through dataAccess as
 * clientProgressBytes. It is saved with the inventory and activity state, and that same data
 * becomes the client update tag.
 */
package com.example.datacenter.sim;

import com.example.datacenter.cable.ComputeNetwork;
import com.example.datacenter.cable.ComputeSink;
import com.example.datacenter.util.ChunkedContainerData;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * A simulator as the Mob Spawner Simulation works: compute from the network fills a progress
 * counter, each {@link #getRollCostBytes()} bytes roll one item of its weighted loot into 9
 * take-only output slots, and it stalls (drawing nothing) while they are full.
 */
public abstract class LootSimBlockEntity extends BlockEntity implements MenuProvider, ComputeSink, SimNode {
    public static final int OUTPUT_SLOTS = 9;

    private final ItemStackHandler inventory = new ItemStackHandler(OUTPUT_SLOTS) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // This rejects insertion through the handler, such as hoppers and players;
            // insertOutput writes with setStackInSlot and grow, which do not consult this check.
            return false; // only the simulator fills its outputs
        }

        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };
    /**
     * Unseeded, so the sequence of rolls differs for each instance and after each reload.
     */
    private final Random random = new Random();
    private final long rollCostBytes;
    private final int accentRgb;
    private final Item[] loot;
    private final int[] weights;
    private final SimActivity activity = new SimActivity();
    private long progressBytes;
    /**
     * Written only by the dataAccess setter as the menu syncs; server code reads progressBytes
     * instead.
     */
    private long clientProgressBytes;
    private final ContainerData dataAccess = ChunkedContainerData.builder()
            .addLong(() -> progressBytes, v -> clientProgressBytes = v)
            .build();

    /** {@code loot[i]} is rolled with weight {@code weights[i]}. */
    protected LootSimBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, long rollCostBytes,
                                 int accentRgb, Item[] loot, int[] weights) {
        super(type, pos, state);
        this.rollCostBytes = rollCostBytes;
        this.accentRgb = accentRgb;
        this.loot = loot;
        this.weights = weights;
    }

    @Override
    public SimActivity getActivity() { return activity; }
    @Override public long getRollCostBytes() { return rollCostBytes; }
    @Override public int getAccentRgb() { return accentRgb; }

    public ItemStackHandler getInventory() { return inventory; }
    public ContainerData getDataAccess() { return dataAccess; }
    public long getProgressBytes() { return progressBytes; }
    public long getClientProgressBytes() { return clientProgressBytes; }

    /**
     * Counts any slot that is empty or below its stack limit, whatever item it holds, so a roll
     * can still fail to fit when the only space is for another item.
     */
    private boolean hasOutputRoom() {
        for (int i = 0; i < OUTPUT_SLOTS; i++) {
            ItemStack stack = inventory.getStackInSlot(i);
            if (stack.isEmpty() || stack.getCount() < stack.getMaxStackSize()) return true;
        }
        return false;
    }

    @Override
    public int activeDemandUnits() {
        // A full simulator asks the network for nothing, which is how it stalls without drawing
        // compute.
        return hasOutputRoom() ? 1 : 0;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, LootSimBlockEntity be) {
        if (!level.isClientSide) be.serverTick();
    }

    private void serverTick() {
        if (!hasOutputRoom()) {
            activity.tick(this, false, progressBytes, 0L);
            return;
        }
        // level is null until the block entity is placed in a world; that case is treated as no
        // supply.
        long supplied = level == null ? 0L
                : ComputeNetwork.resolve(level, worldPosition).deliverableForDevice(worldPosition, 1);
        if (supplied <= 0) {
            activity.tick(this, false, progressBytes, 0L);
            return;
        }
        // Several rolls can happen in one tick: with a cost of 1000, progress 300 and 1500
        // supplied, progress becomes 1800, one item is rolled and 800 carries over.
        progressBytes += supplied;
        boolean changed = false;
        while (progressBytes >= getRollCostBytes() && hasOutputRoom()) {
            // When the rolled item fits nowhere, it is dropped and its cost is not spent, so the
            // next tick tries again.
            if (!insertOutput(new ItemStack(SimLoot.pick(random, loot, weights), 1))) break;
            progressBytes -= getRollCostBytes();
            changed = true;
        }
        // grow on an existing stack does not fire onContentsChanged, so this call marks the block
        // entity for saving after merges as well as new slots.
        if (changed) setChanged();
        // Passes this tick's supply so the throughput average includes it.
        activity.tick(this, true, progressBytes, supplied);
    }

    private boolean insertOutput(ItemStack rolled) {
        for (int i = 0; i < OUTPUT_SLOTS; i++) {
            ItemStack existing = inventory.getStackInSlot(i);
            if (existing.isEmpty()) {
                inventory.setStackInSlot(i, rolled);
                return true;
            }
            if (ItemStack.isSameItemSameComponents(existing, rolled) && existing.getCount() < existing.getMaxStackSize()) {
                existing.grow(1);
                return true;
            }
        }
        return false;
    }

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
        progressBytes = tag.getLong("progressBytes");
        activity.load(tag, registries);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // Reusing saveAdditional sends clients the inventory, progress and activity fields
        // together.
        saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
