package com.example.datacenter.rack;

import com.example.datacenter.Config;
import com.example.datacenter.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;

/**
 * A wall-mounted air conditioner. It pumps heat out of the room in front of it towards its
 * setpoint and rejects it, with its own power, behind it: outdoors, or into the room there.
 */
public class AirConditionerBlockEntity extends BlockEntity implements MachineBlock.Ticking {
    /** Cooling capacity, W. */
    static final float CAPACITY_W = 3500f;
    /** Heat moved per unit of power. */
    static final float COP = 3f;
    /** Room temperature it cools towards. */
    static final float SETPOINT_C = 22f;
    /** Cooling per kelvin above the setpoint, W/K. */
    static final float GAIN_W_PER_K = 500f;
    /** Standby draw while there is nothing to cool. */
    static final int IDLE_DRAW = 10;

    private final EnergyStorage energyStorage = new EnergyStorage(40000, 4000, 4000);

    public AirConditionerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.AIR_CONDITIONER.get(), pos, state);
    }

    public EnergyStorage getEnergyStorage() {
        return energyStorage;
    }

    @Override
    public void serverTick() {
        Direction facing = getBlockState().getValue(HorizontalDirectionalBlock.FACING);
        RoomThermalManager.Room indoor = RoomThermalManager.roomAt(level, worldPosition.relative(facing));
        float wanted = indoor == null || !Config.HEAT_ENABLED.get() ? 0f
                : Math.min(CAPACITY_W, Math.max(0f, (indoor.tempC() - SETPOINT_C) * GAIN_W_PER_K));
        int draw = Math.max(IDLE_DRAW, (int) Math.ceil(wanted / COP));
        int drawn = energyStorage.extractEnergy(draw, false);
        if (indoor == null || wanted <= 0f) return;
        float moved = wanted * drawn / draw;
        indoor.addHeat(-moved);
        RoomThermalManager.Room outdoor = RoomThermalManager.roomAt(level, worldPosition.relative(facing.getOpposite()));
        if (outdoor != null) outdoor.addHeat(moved + drawn);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("energy", energyStorage.serializeNBT(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("energy")) energyStorage.deserializeNBT(registries, tag.get("energy"));
    }
}
