package com.example.datacenter.rack;

import com.example.datacenter.Config;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.registry.ModBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/**
 * A liquid loop with a dry cooler: machines next to a running exchanger shed heat into its
 * loop as well as into the air, and it rejects that heat outdoors. With water in its tank (and
 * {@link Config#EVAPORATIVE_COOLING_ENABLED}) it runs wet: three times the heat for the same
 * fans, paid for in evaporated water at about 1.8 litres per kWh.
 */
public class HeatExchangerBlockEntity extends BlockEntity implements MachineBlock.Ticking {
    static final int DRAW = 30;
    /** Loop heat transfer to each machine, dry, W/K. */
    static final float DRY_CONDUCTANCE = 60f;
    static final float WET_FACTOR = 3f;
    /** Water evaporated per kWh rejected wet, mB. */
    static final double MB_PER_KWH = 1800.0;

    private final EnergyStorage energyStorage = new EnergyStorage(20000, 2000, 2000);
    private final FluidTank loop = new FluidTank(16000, stack -> stack.is(Fluids.WATER));
    private boolean running;
    private double absorbedWatts;
    private double evaporationDebtMb;

    public HeatExchangerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.HEAT_EXCHANGER.get(), pos, state);
    }

    public EnergyStorage getEnergyStorage() {
        return energyStorage;
    }

    public IFluidHandler getLoop() {
        return loop;
    }

    /** A running exchanger beside {@code pos}, if any. */
    @Nullable
    static HeatExchangerBlockEntity runningNextTo(Level level, BlockPos pos) {
        for (Direction d : Direction.values()) {
            if (level.getBlockEntity(pos.relative(d)) instanceof HeatExchangerBlockEntity he && he.running) return he;
        }
        return null;
    }

    private boolean wet() {
        return Config.EVAPORATIVE_COOLING_ENABLED.get() && loop.getFluidAmount() > 0;
    }

    /** Heat transfer the loop offers one machine, W/K. */
    float loopConductance() {
        return wet() ? DRY_CONDUCTANCE * WET_FACTOR : DRY_CONDUCTANCE;
    }

    /** A machine put this much heat into the loop this tick. */
    void absorb(float watts) {
        absorbedWatts += Math.max(0f, watts);
    }

    @Override
    public void serverTick() {
        int drawn = energyStorage.extractEnergy(DRAW, false);
        running = drawn >= DRAW;
        if (drawn > 0) setChanged();
        if (running && wet() && absorbedWatts > 0) {
            double kwh = absorbedWatts * MiningEra.fictionalHoursPerTick() / 1000.0;
            evaporationDebtMb += kwh * MB_PER_KWH;
            int mb = (int) evaporationDebtMb;
            if (mb > 0) {
                loop.drain(mb, IFluidHandler.FluidAction.EXECUTE);
                evaporationDebtMb -= mb;
            }
        }
        absorbedWatts = 0;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("energy", energyStorage.serializeNBT(registries));
        tag.put("loop", loop.writeToNBT(registries, new CompoundTag()));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("energy")) energyStorage.deserializeNBT(registries, tag.get("energy"));
        if (tag.contains("loop")) loop.readFromNBT(registries, tag.getCompound("loop"));
    }
}
