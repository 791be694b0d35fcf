package com.example.datacenter.rack;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Which bays of a cabinet were powered, and whether it is faulted, as last published by the
 * server. A change is saved and sent to clients, where it drives the faceplate lights and the
 * machine sounds.
 */
public final class BladeActivityTracker {
    private int mask;
    private boolean faulted;

    /** Records this tick's state; a change marks the block entity dirty and updates clients. */
    public void publish(BlockEntity be, int activeMask, boolean faulted) {
        if (activeMask == mask && faulted == this.faulted) return;
        mask = activeMask;
        this.faulted = faulted;
        be.setChanged();
        sync(be);
    }

    /** Last published bay bitmask: bit b = bay b powered. */
    public int mask() {
        return mask;
    }

    /** Last published fault flag. */
    public boolean faulted() {
        return faulted;
    }

    /** Sends the block entity's update tag to clients (server side only). */
    public static void sync(BlockEntity be) {
        Level level = be.getLevel();
        if (level == null || level.isClientSide) return;
        level.sendBlockUpdated(be.getBlockPos(), be.getBlockState(), be.getBlockState(), Block.UPDATE_CLIENTS);
    }

    public void save(CompoundTag tag) {
        tag.putInt("activeBays", mask);
        tag.putBoolean("bayFault", faulted);
    }

    public void load(CompoundTag tag) {
        mask = tag.getInt("activeBays");
        faulted = tag.getBoolean("bayFault");
    }
}
