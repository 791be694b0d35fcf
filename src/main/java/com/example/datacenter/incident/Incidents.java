package com.example.datacenter.incident;

import com.example.datacenter.Config;
import com.example.datacenter.mining.MiningEra;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

/**
 * Things going wrong on their own, at real-world rates in fictional time
 * ({@link Config#INCIDENTS_ENABLED}, {@link Config#INCIDENT_FREQUENCY}): grid outages
 * (1.3 a year) and DDoS attacks on hosting owners (4 a year) for the site; per running machine
 * 30 % a year for a seized fan, 15 % for a tripped supply and 10 % for a coolant leak, each
 * doubling for every 10 K above 40 °C; and OS crashes at the software's crash rate. An incident
 * costs output until it ends or is dealt with; it never damages a component. Queries from a
 * client level report nothing.
 */
public final class Incidents {
    static final double HOURS_PER_YEAR = 8766.0;
    static final double OUTAGES_PER_YEAR = 1.3;
    static final double DDOS_PER_YEAR = 4.0;
    static final double FAN_SEIZURES_PER_YEAR = 0.30;
    static final double PSU_TRIPS_PER_YEAR = 0.15;
    static final double COOLANT_LEAKS_PER_YEAR = 0.10;
    /** OS crashes a year at a crash rate of 1.0. */
    static final double OS_CRASHES_PER_YEAR = 2.0;
    /** Fictional hours an outage, an attack and a reboot last. */
    static final double OUTAGE_HOURS = 2.0;
    static final double DDOS_HOURS = 6.0;
    static final double REBOOT_HOURS = 0.5;
    /** Shortest timed incident in ticks, so it can be seen at all. */
    static final long MIN_TICKS = 200;
    /** Hosting income under attack. */
    static final float DDOS_FACTOR = 0.5f;

    private Incidents() {
    }

    private static boolean enabled() {
        return Config.INCIDENTS_ENABLED.get() && Config.INCIDENT_FREQUENCY.get() > 0;
    }

    /** Fraction of a year that passes in one tick, times the configured frequency. */
    private static double yearsPerTick() {
        return MiningEra.fictionalHoursPerTick() / HOURS_PER_YEAR * Config.INCIDENT_FREQUENCY.get();
    }

    private static long ticksFor(double hours) {
        return Math.max(MIN_TICKS, Math.round(hours / Math.max(1e-9, MiningEra.fictionalHoursPerTick())));
    }

    /** Once per server tick: ends what ran out and rolls the site incidents. */
    public static void tickSite(MinecraftServer server) {
        for (ServerLevel level : server.getAllLevels()) IncidentManager.get(level).tick(level);
        if (!enabled()) return;
        ServerLevel overworld = server.overworld();
        IncidentManager site = IncidentManager.get(overworld);
        RandomSource random = overworld.getRandom();
        long now = overworld.getGameTime();
        double years = yearsPerTick();
        if (!site.isSiteOpen(IncidentType.GRID_OUTAGE, null) && random.nextDouble() < OUTAGES_PER_YEAR * years) {
            site.open(new Incident(IncidentType.GRID_OUTAGE, null, -1, null, now, now + ticksFor(OUTAGE_HOURS)));
        }
        for (UUID owner : SiteActivity.activeOwners(server)) {
            if (!site.hasOpen(IncidentType.DDOS, owner) && random.nextDouble() < DDOS_PER_YEAR * years) {
                site.open(new Incident(IncidentType.DDOS, null, -1, owner, now, now + ticksFor(DDOS_HOURS)));
            }
        }
    }

    /** A running machine rolls for its own incidents. */
    public static void rollMachine(ServerLevel level, BlockPos pos, float tempC, boolean airCooled,
                                   boolean liquidCooled, List<Integer> poweredBays, RandomSource random,
                                   double osCrashRate) {
        if (!enabled()) return;
        IncidentManager manager = IncidentManager.get(level);
        double years = yearsPerTick();
        double heat = Math.max(0.25, Math.min(16.0, Math.pow(2.0, (tempC - 40.0) / 10.0)));
        long now = level.getGameTime();
        BlockPos at = pos.immutable();
        if (airCooled && !manager.isOpen(level, pos, IncidentType.FAN_SEIZURE)
                && random.nextDouble() < FAN_SEIZURES_PER_YEAR * years * heat) {
            manager.open(new Incident(IncidentType.FAN_SEIZURE, at, -1, null, now, -1));
        }
        if (!poweredBays.isEmpty() && manager.trippedBay(level, pos) < 0
                && random.nextDouble() < PSU_TRIPS_PER_YEAR * years * heat) {
            int bay = poweredBays.get(random.nextInt(poweredBays.size()));
            manager.open(new Incident(IncidentType.PSU_TRIP, at, bay, null, now, -1));
        }
        if (liquidCooled && !manager.isOpen(level, pos, IncidentType.COOLANT_LEAK)
                && random.nextDouble() < COOLANT_LEAKS_PER_YEAR * years * heat) {
            manager.open(new Incident(IncidentType.COOLANT_LEAK, at, -1, null, now, -1));
        }
        if (osCrashRate > 0 && !manager.isOpen(level, pos, IncidentType.OS_CRASH)
                && random.nextDouble() < OS_CRASHES_PER_YEAR * osCrashRate * years) {
            manager.open(new Incident(IncidentType.OS_CRASH, at, -1, null, now, now + ticksFor(REBOOT_HOURS)));
        }
    }

    private static boolean open(Level level, BlockPos pos, IncidentType type) {
        return level instanceof ServerLevel sl && IncidentManager.get(sl).isOpen(sl, pos, type);
    }

    /** A seized fan stops the machine's whole airflow. */
    public static boolean fanSeized(Level level, BlockPos pos) {
        return open(level, pos, IncidentType.FAN_SEIZURE);
    }

    /** A crashed OS produces nothing until it has rebooted. */
    public static boolean softwareCrashed(Level level, BlockPos pos) {
        return open(level, pos, IncidentType.OS_CRASH);
    }

    /** A leaking loop cools nothing. */
    public static boolean coolantLeak(Level level, BlockPos pos) {
        return open(level, pos, IncidentType.COOLANT_LEAK);
    }

    /** The bay whose supply tripped, or -1. */
    public static int trippedBay(Level level, BlockPos pos) {
        return level instanceof ServerLevel sl ? IncidentManager.get(sl).trippedBay(sl, pos) : -1;
    }

    /** Whether any incident is open at the machine. */
    public static boolean anyFault(Level level, BlockPos pos) {
        return level instanceof ServerLevel sl && IncidentManager.get(sl).anyAt(pos);
    }

    /** Whether the utility grid is down. */
    public static boolean gridOutage(Level level) {
        return level instanceof ServerLevel sl
                && IncidentManager.get(sl.getServer().overworld()).isSiteOpen(IncidentType.GRID_OUTAGE, null);
    }

    /** Hosting income factor of an owner: below 1 while a DDoS hits it. */
    public static float hostingFactor(ServerLevel level, @Nullable UUID owner) {
        if (owner == null) return 1f;
        return IncidentManager.get(level.getServer().overworld()).isSiteOpen(IncidentType.DDOS, owner)
                ? DDOS_FACTOR : 1f;
    }

    /** A server swapped into a bay comes with a healthy supply. */
    public static void onBayChanged(Level level, BlockPos pos, int slot) {
        if (level instanceof ServerLevel sl) IncidentManager.get(sl).resolve(sl, IncidentType.PSU_TRIP, pos, slot);
    }

    /** A fan bay change replaces the seized fan. */
    public static void onFanBayChanged(Level level, BlockPos pos) {
        if (level instanceof ServerLevel sl) IncidentManager.get(sl).resolve(sl, IncidentType.FAN_SEIZURE, pos, -1);
    }
}
