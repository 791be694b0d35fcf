/*
 * Runs one timed job at a time on the part in slot 0, either stripping it into materials or
 * refurbishing it with one paste. startJob and cancelJob set the job; serverTick then advances
 * progress. Each tick it first rechecks what could block the job, and on the tick after progress
 * reaches the duration it calls one of the finish methods. Job, progress and block reason reach
 * the open menu through the data slots, which fill the client-side mirror fields.
 */
package com.example.datacenter.lifecycle;

import com.example.datacenter.component.ComponentCondition;
import com.example.datacenter.rack.MachineBlock;
import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.registry.ModItems;
import com.example.datacenter.util.ChunkedContainerData;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * The Salvage Bench: strips a part into materials ({@link SalvageYields}) or refurbishes it with
 * one Thermal Paste ({@link ComponentCondition#refurbish}). Slot 0 holds the part, slot 1 the
 * paste, slots 2-7 are the output bin. A job runs for {@link #jobDuration} ticks and waits while
 * something blocks it.
 */
public class SalvageBenchBlockEntity extends BlockEntity implements MenuProvider, MachineBlock.Ticking,
        MachineBlock.Storage {
    public static final int PART_SLOT = 0;
    public static final int PASTE_SLOT = 1;
    public static final int BIN_START = 2;
    public static final int SLOTS = 8;

    public static final int JOB_NONE = 0;
    public static final int JOB_SALVAGE = 1;
    public static final int JOB_REFURBISH = 2;

    /**
     * Only Thermal Paste fits slot 1 and anything fits slot 0, while the bin slots 2-7 refuse
     * every item through this check; the bench fills the bin with setStackInSlot, which does not
     * run it.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(SLOTS) {
        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            if (slot == PASTE_SLOT) return stack.is(ModItems.THERMAL_PASTE.get());
            return slot == PART_SLOT;
        }

        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };

    private int job;
    private int progress;
    /** 0 ok, 1 no part, 2 cannot refurbish, 3 needs paste, 4 bin full. */
    private int blockReason;
    /**
     * These mirrors are written by the data-slot setters; server code never reads them.
     */
    private int clientJob;
    private int clientProgress;
    private int clientBlockReason;
    private final ContainerData dataAccess = ChunkedContainerData.builder()
            .addPlain(() -> job, v -> clientJob = v)
            .addInt(() -> progress, v -> clientProgress = v)
            .addPlain(() -> blockReason, v -> clientBlockReason = v)
            .build();

    public SalvageBenchBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SALVAGE_BENCH.get(), pos, state);
    }

    /** Ticks a job takes: salvage 5 s, refurbish 10 s. */
    public static int jobDuration(int job) {
        return switch (job) {
            case JOB_SALVAGE -> 100;
            case JOB_REFURBISH -> 200;
            default -> 0;
        };
    }

    @Override
    public ItemStackHandler getInventory() { return inventory; }
    public ContainerData getDataAccess() { return dataAccess; }
    public int getClientJob() { return clientJob; }
    public int getClientProgress() { return clientProgress; }
    public int getClientBlockReason() { return clientBlockReason; }

    /** Starts salvaging or refurbishing the part; false when the bench can't. */
    public boolean startJob(int newJob) {
        // An empty part refuses any job, refurbish also needs canRefurbish, and any other code
        // such as JOB_NONE is refused; an accepted start always resets progress to 0, even for the
        // job already running.
        ItemStack part = inventory.getStackInSlot(PART_SLOT);
        if (part.isEmpty()) return false;
        if (newJob == JOB_REFURBISH && !ComponentCondition.canRefurbish(part)) return false;
        if (newJob != JOB_SALVAGE && newJob != JOB_REFURBISH) return false;
        job = newJob;
        progress = 0;
        blockReason = 0;
        setChanged();
        return true;
    }

    public void cancelJob() {
        job = JOB_NONE;
        progress = 0;
        blockReason = 0;
        setChanged();
    }

    @Override
    public void serverTick() {
        // blockReason is recomputed every tick, so a blocked job resumes by itself once the cause
        // clears, and progress is kept while blocked. Progress counts up to the duration and the
        // finish runs one tick later, so salvage needs 101 unblocked ticks: once progress equals
        // 100, the next tick finishes.
        if (job == JOB_NONE) return;
        blockReason = blockReason();
        if (blockReason != 0) return;
        if (progress < jobDuration(job)) {
            progress++;
            setChanged();
            return;
        }
        if (job == JOB_SALVAGE) {
            finishSalvage();
        } else {
            finishRefurbish();
        }
    }

    /** Why the running job can't go on right now; 0 when it can. */
    private int blockReason() {
        ItemStack part = inventory.getStackInSlot(PART_SLOT);
        if (part.isEmpty()) return 1;
        if (job == JOB_REFURBISH) {
            if (!ComponentCondition.canRefurbish(part)) return 2;
            if (inventory.getStackInSlot(PASTE_SLOT).isEmpty()) return 3;
        }
        // Salvage only asks for one empty bin slot here; whether every yield really fits is
        // settled in finishSalvage, which can still block with 4.
        if (job == JOB_SALVAGE && !binHasRoom()) return 4;
        return 0;
    }

    private boolean binHasRoom() {
        for (int i = BIN_START; i < SLOTS; i++) {
            if (inventory.getStackInSlot(i).isEmpty()) return true;
        }
        return false;
    }

    private void finishSalvage() {
        ItemStack part = inventory.getStackInSlot(PART_SLOT);
        List<ItemStack> yields = SalvageYields.yieldsFor(part, level.getRandom());
        // The yields are inserted into a copy of the bin first, so the real bin changes only when
        // every stack fits. A partial fit leaves part, bin and progress untouched, and the job
        // retries on a later tick with a fresh random roll.
        ItemStackHandler trial = new ItemStackHandler(SLOTS - BIN_START);
        for (int i = BIN_START; i < SLOTS; i++) trial.setStackInSlot(i - BIN_START, inventory.getStackInSlot(i).copy());
        for (ItemStack yield : yields) {
            ItemStack rest = yield.copy();
            // Each yield fills slots in order, merging into matching stacks or taking empty ones;
            // rest holds what did not fit.
            for (int i = 0; i < trial.getSlots() && !rest.isEmpty(); i++) rest = trial.insertItem(i, rest, false);
            if (!rest.isEmpty()) {
                blockReason = 4;
                return;
            }
        }
        for (int i = BIN_START; i < SLOTS; i++) inventory.setStackInSlot(i, trial.getStackInSlot(i - BIN_START));
        // Only one item of the part stack is used, so a stack of parts needs one job per item.
        inventory.extractItem(PART_SLOT, 1, false);
        cancelJob();
    }

    private void finishRefurbish() {
        // refurbish works on a copy, and the slot is replaced only when it returns true, so a
        // false result leaves the stored part as it was.
        ItemStack done = inventory.getStackInSlot(PART_SLOT).copy();
        if (!ComponentCondition.refurbish(done)) {
            blockReason = 2;
            return;
        }
        inventory.setStackInSlot(PART_SLOT, done);
        // The paste is used only after a success; blockReason made sure slot 1 held paste on this
        // tick.
        inventory.extractItem(PASTE_SLOT, 1, false);
        cancelJob();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        // blockReason and the client mirrors are not saved; the first tick after loading
        // recomputes blockReason.
        super.saveAdditional(tag, registries);
        tag.put("inventory", inventory.serializeNBT(registries));
        tag.putInt("job", job);
        tag.putInt("progress", progress);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        inventory.deserializeNBT(registries, tag.getCompound("inventory"));
        job = tag.getInt("job");
        progress = tag.getInt("progress");
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.datacenter.salvage_bench");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new SalvageBenchMenu(containerId, playerInventory, this);
    }
}
