package com.example.datacenter.rack;

import com.example.datacenter.Config;
import com.example.datacenter.incident.Incidents;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

/**
 * Heat model of one machine. Air enters at the front (the block's facing) and leaves at the
 * back. Each tick the drawn power heats the machine; the airflow carries heat to the exhaust
 * in proportion to the fans' CFM and to how much warmer the machine is than its intake air.
 * A heat exchanger next to the machine adds a liquid loop. Dust, collected with the air,
 * costs cooling until it is blown out; a filter slows it.
 *
 * <p>Modes: 0 open air, 1 sealed room, 2 blocked, 3 exhaust blocked, 4 intake blocked,
 * 5 large interior, 6 not simulated ({@link Config#HEAT_ENABLED} off).
 */
public class RackThermalSimulation {
    /** Throttling starts here. */
    public static final float THROTTLE_C = 80f;
    /** Parts wear from here on. */
    public static final float WEAR_C = 85f;
    /** A machine may crash from here on. */
    public static final float CRASH_C = 100f;
    /** A crashed machine stays dark until it has cooled to this. */
    public static final float COOLDOWN_END_C = 60f;
    /** Fixed temperature of every machine while heat is not simulated. */
    public static final float HEAT_OFF_C = 30f;
    /** Machine-to-air heat transfer per CFM of airflow, W/K. */
    static final float CONDUCTANCE_PER_CFM = 0.08f;
    /** Passive heat transfer of the chassis per heatsink unit, W/K. */
    static final float PASSIVE_CONDUCTANCE = 2f;
    /** Heat capacity per heatsink unit, J/K. */
    static final float HEAT_CAPACITY = 2000f;
    /** Dust collected per tick per CFM, in percent. */
    static final float DUST_PER_CFM_TICK = 1.3e-6f;
    /** A filter lets this share of the dust through. */
    static final float FILTER_PASS = 0.1f;
    static final long NO_ROOM = Long.MIN_VALUE;

    private float tempC = RoomThermalManager.AMBIENT_C;
    private int heatsinkScale = 1;
    private float dustPercent;
    /** Filter life in percent; negative = no filter. */
    private float filterPercent = -1f;
    private boolean coolingDown;
    private boolean liquidCooled;
    private float lastCapacityWatts;
    private float lastRoomTempC = RoomThermalManager.AMBIENT_C;
    private float lastIntakeTempC = RoomThermalManager.AMBIENT_C;
    private float lastExhaustTempC = RoomThermalManager.AMBIENT_C;
    private int lastMode;
    private long roomKey = NO_ROOM;

    public float getTempC() { return tempC; }
    public float getLastCapacityWatts() { return lastCapacityWatts; }
    public float getLastRoomTempC() { return lastRoomTempC; }
    public int getLastMode() { return lastMode; }
    public float getDustPercent() { return dustPercent; }
    public float getFilterPercent() { return filterPercent; }
    public float getLastIntakeTempC() { return lastIntakeTempC; }
    public float getLastExhaustTempC() { return lastExhaustTempC; }
    public boolean hasLiquidCooling() { return liquidCooled; }
    public boolean isCoolingDown() { return coolingDown; }

    /** Key of the room the intake draws from ({@link RoomThermalManager.Room#key()}), if any. */
    public long roomKey() { return roomKey; }

    public boolean hasRoom() { return roomKey != NO_ROOM; }

    /** More occupied bays add thermal mass and chassis area. */
    public void setHeatsinkScale(int scale) {
        heatsinkScale = Math.max(1, scale);
    }

    /** One tick of heat: {@code generatedWatts} in, the airflow of {@code fanCfm} out. */
    public void update(Level level, BlockPos pos, Direction facing, float generatedWatts, float fanCfm) {
        update(level, pos, pos.relative(facing), pos.relative(facing.getOpposite()), generatedWatts, fanCfm);
    }

    /** As above for a machine longer than one block: air comes in at {@code intake}, leaves at {@code exhaust}. */
    public void update(Level level, BlockPos pos, BlockPos intake, BlockPos exhaust, float generatedWatts, float fanCfm) {
        if (!Config.HEAT_ENABLED.get()) {
            tempC = HEAT_OFF_C;
            lastMode = 6;
            lastCapacityWatts = 0f;
            lastRoomTempC = lastIntakeTempC = lastExhaustTempC = HEAT_OFF_C;
            liquidCooled = false;
            roomKey = NO_ROOM;
            return;
        }
        RoomThermalManager.Space inSpace = RoomThermalManager.spaceAt(level, intake);
        RoomThermalManager.Space outSpace = RoomThermalManager.spaceAt(level, exhaust);
        boolean inBlocked = inSpace == RoomThermalManager.Space.WALL;
        boolean outBlocked = outSpace == RoomThermalManager.Space.WALL;
        RoomThermalManager.Room inRoom = inSpace == RoomThermalManager.Space.ROOM
                ? RoomThermalManager.roomAt(level, intake) : null;
        RoomThermalManager.Room outRoom = outSpace == RoomThermalManager.Space.ROOM
                ? RoomThermalManager.roomAt(level, exhaust) : null;

        float airflowFactor;
        if (inBlocked && outBlocked) {
            lastMode = 2;
            airflowFactor = 0.1f;
        } else if (outBlocked) {
            lastMode = 3;
            airflowFactor = 0.35f;
        } else if (inBlocked) {
            lastMode = 4;
            airflowFactor = 0.35f;
        } else if (inRoom != null) {
            lastMode = 1;
            airflowFactor = 1f;
        } else {
            lastMode = inSpace == RoomThermalManager.Space.LARGE_INTERIOR ? 5 : 0;
            airflowFactor = 1f;
        }
        // With a blocked intake the machine breathes what its exhaust side offers.
        RoomThermalManager.Room breathes = inRoom != null ? inRoom : inBlocked ? outRoom : null;
        float intakeC = breathes != null ? breathes.tempC() : RoomThermalManager.AMBIENT_C;
        roomKey = breathes != null ? breathes.key() : NO_ROOM;
        lastRoomTempC = intakeC;
        lastIntakeTempC = intakeC;

        float cfm = Math.max(0f, fanCfm) * airflowFactor;
        float dustFactor = 1f - 0.5f * dustPercent / 100f;
        float airConductance = cfm * CONDUCTANCE_PER_CFM * dustFactor + PASSIVE_CONDUCTANCE * heatsinkScale;
        // A leaking loop cools nothing.
        HeatExchangerBlockEntity exchanger = Incidents.coolantLeak(level, pos) ? null
                : HeatExchangerBlockEntity.runningNextTo(level, pos);
        liquidCooled = exchanger != null;
        float liquidConductance = exchanger != null ? exchanger.loopConductance() : 0f;

        float delta = tempC - intakeC;
        float toAir = airConductance * delta;
        float toLiquid = liquidConductance * delta;
        tempC += (generatedWatts - toAir - toLiquid) * RoomThermalManager.SECONDS_PER_TICK
                / (HEAT_CAPACITY * heatsinkScale);

        // The exhausted heat warms the room behind, or recirculates when the back is shut.
        RoomThermalManager.Room dump = outRoom != null ? outRoom : outBlocked ? breathes : null;
        if (dump != null) dump.addHeat(toAir);
        if (exchanger != null) exchanger.absorb(toLiquid);

        float airCarry = Math.max(1f, cfm * RoomThermalManager.AIR_W_PER_CFM_K);
        lastExhaustTempC = Math.min(Math.max(tempC, intakeC), intakeC + toAir / airCarry);
        // Synced in one 16-bit container slot.
        lastCapacityWatts = Math.min(Short.MAX_VALUE,
                Math.max(0f, (airConductance + liquidConductance) * (WEAR_C - intakeC)));

        collectDust(cfm);
    }

    private void collectDust(float cfm) {
        if (!Config.DUST_ENABLED.get() || cfm <= 0f) return;
        float dust = cfm * DUST_PER_CFM_TICK;
        if (filterPercent > 0f) {
            filterPercent = Math.max(0f, filterPercent - dust);
            dust *= FILTER_PASS;
        }
        dustPercent = Math.min(100f, dustPercent + dust);
    }

    /** While cooling down after a crash: fans only, no heat; ends once cool again. */
    public void tickCooldown(Level level, BlockPos pos, Direction facing, float cfm) {
        update(level, pos, facing, 0f, cfm);
        if (tempC <= COOLDOWN_END_C || tempC - lastIntakeTempC < 1f) coolingDown = false;
    }

    public void startCrashCooldown() {
        coolingDown = Config.HEAT_ENABLED.get();
    }

    /** 1 when cool; down to 0.5 between {@link #THROTTLE_C} and {@link #CRASH_C}. */
    public float getPerformanceThrottle() {
        if (tempC < THROTTLE_C) return 1f;
        return Math.max(0.5f, 1f - 0.5f * (tempC - THROTTLE_C) / (CRASH_C - THROTTLE_C));
    }

    public boolean isWearZone() {
        return tempC >= WEAR_C;
    }

    /** Per part and tick in the wear zone; dust makes it worse. */
    public float wearChance() {
        float heat = Math.min(1f, Math.max(0f, (tempC - WEAR_C) / (CRASH_C - WEAR_C)));
        return (0.001f + 0.004f * heat) * (1f + dustPercent / 100f);
    }

    public boolean isCrashZone() {
        return tempC >= CRASH_C;
    }

    /** Per tick in the crash zone, less with crash-reducing RAM and stable processors. */
    public float crashChance(float ramReduction, float cpuStabilityBonus) {
        float heat = 1f + (tempC - CRASH_C) / 10f;
        float chance = 0.002f * heat * (1f - ramReduction) * (1f - cpuStabilityBonus);
        return Math.max(0f, chance);
    }

    /** Blows the dust out; false when there is none. */
    public boolean blowDust() {
        if (dustPercent <= 0f) return false;
        dustPercent = 0f;
        return true;
    }

    /** Fits a fresh filter; refused while dust is off or the fitted filter has life left. */
    public boolean installFilter() {
        if (!Config.DUST_ENABLED.get() || filterPercent > 0f) return false;
        filterPercent = 100f;
        return true;
    }

    public void save(CompoundTag tag) {
        tag.putFloat("thermalTempC", tempC);
        tag.putFloat("thermalDust", dustPercent);
        tag.putFloat("thermalFilter", filterPercent);
        if (coolingDown) tag.putBoolean("thermalCooldown", true);
    }

    public void load(CompoundTag tag) {
        tempC = tag.contains("thermalTempC") ? tag.getFloat("thermalTempC") : RoomThermalManager.AMBIENT_C;
        dustPercent = tag.getFloat("thermalDust");
        filterPercent = tag.contains("thermalFilter") ? tag.getFloat("thermalFilter") : -1f;
        coolingDown = tag.getBoolean("thermalCooldown");
    }
}
