/*
 * A battery of 2,000,000 FE that charges through whatever inserts into its storage. Each server
 * tick it offers up to RATE to each neighbouring block in Direction order, skipping other UPS
 * units and grid connections. The stored energy is saved and loaded as NBT.
 */
package com.example.datacenter.power;

import com.example.datacenter.rack.MachineBlock;
import com.example.datacenter.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * An uninterruptible power supply: a large battery that charges from anything feeding it and
 * passes power on to the machines around it, so they ride through an outage.
 */
public class UpsBlockEntity extends BlockEntity implements MachineBlock.Ticking {
    static final int CAPACITY = 2_000_000;
    /**
     * RATE is both the storage's per-call insert and extract cap and the most offered to one
     * neighbour per tick, so a tick can send up to six times RATE.
     */
    static final int RATE = 20_000;

    private final EnergyStorage energyStorage = new EnergyStorage(CAPACITY, RATE, RATE);

    public UpsBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.UPS.get(), pos, state);
    }

    public EnergyStorage getEnergyStorage() {
        return energyStorage;
    }

    @Override
    public void serverTick() {
        for (Direction d : Direction.values()) {
            BlockPos next = worldPosition.relative(d);
            // Never feed another UPS or the grid: they would pass it straight back.
            if (level.getBlockEntity(next) instanceof UpsBlockEntity
                    || level.getBlockEntity(next) instanceof GridConnectionBlockEntity) continue;
            IEnergyStorage target = level.getCapability(Capabilities.EnergyStorage.BLOCK, next, d.getOpposite());
            if (target == null || !target.canReceive()) continue;
            // A simulated extraction gives RATE or whatever is left, whichever is smaller. Once
            // the battery is empty, the remaining neighbours are skipped.
            int offer = energyStorage.extractEnergy(RATE, true);
            if (offer <= 0) return;
            // The neighbour accepts first, and only the amount it took is removed from the
            // battery.
            energyStorage.extractEnergy(target.receiveEnergy(offer, false), false);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("energy", energyStorage.serializeNBT(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // If the tag has no energy entry, the battery stays at its initial empty state.
        if (tag.contains("energy")) energyStorage.deserializeNBT(registries, tag.get("energy"));
    }
}
