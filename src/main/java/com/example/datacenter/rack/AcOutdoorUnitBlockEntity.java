/*
 * Cools the rooms holding indoor units linked to this outdoor unit by refrigerant line, drawing
 * power from its own store. Each server tick it reuses a cached list of indoor-unit positions,
 * rebuilt every RESCAN_TICKS by walking the pipes. It then gathers the distinct rooms above the
 * setpoint and splits the capacity evenly between them. It takes power in proportion to the
 * cooling wanted and scales the cooling down if the store runs short. The heat removed, plus the
 * power used, is dumped into the room above the unit.
 */
package com.example.datacenter.rack;

import com.example.datacenter.Config;
import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.registry.ModBlocks;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;

/**
 * The outdoor half of a split air conditioner. Refrigerant pipes (through walls by wall
 * seals) lead from it to indoor units; it cools the rooms those units stand in towards the
 * setpoint, shares its capacity among them and rejects the heat where it stands.
 */
public class AcOutdoorUnitBlockEntity extends BlockEntity implements MachineBlock.Ticking {
    static final float CAPACITY_W = 7000f;
    static final float COP = 3.5f;
    static final int IDLE_DRAW = 10;
    /** Longest refrigerant line followed, in pipe blocks. */
    static final int MAX_PIPES = 128;
    private static final int RESCAN_TICKS = 100;

    private final EnergyStorage energyStorage = new EnergyStorage(60000, 6000, 6000);
    private List<BlockPos> indoorUnits = List.of();
    /**
     * Starts one interval in the past, so the first tick after loading scans straight away.
     */
    private long scannedAt = -RESCAN_TICKS;

    public AcOutdoorUnitBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.AC_OUTDOOR_UNIT.get(), pos, state);
    }

    public EnergyStorage getEnergyStorage() {
        return energyStorage;
    }

    @Override
    public void serverTick() {
        long now = level.getGameTime();
        if (now - scannedAt >= RESCAN_TICKS) {
            indoorUnits = findIndoorUnits();
            scannedAt = now;
        }
        List<RoomThermalManager.Room> rooms = new ArrayList<>();
        if (Config.HEAT_ENABLED.get()) {
            for (BlockPos unit : indoorUnits) {
                RoomThermalManager.Room room = RoomThermalManager.roomAt(level, unit);
                // A room holding several indoor units is counted once, so it gets only one share.
                if (room != null && room.tempC() > AirConditionerBlockEntity.SETPOINT_C && !rooms.contains(room)) {
                    rooms.add(room);
                }
            }
        }
        float wanted = 0f;
        float share = rooms.isEmpty() ? 0f : CAPACITY_W / rooms.size();
        float[] perRoom = new float[rooms.size()];
        for (int i = 0; i < rooms.size(); i++) {
            // Each room takes the lesser of its share and its setpoint gain; capacity a room
            // leaves unused is not passed on. With two rooms at 30 °C and 23 °C: share 3500,
            // giving 3500 and 500, so wanted is 4000.
            perRoom[i] = Math.min(share, (rooms.get(i).tempC() - AirConditionerBlockEntity.SETPOINT_C)
                    * AirConditionerBlockEntity.GAIN_W_PER_K);
            wanted += perRoom[i];
        }
        // The 4000 W example needs ceil(4000 / 3.5) = 1143 FE, and never less than the idle draw.
        int draw = Math.max(IDLE_DRAW, (int) Math.ceil(wanted / COP));
        int drawn = energyStorage.extractEnergy(draw, false);
        // Returns only after extracting, so the standby draw is paid even when nothing is cooled.
        if (wanted <= 0f) return;
        // If only 572 of 1143 FE were available, every room gets about half its cooling.
        float scale = drawn / (float) draw;
        for (int i = 0; i < rooms.size(); i++) rooms.get(i).addHeat(-perRoom[i] * scale);
        RoomThermalManager.Room here = RoomThermalManager.roomAt(level, worldPosition.above());
        if (here != null) here.addHeat(wanted * scale + drawn);
    }

    /** Indoor units next to this unit or to the refrigerant line leading from it. */
    private List<BlockPos> findIndoorUnits() {
        List<BlockPos> units = new ArrayList<>();
        Set<BlockPos> seen = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        queue.add(worldPosition);
        seen.add(worldPosition);
        int followed = 0;
        // Counts polled blocks, the start included, so at most MAX_PIPES pipe blocks beyond the
        // unit are expanded.
        while (!queue.isEmpty() && followed++ <= MAX_PIPES) {
            BlockPos at = queue.poll();
            for (Direction d : Direction.values()) {
                BlockPos next = at.relative(d);
                // The shared seen set records each neighbour once, so an indoor unit touching two
                // pipes is listed once.
                if (!seen.add(next)) continue;
                BlockState state = level.getBlockState(next);
                // Indoor units end a branch: they are collected but never queued.
                if (state.is(ModBlocks.AC_INDOOR_UNIT.get())) units.add(next);
                else if (state.is(ModBlocks.REFRIGERANT_PIPE.get()) || state.is(ModBlocks.REFRIGERANT_WALL_SEAL.get())) {
                    queue.add(next);
                }
            }
        }
        return units;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // Only the energy is stored; the indoor-unit list is rebuilt by the first tick after
        // loading.
        tag.put("energy", energyStorage.serializeNBT(registries));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("energy")) energyStorage.deserializeNBT(registries, tag.get("energy"));
    }
}
