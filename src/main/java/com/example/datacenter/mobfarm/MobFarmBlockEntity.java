package com.example.datacenter.mobfarm;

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
 * The Mob Spawner Simulation: rolls the mob loot table into 9 output slots,
 * paid for with compute from the network.
 *
 * <p>Per deliverable tick: drain compute into the progress counter, then mint
 * one drop roll per ROLL_COST_BYTES, inserting each roll's item into the output
 * inventory, and stall while no slot has room.
 * Outside code cannot insert into the outputs.
 */
public class MobFarmBlockEntity extends BlockEntity implements MenuProvider, ComputeSink, SimNode {
    /**
     * These SimNode accessors hand out the live activity tracker and this block's roll cost and
     * accent colour.
     */
    @Override public SimActivity getActivity() { return activity; }
    @Override public long getRollCostBytes() { return ROLL_COST_BYTES; }
    @Override public int getAccentRgb() { return ACCENT_RGB; }

    public static final int OUTPUT_SLOTS = 9;
    /**
     * One drop roll per 700,000 bytes. For example, 1,500,000 supplied onto 0 progress yields two
     * rolls and carries 100,000 into the next tick.
     */
    public static final long ROLL_COST_BYTES = 700_000L;

    private final MobFarmInventory inventory = new MobFarmInventory();
    private final Random random = new Random();
    private final SimActivity activity = new SimActivity();
    private static final int ACCENT_RGB = 0xE0554F;

    // Accumulated compute toward the next drop roll. Persisted.
    private long progressBytes = 0L;

    // Client-side copy of progressBytes, written by the menu's data sync.
    private long clientProgressBytes;

    // Synced via the menu's data slots: [0] = progressBytes.
    private final ContainerData dataAccess = ChunkedContainerData.builder()
        .addLong(() -> progressBytes, v -> clientProgressBytes = v)
        .build();

    /**
     * Binds to the registered MOB_FARM_SIM type, so the block and this entity must be registered
     * as a pair.
     */
    public MobFarmBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.MOB_FARM_SIM.get(), pos, blockState);
    }

    public ItemStackHandler getInventory() { return inventory; }
    public long getProgressBytes() { return progressBytes; }
    /**
     * The menu registers these data slots so progressBytes reaches clientProgressBytes on the
     * client.
     */
    public ContainerData getDataAccess() { return dataAccess; }

    /** Progress as last synced to the client — for the menu. */
    public long getClientProgressBytes() { return clientProgressBytes; }


    // ---- simulation ---------------------------------------------------------

    /** True if any of the 9 slots can take at least one more item. Rolls are
     * only minted while this holds, so the sim pauses at the cap. */
    private boolean hasOutputRoom() {
        for (int i = 0; i < OUTPUT_SLOTS; i++) {
            ItemStack stack = inventory.getStackInSlot(i);
            // A slot counts as room even when it holds a different item. So this check can pass
            // while insertOutput still refuses a particular roll.
            if (stack.isEmpty() || stack.getCount() < stack.getMaxStackSize()) return true;
        }
        return false;
    }

    @Override
    public int activeDemandUnits() {
        // A full output inventory reports no demand.
        return hasOutputRoom() ? 1 : 0;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, MobFarmBlockEntity blockEntity) {
        // Only the server draws compute and mints loot. The client copy changes only through the
        // menu sync.
        if (level.isClientSide) return;
        blockEntity.serverTick();
    }

    private void serverTick() {
        // Full inventory → idle, no compute drawn.
        if (!hasOutputRoom()) {
            // The tracker is told this tick was idle, with current progress and nothing supplied.
            activity.tick(this, false, progressBytes, 0);
            return;
        }
        // A missing level is treated as zero supply. One demand unit is requested, matching
        // activeDemandUnits.
        long supplied = (level == null) ? 0L
                : ComputeNetwork.resolve(level, worldPosition).deliverableForDevice(
                        worldPosition, 1);
        if (supplied <= 0) {
            activity.tick(this, false, progressBytes, 0);
            return;
        }

        // Progress may sit far above the cost after a large delivery. The loop below spends it one
        // roll at a time.
        progressBytes += supplied;
        boolean changed = false;
        // Rolls are only minted while there is room; leftover partial
        // progress (< cost) carries over to the next tick.
        while (progressBytes >= ROLL_COST_BYTES && hasOutputRoom()) {
            Item item = MobLootTable.roll(random);
            // Each roll yields a single item.
            if (!insertOutput(new ItemStack(item, 1))) break;
            // The cost is paid only after the item is actually placed.
            progressBytes -= ROLL_COST_BYTES;
            changed = true;
        }
        // A stack grown in place never passes through the handler's change hook, so the block is
        // marked dirty here once for the whole batch.
        if (changed) setChanged();
        // Reports an active tick with the bytes drawn, even if no roll completed.
        activity.tick(this, true, progressBytes, supplied);
    }

    /**
     * Place one rolled drop into the first slot that is either empty or holds
     * the same item + components below its max stack size.
     * Internal writes via the raw setStackInSlot, never the extract path.
     */
    private boolean insertOutput(ItemStack rolled) {
        // Slots are scanned in order. An empty slot ahead of a partial matching stack takes the
        // item, so one item can spread over several slots.
        for (int slot = 0; slot < OUTPUT_SLOTS; slot++) {
            ItemStack existing = inventory.getStackInSlot(slot);
            if (existing.isEmpty()) {
                // The handler now holds this one-item stack. setStackInSlot does not consult
                // isItemValid, so this write succeeds despite the insert block.
                inventory.setStackInSlot(slot, rolled);
                return true;
            }
            if (!ItemStack.isSameItemSameComponents(existing, rolled)) continue;
            if (existing.getCount() < existing.getMaxStackSize()) {
                // This changes the stack the handler holds directly, without a change
                // notification.
                existing.grow(1);
                return true;
            }
        }
        // There is no empty slot and no matching stack below its max, so the caller keeps its
        // progress.
        return false;
    }

    // ---- NBT ----------------------------------------------------------------

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // These keys must match those read in loadAdditional.
        tag.put("inventory", inventory.serializeNBT(registries));
        tag.putLong("progressBytes", progressBytes);
        activity.save(tag, registries);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        inventory.deserializeNBT(registries, tag.getCompound("inventory"));
        // An absent key reads as 0, so older saves start with no progress.
        progressBytes = tag.getLong("progressBytes");
        activity.load(tag, registries);
    }

    // ---- inventory ----------------------------------------------------------

    /** 9 output slots; nothing can be inserted from outside. */
    private class MobFarmInventory extends ItemStackHandler {
        MobFarmInventory() { super(OUTPUT_SLOTS); }

        /**
         * Returning false also refuses insertItem from neighbouring blocks. Players and automation
         * can still extract.
         */
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            // Nothing can be INSERTED from outside — we only ever place rolled loot.
            return false;
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Covers player extraction and setStackInSlot, so those changes are saved.
            MobFarmBlockEntity.this.setChanged();
        }
    }

    // ---- MenuProvider -------------------------------------------------------

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.datacenter.mob_farm_sim");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new MobFarmMenu(containerId, playerInventory, this);
    }

    // ---- client sync --------------------------------------------------------

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // The client receives the full saved state, inventory and progress included, on chunk load
        // and block updates.
        saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        // The packet carries getUpdateTag's contents.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
