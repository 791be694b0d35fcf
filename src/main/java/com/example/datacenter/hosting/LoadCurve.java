package com.example.datacenter.hosting;

import com.example.datacenter.Config;

import net.minecraft.world.level.Level;

/**
 * Time-of-day demand: hosting rent swings {@value #RENT_SWING} either way, peaking at 18:00 and
 * troughing at 06:00 on the Minecraft clock (day time 0 is 06:00).
 */
public final class LoadCurve {
    /** Half the peak-to-trough swing of rent. */
    public static final double RENT_SWING = 0.15;

    private LoadCurve() {
    }

    /** Factor on hosting income now: 0.85 at 06:00, 1.0 at noon and midnight, 1.15 at 18:00. */
    public static double demandFactor(Level level) {
        if (!Config.LOAD_CURVE_ENABLED.get()) return 1.0;
        return 1.0 - RENT_SWING * Math.cos(2 * Math.PI * (hourOfDay(level) - 6) / 24.0);
    }

    /** Hour of the day, 0 to 24, on the Minecraft clock. */
    private static double hourOfDay(Level level) {
        return ((level.getDayTime() % 24000L) / 1000.0 + 6.0) % 24.0;
    }
}
