/*
 * Gives a hosting demand multiplier that follows a quarterly sentiment table, and decides from the
 * world's start date and the current date whether that table applies or the factor stays neutral.
 */
package com.example.datacenter.hosting;

import com.example.datacenter.mining.MiningEra;

import net.minecraft.world.level.Level;

public final class HostingDemand {

    private HostingDemand() {
    }

    private static final int Y0 = 1999;

    /**
     * Entry i belongs to quarter i % 4 of year Y0 + i / 4.
     */
    private static final double[] BY_QUARTER = {
        1.00, 1.00, 1.00, 1.05,
        1.15, 1.10, 1.00, 0.90,
        0.80, 0.75, 0.72, 0.70,
        0.68, 0.65, 0.63, 0.63,
        0.66, 0.70, 0.74, 0.78,
        0.80, 0.82, 0.83, 0.85,
        0.88, 0.90, 0.90, 0.92,
        0.94, 0.95, 0.95, 0.95,
        0.95, 0.95, 0.95, 0.95,
        0.95, 0.95, 0.90, 0.80,
        0.84, 0.92, 1.00
    };

    private static final long[] MID = new long[BY_QUARTER.length];

    static {
        for (int i = 0; i < MID.length; i++) {
            // The anchor is day 15 of the middle month of each quarter: (i % 4) * 3 + 2 gives
            // months 2, 5, 8 and 11.
            MID[i] = java.time.LocalDate.of(Y0 + i / 4, (i % 4) * 3 + 2, 15).toEpochDay();
        }
    }

    private static long midQuarter(int index) {
        return MID[index];
    }

    /**
     * Dates before the first anchor or after the last one take the end values. Between anchors the
     * value is linear: halfway between 1.05 and 1.15 gives 1.10.
     */
    public static double sentiment(java.time.LocalDate date) {
        long day = date.toEpochDay();
        if (day <= midQuarter(0)) return BY_QUARTER[0];
        int last = BY_QUARTER.length - 1;
        if (day >= midQuarter(last)) return BY_QUARTER[last];
        int i = 0;
        while (day > midQuarter(i + 1)) i++;
        double f = (double) (day - midQuarter(i)) / (midQuarter(i + 1) - midQuarter(i));
        return BY_QUARTER[i] * (1 - f) + BY_QUARTER[i + 1] * f;
    }

    /**
     * Neutral only when both today and the world's start date are on or after LEGACY_START.
     */
    public static double factor(Level level, java.time.LocalDate today) {
        if (!today.isBefore(MiningEra.LEGACY_START)
                && !MiningEra.startDate(level).isBefore(MiningEra.LEGACY_START)) return 1.0;
        return sentiment(today);
    }

    public static double factor(Level level, java.time.LocalDate today, HostingMode mode) {
        return mode == HostingMode.COLOCATION ? 1.0 : factor(level, today);
    }

    public static boolean marketShown(Level level, java.time.LocalDate today) {
        return factor(level, today) != 1.0 || today.isBefore(MiningEra.LEGACY_START);
    }

}
