package com.example.datacenter.power;

import com.example.datacenter.Config;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/**
 * How much of the site's power comes from its own generation. Machines report every FE they
 * draw, Grid Connections every FE the utility supplies; both are kept as decaying sums over
 * about the last ten seconds. Hosting customers pay up to 8 % more at a fully self-supplied
 * site ({@link Config#GREEN_PREMIUM_ENABLED}).
 */
public final class SitePower {
    /** Hosting premium at a fully self-supplied site. */
    static final double MAX_PREMIUM = 0.08;
    /** Per-tick decay of the sums. */
    static final double DECAY = 0.995;

    private static final Map<Level, Meter> METERS = new WeakHashMap<>();

    private static final class Meter {
        long tick = Long.MIN_VALUE;
        double drawn;
        double utility;
        int utilityThisTick;
        int utilityLastTick;

        Meter roll(long now) {
            if (now == tick) return this;
            long dt = tick == Long.MIN_VALUE ? 1 : Math.min(1000, now - tick);
            double factor = Math.pow(DECAY, dt);
            drawn *= factor;
            utility *= factor;
            utilityLastTick = dt == 1 ? utilityThisTick : 0;
            utilityThisTick = 0;
            tick = now;
            return this;
        }
    }

    private SitePower() {
    }

    private static Meter meter(Level level) {
        return METERS.computeIfAbsent(level, l -> new Meter()).roll(level.getGameTime());
    }

    /** A machine drew {@code fe} this tick. */
    public static void reportDrawn(Level level, int fe) {
        if (level == null || level.isClientSide || fe <= 0) return;
        meter(level).drawn += fe;
    }

    /** A Grid Connection supplied {@code fe} from the utility this tick. */
    static void reportUtility(Level level, int fe) {
        if (fe <= 0) return;
        Meter m = meter(level);
        m.utility += fe;
        m.utilityThisTick += fe;
    }

    /** Utility FE supplied so far this tick, by every Grid Connection of the level. */
    static int utilityThisTick(Level level) {
        return meter(level).utilityThisTick;
    }

    /** Utility FE supplied last tick, by every Grid Connection of the level. */
    static int utilityLastTick(Level level) {
        return meter(level).utilityLastTick;
    }

    /** Hosting income multiplier: 1 plus up to 8 % for the self-supplied share. */
    public static double hostingPremium(ServerLevel level) {
        if (!Config.GREEN_PREMIUM_ENABLED.get()) return 1.0;
        Meter m = meter(level);
        if (m.drawn <= 0) return 1.0;
        double selfShare = Math.max(0.0, Math.min(1.0, 1.0 - m.utility / m.drawn));
        return 1.0 + MAX_PREMIUM * selfShare;
    }
}
