package com.example.datacenter.hosting;

import java.time.LocalDate;

/**
 * Interpolation through the early years: one anchor on 2 July of each year from 1999 to 2008 and a
 * last one at the end of 2008. Before the first anchor the first value holds, after the last one the
 * last value.
 */
final class EarlyYears {
    static final int FIRST_YEAR = 1999;
    /** Number of anchors: one per year plus the end date. */
    static final int ANCHORS = 11;
    static final LocalDate END = LocalDate.of(2008, 12, 31);

    private static final long[] DAYS = new long[ANCHORS];

    static {
        for (int i = 0; i < ANCHORS - 1; i++) {
            // Indices 0..9 are 2 July 1999 through 2 July 2008, and index 10 is 31 Dec 2008, so
            // DAYS strictly ascends.
            DAYS[i] = LocalDate.of(FIRST_YEAR + i, 7, 2).toEpochDay();
        }
        DAYS[ANCHORS - 1] = END.toEpochDay();
    }

    private EarlyYears() {
    }

    /** Linearly interpolated between the anchors */
    static double linear(double[] values, LocalDate date) {
        return interpolate(values, date, false);
    }

    /** Log-linearly interpolated between the anchors, for magnitudes that grow exponentially */
    static double logLinear(double[] values, LocalDate date) {
        return interpolate(values, date, true);
    }

    private static double interpolate(double[] values, LocalDate date, boolean log) {
        // values must hold exactly one entry per anchor, in the same order.
        if (values.length != ANCHORS) {
            throw new IllegalArgumentException("needs " + ANCHORS + " anchors");
        }
        long day = date.toEpochDay();
        if (day <= DAYS[0]) {
            return values[0];
        }
        if (day >= DAYS[ANCHORS - 1]) {
            return values[ANCHORS - 1];
        }
        int i = 0;
        // Stops at the i where DAYS[i] < day <= DAYS[i+1].
        while (day > DAYS[i + 1]) {
            i++;
        }
        // For example, 2 July 1999 to 2 July 2000 spans 366 days, so day 183 gives f = 0.5.
        double f = (double) (day - DAYS[i]) / (DAYS[i + 1] - DAYS[i]);
        if (log) {
            // Needs both values positive. For example, 10 and 1000 at f = 0.5 give 100, where the
            // linear method gives 505.
            return Math.exp(Math.log(values[i]) * (1 - f) + Math.log(values[i + 1]) * f);
        }
        return values[i] * (1 - f) + values[i + 1] * f;
    }
}
