package com.example.datacenter.power;

import com.example.datacenter.Config;

import java.time.LocalDate;

/**
 * Grid electricity price in cents per kWh by date. Yearly values are
 * linearly interpolated between mid-year points; dates outside the tables
 * clamp to the first or last value. Dates before {@link #TABLE_START} use
 * the early table (from 1995). {@link Config#GRID_PRICE_MULTIPLIER} scales
 * the result for economy balance.
 */
public final class GridPrices {

    private GridPrices() {}

    /** First date served by the main table; earlier dates use the early table. */
    static final LocalDate TABLE_START = LocalDate.of(2005, 7, 2); // 2005.5

    private static final int FIRST_YEAR = 2005;
    // Cents/kWh per year, one value per year from 2005 on.
    private static final double[] CENTS_PER_KWH = {
        5.73, 6.16, 6.39, 6.96, 6.83, 6.77, 6.82, 6.67, 6.89, 7.1, 6.91, 6.76, 6.88, 6.92, 6.81, 6.67,
        7.26, 8.45, 8.05, 8.13, 8.5, 8.9
    };

    private static final int EARLY_FIRST_YEAR = 1995;
    private static final double[] EARLY_CENTS_PER_KWH = {
        // 1995 … 2005 (= first value of the main table)
        4.66, 4.6, 4.53, 4.48, 4.43, 4.64, 5.05, 4.88, 5.11, 5.25, 5.73,
    };

    private static double early(LocalDate date) {
        // Fractional year minus half a year, so each table value sits at mid-year. For example,
        // day 183 of 1996 gives 1996 + 182/365.25 − 0.5 − 1995 ≈ 0.998, which yields about 4.60.
        double y = (date.getYear() + (date.getDayOfYear() - 1) / 365.25) - 0.5 - EARLY_FIRST_YEAR;
        if (y <= 0) return EARLY_CENTS_PER_KWH[0];
        int i = (int) Math.floor(y);
        // At or past the last mid-year point (index 10), the value clamps to 5.73. That equals the
        // main table's first value, so the hand-over at TABLE_START is continuous.
        if (i >= EARLY_CENTS_PER_KWH.length - 1) return EARLY_CENTS_PER_KWH[EARLY_CENTS_PER_KWH.length - 1];
        double f = y - i;
        return EARLY_CENTS_PER_KWH[i] * (1 - f) + EARLY_CENTS_PER_KWH[i + 1] * f;
    }

    /** Unscaled cents/kWh for {@code date}. */
    public static double baseCentsPerKwh(LocalDate date) {
        if (date.isBefore(TABLE_START)) return early(date);
        // TABLE_START itself (day 183) gives y ≈ −0.002, which clamps to the first value, 5.73.
        double y = (date.getYear() + (date.getDayOfYear() - 1) / 365.25) - 0.5 - FIRST_YEAR;
        if (y <= 0) return CENTS_PER_KWH[0];
        int i = (int) Math.floor(y);
        // The table has 22 entries, so from index 21 onward the price stays at the last value,
        // 8.9.
        if (i >= CENTS_PER_KWH.length - 1) return CENTS_PER_KWH[CENTS_PER_KWH.length - 1];
        double f = y - i;
        return CENTS_PER_KWH[i] * (1 - f) + CENTS_PER_KWH[i + 1] * f;
    }

    /** Cents/kWh for {@code date} with the balance multiplier applied. */
    public static double centsPerKwh(LocalDate date) {
        // The multiplier is read on every call, so a config change applies to the next price
        // without any cache.
        return baseCentsPerKwh(date) * Config.GRID_PRICE_MULTIPLIER.get();
    }
}
