/*
 * Holds a switch's energy and decides on each server tick whether the switch is powered.
 * ComputeNetwork reads that flag when it walks the cables, and the energy is saved and loaded with
 * the block.
 */
package com.example.datacenter.cable;

import com.example.datacenter.rack.MachineBlock;
import com.example.datacenter.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;

/** A switch's power buffer; the switch forwards traffic only in ticks it could pay for. */
public class SwitchBlockEntity extends BlockEntity implements MachineBlock.Ticking {
    /**
     * Capacity of 20000 FE, with at most 2000 received or extracted per call.
     */
    private final EnergyStorage energyStorage = new EnergyStorage(20000, 2000, 2000);
    private boolean powered;

    public SwitchBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SWITCH.get(), pos, state);
    }

    public EnergyStorage getEnergyStorage() {
        return energyStorage;
    }

    /** Whether the switch had its power this tick. */
    public boolean isPowered() {
        return powered;
    }

    @Override
    public void serverTick() {
        // If the block is not a SwitchBlock, the draw is 0 and the power check passes.
        int draw = getBlockState().getBlock() instanceof SwitchBlock sw ? sw.powerDraw() : 0;
        // A simulated extract checks that the full draw is available before anything is taken. A
        // switch that is short keeps its energy and stays off this tick. Because of the 2000
        // extract cap, a draw above 2000 is never met.
        powered = energyStorage.extractEnergy(draw, true) >= draw;
        if (powered) energyStorage.extractEnergy(draw, false);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("energy", energyStorage.serializeNBT(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Data saved without the key keeps the initial, empty buffer.
        if (tag.contains("energy")) energyStorage.deserializeNBT(registries, tag.get("energy"));
    }
}
