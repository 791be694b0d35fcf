package com.example.datacenter.sim;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * What a simulator shows: whether it runs, its recent throughput and how far it is towards
 * the next roll. Clients get a block update whenever that visibly changes.
 */
public class SimActivity {
    /** Progress is shown in steps of this many percent. */
    private static final int PROGRESS_STEP = 5;
    /** Weight of the newest tick in the throughput average. */
    private static final double SMOOTHING = 0.05;

    private boolean running;
    private double throughput;
    private int progressPercent;

    /** Records one server tick of the simulator {@code be}. */
    public void tick(BlockEntity be, boolean running, long progressBytes, long suppliedThisTick) {
        throughput += (suppliedThisTick - throughput) * SMOOTHING;
        long cost = be instanceof SimNode node ? node.getRollCostBytes() : 0L;
        int percent = cost <= 0 ? 0 : (int) Math.min(100, progressBytes * 100 / cost);
        percent -= percent % PROGRESS_STEP;
        if (running == this.running && percent == progressPercent) return;
        this.running = running;
        this.progressPercent = percent;
        be.setChanged();
        Level level = be.getLevel();
        if (level != null && !level.isClientSide) {
            level.sendBlockUpdated(be.getBlockPos(), be.getBlockState(), be.getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    public boolean isRunning() {
        return running;
    }

    /** Compute bytes per tick, averaged over the last few seconds. */
    public double getThroughput() {
        return throughput;
    }

    /** Progress towards the next roll, in percent. */
    public int getProgressPercent() {
        return progressPercent;
    }

    public void save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putBoolean("simRunning", running);
        tag.putDouble("simThroughput", throughput);
        tag.putInt("simProgress", progressPercent);
    }

    public void load(CompoundTag tag, HolderLookup.Provider registries) {
        running = tag.getBoolean("simRunning");
        throughput = tag.getDouble("simThroughput");
        progressPercent = tag.getInt("simProgress");
    }
}
