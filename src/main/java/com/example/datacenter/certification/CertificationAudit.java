/*
 * Scores the room around a position for certification. It walks every cell of the room, counting
 * machines, UPS units, alarm panels and cooling blocks, and sets one bit per criterion in a 16-bit
 * mask. tierOf reads that mask four bits per tier and stops at the first tier with a missing bit.
 * CertificationTerminalBlockEntity runs the audit and publishes the result's tier under the room
 * key.
 */
package com.example.datacenter.certification;

import com.example.datacenter.Config;
import com.example.datacenter.incident.AlarmPanelBlockEntity;
import com.example.datacenter.incident.Incidents;
import com.example.datacenter.power.UpsBlockEntity;
import com.example.datacenter.rack.AirConditionerBlockEntity;
import com.example.datacenter.rack.RackThermalSimulation;
import com.example.datacenter.rack.RoomFanBlockEntity;
import com.example.datacenter.rack.RoomThermalManager;
import com.example.datacenter.registry.ModBlocks;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Audits a room against sixteen criteria, four per tier (bit b belongs to tier b / 4 + 1).
 * The room's tier is the highest whose criteria, and all lower tiers' criteria, are met.
 * Temperature and airflow criteria always pass while heat is off, the dust criterion while
 * dust is off.
 */
public final class CertificationAudit {
    // Tier I
    public static final int SEALED_ROOM = 0;
    public static final int HAS_MACHINE = 1;
    public static final int HAS_COOLING = 2;
    public static final int ROOM_BELOW_35 = 3;
    // Tier II
    public static final int HAS_UPS = 4;
    public static final int ROOM_BELOW_30 = 5;
    public static final int DUST_CONTROLLED = 6;
    public static final int NO_MACHINE_INCIDENT = 7;
    // Tier III
    public static final int REDUNDANT_COOLING = 8;
    public static final int REDUNDANT_UPS = 9;
    public static final int MACHINES_BELOW_70 = 10;
    public static final int HAS_ALARM_PANEL = 11;
    // Tier IV
    public static final int TRIPLE_COOLING = 12;
    public static final int ROOM_BELOW_25 = 13;
    public static final int FREE_AIRFLOW = 14;
    public static final int NO_GRID_OUTAGE = 15;

    /** Dust a machine may carry without a working filter. */
    static final float DUST_LIMIT = 25f;

    /** What one audit found. */
    public record Result(int mask, CertificationTier tier, float roomTempC, int machines, int coolingUnits,
                         int upsUnits, long roomKey, boolean hasRoom) {
    }

    private CertificationAudit() {
    }

    /** The tier (1-4) a criterion bit belongs to; 0 for an unused bit. */
    public static int tierOfCriterion(int bit) {
        // Example: bit 9 gives 9 / 4 + 1 = 3, which is Tier III.
        return bit >= 0 && bit < 16 ? bit / 4 + 1 : 0;
    }

    /** The highest tier whose criteria and all lower tiers' are in {@code mask}. */
    public static CertificationTier tierOf(int mask) {
        int level = 0;
        for (int t = 1; t <= 4; t++) {
            int bits = 0xF << ((t - 1) * 4);
            if ((mask & bits) != bits) break;
            level = t;
        }
        return CertificationTier.ofLevel(level);
    }

    /** Audits the room {@code pos} stands in. */
    public static Result audit(ServerLevel level, BlockPos pos) {
        boolean heat = Config.HEAT_ENABLED.get();
        boolean dust = Config.DUST_ENABLED.get();
        RoomThermalManager.Room room = RoomThermalManager.roomAt(level, pos);
        // With no room around the position everything is zero and hasRoom is false, so the
        // terminal publishes nothing.
        if (room == null) {
            return new Result(0, CertificationTier.NONE, RoomThermalManager.AMBIENT_C, 0, 0, 0, 0L, false);
        }
        int machines = 0;
        int ups = 0;
        boolean alarm = false;
        boolean incident = false;
        boolean dustOk = true;
        boolean machinesCool = true;
        boolean airflowFree = true;
        // A set rather than a count, so a fan or air conditioner next to several room cells is
        // counted once.
        Set<BlockPos> cooling = new HashSet<>();
        for (long cell : room.cells()) {
            BlockPos at = BlockPos.of(cell);
            BlockEntity be = level.getBlockEntity(at);
            if (be instanceof AuditableMachine machine) {
                machines++;
                RackThermalSimulation thermal = machine.getThermal();
                // Dust fails a machine only when it has reached the limit and has no filter left.
                if (thermal.getDustPercent() >= DUST_LIMIT && thermal.getFilterPercent() <= 0f) dustOk = false;
                if (thermal.getTempC() > 70f) machinesCool = false;
                int mode = thermal.getLastMode();
                // A last mode of 2 to 4, or any throttle below 1, fails free airflow.
                if (mode >= 2 && mode <= 4 || thermal.getPerformanceThrottle() < 1f) airflowFree = false;
                if (Incidents.anyFault(level, at)) incident = true;
            } else if (be instanceof UpsBlockEntity) {
                ups++;
            } else if (be instanceof AlarmPanelBlockEntity) {
                alarm = true;
            } else if (level.getBlockState(at).is(ModBlocks.AC_INDOOR_UNIT.get())) {
                cooling.add(at);
            }
            // All six neighbours of every cell are checked, so fans and air conditioners set in
            // the walls count as cooling.
            for (Direction d : Direction.values()) {
                BlockPos wall = at.relative(d);
                BlockEntity w = level.getBlockEntity(wall);
                if (w instanceof RoomFanBlockEntity || w instanceof AirConditionerBlockEntity) cooling.add(wall);
            }
        }
        float temp = room.tempC();
        int mask = 0;
        // Always met, because reaching this point means roomAt found a room.
        mask |= bit(SEALED_ROOM, true);
        mask |= bit(HAS_MACHINE, machines > 0);
        mask |= bit(HAS_COOLING, !cooling.isEmpty());
        // With heat off, all four temperature and airflow bits pass, so they never hold a tier
        // back.
        mask |= bit(ROOM_BELOW_35, !heat || temp <= 35f);
        mask |= bit(HAS_UPS, ups > 0);
        mask |= bit(ROOM_BELOW_30, !heat || temp <= 30f);
        mask |= bit(DUST_CONTROLLED, !dust || dustOk);
        mask |= bit(NO_MACHINE_INCIDENT, !incident);
        // Redundancy counts distinct cooling positions: two are needed for Tier III and three for
        // Tier IV.
        mask |= bit(REDUNDANT_COOLING, cooling.size() >= 2);
        mask |= bit(REDUNDANT_UPS, ups >= 2);
        mask |= bit(MACHINES_BELOW_70, !heat || machinesCool);
        mask |= bit(HAS_ALARM_PANEL, alarm);
        mask |= bit(TRIPLE_COOLING, cooling.size() >= 3);
        mask |= bit(ROOM_BELOW_25, !heat || temp <= 25f);
        mask |= bit(FREE_AIRFLOW, !heat || airflowFree);
        // The grid outage check covers the whole level, not just this room.
        mask |= bit(NO_GRID_OUTAGE, !Incidents.gridOutage(level));
        return new Result(mask, tierOf(mask), temp, machines, cooling.size(), ups, room.key(), true);
    }

    private static int bit(int bit, boolean met) {
        return met ? 1 << bit : 0;
    }
}
