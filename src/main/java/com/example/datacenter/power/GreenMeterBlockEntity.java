/*
 * Forwards power fed into any face except the front to the block in front, without holding a
 * buffer of its own. Each real transfer is added to a lifetime counter that is saved with the
 * block. getFaceView builds a fresh view on each call, and output() looks up the downstream
 * capability again on every use.
 */
package com.example.datacenter.power;

import com.example.datacenter.registry.ModBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * A meter between a generator and the site: power fed into any face but its front passes
 * straight through to the block in front of it, and every FE is counted.
 */
public class GreenMeterBlockEntity extends BlockEntity {
    /**
     * Counts only non-simulated FE that the downstream block actually accepted.
     */
    private long lifetimeFe;

    public GreenMeterBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.GREEN_METER.get(), pos, state);
    }

    /** FE metered since the meter was placed. */
    public long getLifetimeFe() {
        return lifetimeFe;
    }

    /** The pass-through on an input face; none on the front (output) face. */
    @Nullable
    public IEnergyStorage getFaceView(@Nullable Direction face) {
        Direction front = getBlockState().getValue(HorizontalDirectionalBlock.FACING);
        // The output face exposes no capability, so nothing can feed the meter from the front.
        if (face == front) return null;
        return new IEnergyStorage() {
            @Override
            public int receiveEnergy(int maxReceive, boolean simulate) {
                IEnergyStorage out = output(front);
                if (out == null) return 0;
                // The meter accepts exactly as much as the block in front accepts.
                int passed = out.receiveEnergy(maxReceive, simulate);
                // Simulated probes are forwarded but not counted. setChanged marks the new total
                // to be saved.
                if (!simulate && passed > 0) {
                    lifetimeFe += passed;
                    setChanged();
                }
                return passed;
            }

            @Override public int extractEnergy(int maxExtract, boolean simulate) { return 0; }
            // No energy is held, so the view always reports an empty, zero-size buffer.
            @Override public int getEnergyStored() { return 0; }
            @Override public int getMaxEnergyStored() { return 0; }
            @Override public boolean canExtract() { return false; }
            @Override public boolean canReceive() { return output(front) != null; }
        };
    }

    @Nullable
    private IEnergyStorage output(Direction front) {
        if (level == null) return null;
        BlockPos next = worldPosition.relative(front);
        // Feeding straight into another meter is refused, which also stops a ring of meters from
        // passing one offer around forever.
        if (level.getBlockEntity(next) instanceof GreenMeterBlockEntity) return null;
        // The capability is looked up on the target's face that looks back at this meter.
        return level.getCapability(Capabilities.EnergyStorage.BLOCK, next, front.getOpposite());
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putLong("lifetimeFe", lifetimeFe);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A tag without the key reads as 0.
        lifetimeFe = tag.getLong("lifetimeFe");
    }
}
