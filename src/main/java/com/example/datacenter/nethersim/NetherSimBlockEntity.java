/*
 * Turns compute delivered over the cable network into random Nether loot held in nine output
 * slots. Each server tick, serverTick checks for free space, takes what ComputeNetwork can deliver
 * to this position for one demand unit, adds it to progressBytes, and spends ROLL_COST_BYTES for
 * each rolled item that insertOutput places. The inventory, progressBytes and the activity state
 * are written to NBT and reused as the client update tag. The menu reads progress through
 * dataAccess, whose setter fills clientProgressBytes on the client.
 */
package com.example.datacenter.nethersim;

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
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Nether Simulation: a compute sink that mints random Nether loot, one roll
 * per ROLL_COST_BYTES of delivered compute. Same architecture as
 * {@link com.example.datacenter.mobfarm.MobFarmBlockEntity}: own progress
 * counter, {@link ComputeSink} demand while it has room, and a
 * {@link #hasOutputRoom()} gate so it simply stalls at the cap.
 */
public class NetherSimBlockEntity extends BlockEntity implements MenuProvider, ComputeSink, SimNode {
    @Override public SimActivity getActivity() { return activity; }
    @Override public long getRollCostBytes() { return ROLL_COST_BYTES; }
    @Override public int getAccentRgb() { return ACCENT_RGB; }

    public static final int OUTPUT_SLOTS = 9;
    /** Compute bytes per drop roll. */
    public static final long ROLL_COST_BYTES = 1_000_000L;

    private final NetherSimInventory inventory = new NetherSimInventory();
    private final Random random = new Random();
    private final SimActivity activity = new SimActivity();
    private static final int ACCENT_RGB = 0xF05A28;

    /**
     * Compute carried toward the next roll; after a tick it stays below ROLL_COST_BYTES unless
     * rolling stopped for lack of room.
     */
    private long progressBytes = 0L;

    private long clientProgressBytes;
    /**
     * Getter reads the server field; the setter only runs where the menu receives synced data, so
     * clientProgressBytes is meaningless on the server.
     */
    private final ContainerData dataAccess = ChunkedContainerData.builder()
        .addLong(() -> progressBytes, v -> clientProgressBytes = v)
        .build();

    public NetherSimBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.NETHER_SIM.get(), pos, blockState);
    }

    public ItemStackHandler getInventory() { return inventory; }
    public long getProgressBytes() { return progressBytes; }
    public ContainerData getDataAccess() { return dataAccess; }
    public long getClientProgressBytes() { return clientProgressBytes; }

    /**
     * Room here means some slot is empty or below its max size, not that the next rolled item
     * fits: a non-full slot of another item counts, so insertOutput can still fail.
     */
    private boolean hasOutputRoom() {
        for (int i = 0; i < OUTPUT_SLOTS; i++) {
            ItemStack stack = inventory.getStackInSlot(i);
            if (stack.isEmpty() || stack.getCount() < stack.getMaxStackSize()) return true;
        }
        return false;
    }

    /**
     * One unit while there is room, zero when full, so a full block asks the network for nothing.
     */
    @Override
    public int activeDemandUnits() {
        // Same as MobFarmBlockEntity.activeDemandUnits(): full output inventory → 0.
        return hasOutputRoom() ? 1 : 0;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, NetherSimBlockEntity be) {
        if (level.isClientSide) return;
        be.serverTick();
    }

    /**
     * Both idle paths still call activity.tick with zero supplied so the activity state advances
     * while stalled.
     */
    private void serverTick() {
        if (!hasOutputRoom()) {
            activity.tick(this, false, progressBytes, 0);
            return;
        }
        // A null level or zero delivery counts as no supply.
        long supplied = (level == null) ? 0L
                : ComputeNetwork.resolve(level, worldPosition).deliverableForDevice(
                        worldPosition, 1);
        if (supplied <= 0) {
            activity.tick(this, false, progressBytes, 0);
            return;
        }

        // Example: 300,000 carried plus 2,500,000 supplied gives 2,800,000, which pays for two
        // rolls and leaves 800,000 for later ticks.
        progressBytes += supplied;
        boolean changed = false;
        while (progressBytes >= ROLL_COST_BYTES && hasOutputRoom()) {
            Item rolled = NetherLootTable.roll(random);
            // A failed insert keeps the bytes unspent and ends this tick's rolling; the item is
            // discarded.
            if (!insertOutput(new ItemStack(rolled, 1))) break;
            progressBytes -= ROLL_COST_BYTES;
            changed = true;
        }
        // Needed because grow() in insertOutput changes a stack without going through the handler,
        // so onContentsChanged does not fire for it.
        if (changed) setChanged();
        activity.tick(this, true, progressBytes, supplied);
    }

    /**
     * Scans slots in order and stops at the first empty slot or matching non-full stack. Example:
     * slot 0 empty and slot 1 holding 10 of the same item puts the roll in slot 0.
     */
    private boolean insertOutput(ItemStack rolled) {
        for (int i = 0; i < OUTPUT_SLOTS; i++) {
            ItemStack existing = inventory.getStackInSlot(i);
            if (existing.isEmpty()) { inventory.setStackInSlot(i, rolled); return true; }
            if (!ItemStack.isSameItemSameComponents(existing, rolled)) continue;
            if (existing.getCount() < existing.getMaxStackSize()) { existing.grow(1); return true; }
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

    /**
     * Missing keys load as an empty compound and 0, so older saves start with no progress.
     */
    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        inventory.deserializeNBT(registries, tag.getCompound("inventory"));
        progressBytes = tag.getLong("progressBytes");
        activity.load(tag, registries);
    }

    private class NetherSimInventory extends ItemStackHandler {
        NetherSimInventory() { super(OUTPUT_SLOTS); }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Blocks inserts through the handler's insert path; insertOutput writes with
            // setStackInSlot and grow, which skip this check.
            return false; // nothing inserts from outside; only the sim fills slots
        }

        @Override
        protected void onContentsChanged(int slot) { NetherSimBlockEntity.this.setChanged(); }
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.datacenter.nether_sim");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new NetherSimMenu(containerId, playerInventory, this);
    }

    /**
     * Sends the full saved state, inventory and progress included, to clients when the chunk
     * loads.
     */
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
