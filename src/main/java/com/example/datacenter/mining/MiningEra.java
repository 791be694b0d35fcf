package com.example.datacenter.mining;

import com.example.datacenter.Config;
import com.example.datacenter.calendarintegration.CalendarBridge;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import net.minecraft.world.level.Level;

/**
 * Converts Minecraft ticks into the mod's fictional date.
 *
 * <p>The date is the world's start date plus a configurable number of fictional days per
 * Minecraft day ({@code FICTIONAL_DAYS_PER_MC_DAY}). It is always re-derived from the world time.
 */
public final class MiningEra {

    public static final LocalDate START_DATE = LocalDate.of(2008, 12, 31);

    /** Alte Namen, erhalten als Aliase von {@link #START_DATE}. */
    public static final LocalDate LEGACY_START = MiningEra.START_DATE;
    public static final LocalDate FROM_WORLD_START = MiningEra.START_DATE;
    public static final LocalDate CRYPTO_ERA = MiningEra.START_DATE;
    public static final int DEFAULT_FICTIONAL_DAYS_PER_MC_DAY = 12;

    /* Values synced from the server to the client; 0 / null while nothing was synced. */
    private static volatile int serverPace = 0;
    /** Welt-Startdatum, vom Server per Paket gesynct. */
    private static volatile LocalDate serverStart;

    /**
     * Start-Datum der Welt. Client: der gesyncte Server-Wert, sonst {@link #START_DATE}, falls
     * schon ein Tempo gesynct wurde. Danach: das Startdatum des geteilten Kalenders
     * (CalendarBridge), server-seitig der Welt-Anker (WorldStart), zuletzt {@link #LEGACY_START}.
     */
    public static LocalDate startDate(Level level) {
        // The client prefers what the server synced. A synced pace without a start date still
        // counts as synced, so the client falls back to START_DATE and not to its own calendar.
        if (level.isClientSide()) {
            LocalDate s = serverStart;
            if (s != null) return s;
            if (serverPace > 0) return START_DATE;
        }
        LocalDate shared = CalendarBridge.sharedStart(level);
        if (shared != null) return shared;
        // Only a server-side level with a server reaches the world anchor; anything else ends at
        // LEGACY_START.
        if (!level.isClientSide() && level.getServer() != null) {
            return WorldStart.of(level.getServer());
        }
        return LEGACY_START;
    }

    public static void setServerStart(LocalDate s) { serverStart = s; }

    /**
     * The fictional days per Minecraft day: the pace synced from the server if there is one,
     * otherwise {@link #configuredFictionalDaysPerMcDay}.
     */
    public static int fictionalDaysPerMcDay() {
        int p = serverPace;
        // 0 means nothing was synced; setServerPace clamps negatives to 0, so they read the same
        // way.
        return p > 0 ? p : configuredFictionalDaysPerMcDay();
    }

    /**
     * The configured fictional days per Minecraft day — from Tycoon Calendar if hooked to one
     * (shared mode), otherwise the config.
     */
    public static int configuredFictionalDaysPerMcDay() {
        int shared = CalendarBridge.sharedPace();
        return shared > 0 ? shared : Config.FICTIONAL_DAYS_PER_MC_DAY.get();
    }

    public static void setServerPace(int days) { serverPace = Math.max(0, days); }

    /** Fictional hours per tick at the current pace. */
    public static double fictionalHoursPerTick() {
        // At pace 12: 24 * 12 / 24000 = 0.012 fictional hours per tick, i.e. 43.2 fictional
        // seconds.
        return 24.0 * fictionalDaysPerMcDay() / 24000.0;
    }

    public static double fictionalSecondsPerTick() { return fictionalHoursPerTick() * 3600.0; }

    /** {@link #START_DATE} plus the given number of Minecraft days at the current pace. */
    public static LocalDate dateForElapsedMcDays(long elapsedMcDays) {
        // Counts from START_DATE, not the level's start date, so this can differ from currentDate.
        return START_DATE.plusDays(elapsedMcDays * fictionalDaysPerMcDay());
    }

    /** Whole fictional days since the start date. */
    public static long elapsedFictionalDays(Level level) {
        // The +6000 moves the day boundary from the tick-0 morning to midnight. At pace 12,
        // dayTime 0 already gives (0 + 6000) * 12 / 24000 = 3 days. The cast truncates to whole
        // days.
        return (long) ((double) (level.getDayTime() + 6000L) * fictionalDaysPerMcDay() / 24000.0);
    }

    /** The current fictional date for the given level. */
    public static LocalDate currentDate(Level level) {
        return startDate(level).plusDays(elapsedFictionalDays(level));
    }

    /** The time of day (`dayTime`) at which the given fictional {@code target} date has just
     *  arrived ({@link #currentDate currentDate} flips onto it).
     * Rounded up, so the arrival date is <em>guaranteed</em> exactly the requested one. */
    public static long dayTimeFor(Level level, LocalDate target) {
        long days = ChronoUnit.DAYS.between(startDate(level), target);
        // Inverse of elapsedFictionalDays. At pace 7, one day gives ceil(24000 / 7) = 3429, minus
        // 6000 = -2571. Feeding that back gives 3429 * 7 / 24000 = 1.0001, which truncates to 1.
        // Rounding down would land a day early.
        return (long) Math.ceil(days * 24000.0 / fictionalDaysPerMcDay())
                - 6000L;
    }

    /**
     * The number of whole Minecraft days elapsed, independent of the pace.
     */
    public static long elapsedMcDays(Level level) {
        // Integer division, e.g. dayTime 18000 gives (18000 + 6000) / 24000 = 1.
        return (level.getDayTime() + 6000L) / 24000L;
    }

    private MiningEra() {}
}
