/*
 * Runs one enchantment download at a time onto the single item in the slot. startJob checks the
 * item and prices the job. Each server tick then re-checks the item, adds the compute bytes the
 * cable network delivers, and enchants a copy once the total reaches the price. The job, level,
 * price and progress are synced to the menu through dataAccess and read back on the client through
 * the getClient accessors. A saved job is kept as its registry key string, and the next server
 * tick turns it back into a holder.
 */
package com.example.datacenter.enchant;

import com.example.datacenter.cable.ComputeNetwork;
import com.example.datacenter.cable.ComputeSink;
import com.example.datacenter.rack.MachineBlock;
import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.util.ChunkedContainerData;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * The Enchantment Downloader: a download puts one enchantment at one level onto the item in its
 * slot once {@link EnchantDownloads#costBytes} of compute have come in over the cable network.
 * The download stops when the item is taken out or can no longer take the enchantment.
 */
public class EnchantDownloaderBlockEntity extends BlockEntity implements MenuProvider, ComputeSink,
        MachineBlock.Ticking, MachineBlock.Storage {
    private final ItemStackHandler inventory = new ItemStackHandler(1) {
        // One item at most, since an enchantment is applied to the whole stack in the slot.
        @Override
        public int getSlotLimit(int slot) {
            return 1;
        }

        @Override
        protected void onContentsChanged(int slot) {
            // Any change to the slot marks the block entity for saving; serverTick re-checks the
            // item on its next run.
            setChanged();
        }
    };

    /**
     * Null while idle. activeDemandUnits and serverTick both use this to tell whether a download
     * is running.
     */
    @Nullable
    private Holder<Enchantment> job;
    /** The saved job's id, resolved once the level is there. */
    @Nullable
    private String pendingJob;
    private int jobLevel;
    private long jobCost;
    private long progressBytes;

    /**
     * Client-side copies filled by dataAccess. They are only meaningful in the menu on the client.
     */
    private int clientJobId;
    private int clientJobLevel;
    private long clientJobCost;
    private long clientProgressBytes;
    /**
     * The job is sent as its registry id plus one, so 0 means no job; for example id 4 travels as
     * 5, and getClientJob subtracts the 1 again.
     */
    private final ContainerData dataAccess = ChunkedContainerData.builder()
            .addInt(() -> job == null ? 0 : enchantments().getId(job.value()) + 1, v -> clientJobId = v)
            .addPlain(() -> jobLevel, v -> clientJobLevel = v)
            .addLong(() -> jobCost, v -> clientJobCost = v)
            .addLong(() -> progressBytes, v -> clientProgressBytes = v)
            .build();

    public EnchantDownloaderBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ENCHANT_DOWNLOADER.get(), pos, state);
    }

    @Override
    public ItemStackHandler getInventory() { return inventory; }
    public ContainerData getDataAccess() { return dataAccess; }

    private Registry<Enchantment> enchantments() {
        return level.registryAccess().registryOrThrow(Registries.ENCHANTMENT);
    }

    /** The running download as synced to the client, if any. */
    public Optional<Holder<Enchantment>> getClientJob() {
        // Needs the level because enchantments() reads the level's registry access.
        if (clientJobId <= 0 || level == null) return Optional.empty();
        return enchantments().getHolder(clientJobId - 1).map(h -> (Holder<Enchantment>) h);
    }

    public long getClientJobCost() { return clientJobCost; }
    public long getClientProgressBytes() { return clientProgressBytes; }
    public int getClientJobLevel() { return clientJobLevel; }

    /** Starts downloading {@code enchantment} at {@code level} onto the item; false when it can't go on it. */
    public boolean startJob(Holder<Enchantment> enchantment, int level) {
        ItemStack input = inventory.getStackInSlot(0);
        // Refuses while another job runs, so progress never carries over to a different
        // enchantment.
        if (job != null || !EnchantDownloads.canDownload(input, enchantment, level)) return false;
        job = enchantment;
        jobLevel = level;
        // Priced from the item's current level. Going from level 1 to level 3 costs 2,000,000 × (9
        // − 1) = 16,000,000 bytes, while a level the item already holds never passes canDownload.
        jobCost = EnchantDownloads.costBytes(input, enchantment, level);
        progressBytes = 0L;
        setChanged();
        return true;
    }

    /** Drops the running download and its progress. */
    public void cancelJob() {
        job = null;
        // Also clears an unresolved saved job, so a cancel straight after loading is not undone by
        // the next tick.
        pendingJob = null;
        jobLevel = 0;
        jobCost = 0L;
        progressBytes = 0L;
        setChanged();
    }

    @Override
    public int activeDemandUnits() {
        // Asks the network for one unit of compute while a job runs and none while idle.
        return job != null ? 1 : 0;
    }

    @Override
    public void serverTick() {
        if (pendingJob != null) {
            // Resolved here rather than in loadAdditional. If the key is no longer in the
            // registry, job stays null and nothing further happens.
            Enchantment saved = enchantments().get(ResourceLocation.parse(pendingJob));
            pendingJob = null;
            job = saved == null ? null : enchantments().getHolder(enchantments().getId(saved))
                    .map(h -> (Holder<Enchantment>) h).orElse(null);
        }
        if (job == null) return;
        ItemStack input = inventory.getStackInSlot(0);
        // Checked every tick, so removing the item, swapping it, or adding a clashing enchantment
        // drops the job and its progress.
        if (!EnchantDownloads.canDownload(input, job, jobLevel)) {
            cancelJob();
            return;
        }
        // Requests the compute delivered for one demand unit, matching activeDemandUnits.
        long supplied = ComputeNetwork.resolve(level, worldPosition).deliverableForDevice(worldPosition, 1);
        if (supplied <= 0) return;
        progressBytes += supplied;
        // Enchants a copy and replaces the slot content, then clears the job; any bytes beyond the
        // price are not kept.
        if (progressBytes >= jobCost) {
            ItemStack done = input.copy();
            done.enchant(job, jobLevel);
            inventory.setStackInSlot(0, done);
            cancelJob();
        }
        setChanged();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("inventory", inventory.serializeNBT(registries));
        if (job != null) {
            tag.putString("job", enchantments().getKey(job.value()).toString());
        } else if (pendingJob != null) {
            tag.putString("job", pendingJob);
        }
        tag.putInt("jobLevel", jobLevel);
        tag.putLong("jobCost", jobCost);
        tag.putLong("progressBytes", progressBytes);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        inventory.deserializeNBT(registries, tag.getCompound("inventory"));
        // Cleared because the registry may not be usable yet; serverTick resolves pendingJob
        // instead.
        job = null;
        pendingJob = tag.contains("job") ? tag.getString("job") : null;
        jobLevel = tag.getInt("jobLevel");
        jobCost = tag.getLong("jobCost");
        progressBytes = tag.getLong("progressBytes");
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.datacenter.enchant_downloader");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new EnchantDownloaderMenu(containerId, playerInventory, this);
    }
}
