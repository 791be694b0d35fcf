package com.example.datacenter.hosting;

import com.example.datacenter.mining.MiningEra;

import java.time.LocalDate;

/**
 * What a rented server costs its tenants per fictional-clock tick.
 *
 * <p>Two eras. Before {@link EarlyYears#END} prices come from the early-era
 * tables, with the compute rate and minimum rent netted of the traffic share
 * of a server's rent (transit price per megabit times megabits per server,
 * over typical rent), relative to that share at the end of the early era.
 * From then on the yearly tables starting in 2009 are interpolated.</p>
 *
 * <p>Values are USD per month; rack availability scales them. Everything
 * converts to cents per tick through the month/tick scale.</p>
 */
public final class HostingRates {
    /**
     * Static helpers only.
     */
    private HostingRates() {}

    /** First year of the yearly tables. */
    private static final int FIRST_YEAR = 2009;
    /** Price multiplier for datacenter compute units. */
    public static final double DATACENTER_PREMIUM = 3.0;

    /** Hours per month. */
    public static final double HOURS_PER_MONTH = 730.5;

    /** USD per compute unit per month, one entry per year from 2009. */
    private static final double[] USD_PER_COMPUTE_UNIT_MONTH = {
            0.015, 0.0138, 0.0127, 0.0117, 0.0107, 0.0098, 0.009, 0.0085, 0.008, 0.0075,
            0.0066, 0.0057, 0.0053, 0.0049, 0.0045, 0.0043, 0.0041, 0.004, 0.004, 0.004
    };
    /**
     * Minimum monthly rent per server, one entry per year from 2009. All three yearly tables must
     * have the same length.
     */
    private static final double[] USD_MIN_RENT_MONTH = {
            30, 31, 32, 33, 33, 34, 35, 35, 36, 37,
            37, 38, 39, 40, 41, 41, 42, 42, 42, 42
    };
    /**
     * Storage USD per GB-month, one entry per year from 2009.
     */
    private static final double[] USD_PER_GB_MONTH = {
            0.012, 0.0095, 0.0075, 0.006, 0.0048, 0.0038, 0.003, 0.0027, 0.0025, 0.0024,
            0.0023, 0.0022, 0.0021, 0.0020, 0.0019, 0.0019, 0.0018, 0.0018, 0.0018, 0.0018
    };

    // === The early era ===

    /** Early-era minimum monthly rent per server. */
    static final double[] EARLY_MIN_RENT = {
            200, 200, 100, 99, 95, 95, 88, 80, 55, 40, 30
    };
    /** Early-era USD per compute unit per month. */
    static final double[] EARLY_PER_COMPUTE = {
            1.38, 1.03, 0.3, 0.16, 0.11, 0.09, 0.075, 0.045, 0.025, 0.018, 0.015
    };
    /** Early-era storage fee per GB-month. */
    static final double[] EARLY_PER_GB = {
            5.0, 4.0, 2.0, 1.0, 0.6, 0.4, 0.25, 0.15, 0.06, 0.025, 0.012
    };
    /** Monthly transit price per megabit. */
    static final double[] TRANSIT_USD_PER_MBIT = {
            800, 675, 400, 200, 120, 90, 75, 50, 25, 12, 10
    };
    /** Mbit/s of uplink per customer server. */
    static final double[] MBIT_PER_SERVER = {
            .12, .13, .15, .18, .2, .22, .25, .30, .35, .40, .42
    };
    /** Typical monthly rent of a server. */
    static final double[] TYPICAL_RENT = {
            400, 500, 150, 120, 99, 99, 90, 80, 55, 45, 40
    };
    /**
     * Computed during class initialisation, so the early tables must stay declared above this
     * line. Otherwise it reads null arrays.
     */
    private static final double TRAFFIC_SHARE_AT_END = trafficShare(EarlyYears.END);

    /**
     * Scales early-era rents so the traffic share of the date is netted out,
     * relative to the share at the end of the early era; 1.0 afterwards.
     */
    public static double trafficNetFactor(LocalDate date) {
        if (!date.isBefore(EarlyYears.END)) return 1.0;
        // This equals 1.0 at END, so early prices join the yearly ones without a step. Example:
        // share 0.3 and end share 0.1 give 0.7 / 0.9 ≈ 0.78.
        return (1.0 - trafficShare(date)) / (1.0 - TRAFFIC_SHARE_AT_END);
    }

    /** The traffic component's share of a rented server's typical rent. */
    public static double trafficShare(LocalDate date) {
        // Transit price and typical rent are interpolated log-linearly, megabits per server
        // linearly.
        return EarlyYears.logLinear(TRANSIT_USD_PER_MBIT, date)
                * EarlyYears.linear(MBIT_PER_SERVER, date)
                / EarlyYears.logLinear(TYPICAL_RENT, date);
    }

    private static boolean early(LocalDate date) {
        return date.isBefore(EarlyYears.END);
    }

    private static double perUnit(LocalDate date) {
        return early(date) ? EarlyYears.logLinear(EARLY_PER_COMPUTE, date) * trafficNetFactor(date) : at(USD_PER_COMPUTE_UNIT_MONTH, date);
    }

    private static double minRent(LocalDate date) {
        return early(date) ? EarlyYears.logLinear(EARLY_MIN_RENT, date) * trafficNetFactor(date) : at(USD_MIN_RENT_MONTH, date);
    }

    private static double perGb(LocalDate date) {
        // Storage is not netted of the traffic share.
        return early(date) ? EarlyYears.logLinear(EARLY_PER_GB, date) : at(USD_PER_GB_MONTH, date);
    }

    private static double at(double[] table, LocalDate date) {
        // The 0.5 treats each entry as a mid-year value. Before mid-2009 the first entry is used,
        // and from mid-2028 the last. Example: 2 July 2010 gives y ≈ 0.998, almost exactly the
        // 2010 entry.
        double y = date.getYear() + (date.getDayOfYear() - 1) / 365.25 - 0.5 - FIRST_YEAR;
        if (y <= 0) return table[0];
        int idx = (int) Math.floor(y);
        if (idx >= table.length - 1) return table[table.length - 1];
        double f = y - idx;
        return table[idx] * (1 - f) + table[idx + 1] * f;
    }

    public static double centsPerTickForMonthlyUsd(double usdPerMonth) {
        // Example: $30 a month at one fictional hour per tick is 3000 / 730.5 ≈ 4.11 cents.
        return usdPerMonth * 100.0 * MiningEra.fictionalHoursPerTick() / HOURS_PER_MONTH;
    }

    /**
     * Rent for one tick: compute units at the date's rate, datacenter units at
     * the premium, never below the availability-scaled minimum rent.
     */
    public static double serverRentCentsThisTick(LocalDate date, double computeUnits, double datacenterUnits, double availability) {
        // No availability means no rent, including no minimum rent.
        if (availability <= 0) return 0;
        double perUnit = perUnit(date);
        // Datacenter units are counted inside computeUnits. Example: 100 units, 20 of them
        // datacenter, at $0.01 gives 0.8 + 0.6 = $1.40. Here availability scales only the minimum.
        double rent = (computeUnits - datacenterUnits) * perUnit + datacenterUnits * perUnit * DATACENTER_PREMIUM;
        return centsPerTickForMonthlyUsd(Math.max(minRent(date) * availability, rent));
    }

    public static double storageRentCentsThisTick(LocalDate date, double storageUnits, double availability) {
        // Zero when there is no availability or no storage.
        if (availability <= 0 || storageUnits <= 0) return 0;
        return centsPerTickForMonthlyUsd(storageUnits * perGb(date) * availability);
    }

    // Unscaled monthly USD accessors.

    public static double usdPerComputeUnitMonth(LocalDate date) {
        return perUnit(date);
    }

    public static double usdMinRentMonth(LocalDate date) {
        return minRent(date);
    }

    public static double usdPerGbMonth(LocalDate date) {
        return perGb(date);
    }
}
