package com.example.datacenter.hosting;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * Hosting prices, per-place resource needs, capacity and demand-mix
 * tables, interpolated over the calendar by {@link EarlyYears}.
 */
public final class HostingModeRates {
    private HostingModeRates() {}

    /* ===================== shared hosting ===================== */

    /** List price of one shared account, USD. */
    static final double[] SHARED_USD_PER_ACCOUNT = {
            25, 19.95, 25.0, 29.0, 27.76, 22, 15, 9, 8, 7, 7
    };
    /** Share of the list that reaches the owner. */
    public static final double SHARED_NET_SHARE = 0.10;

    /** RAM per shared place, MB. */
    static final double[] SHARED_RAM_MB = {
            0.6, 0.8, 1.0, 1.3, 1.6, 2.0, 2.6, 3.3, 4.2, 5.0, 5.2
    };
    /** Disk per shared place, MB. */
    static final double[] SHARED_DISK_MB = {
            15, 20, 25, 30, 40, 60, 90, 130, 180, 250, 260
    };
    /**
     * Compute per shared place, in the same units as a host's compute.
     */
    static final double[] SHARED_COMPUTE = {
            1.0, 1.2, 1.5, 1.8, 2.1, 2.4, 2.7, 3.3, 4.2, 5.5, 5.8
    };
    static final double[] SHARED_SIGNUPS = {
            20, 30, 25, 25, 28, 32, 36, 40, 44, 48, 48
    };

    /* ===================== VPS ===================== */

    /** List price of one virtual server, USD. */
    static final double[] VPS_USD = {
            30, 30, 30, 30, 27, 24, 22, 21, 19, 17, 17
    };
    /**
     * Share of the VPS list price that reaches the owner.
     */
    public static final double VPS_NET_SHARE = 0.35;
    /** Resources per VPS: RAM (MB), disk (GB) and compute. */
    static final double[] VPS_RAM_MB = {
            40, 40, 40, 40, 40, 45, 50, 70, 100, 140, 145
    };
    static final double[] VPS_DISK_GB = {
            1, 1, 1, 1, 1.5, 2, 3, 5, 8, 12, 12
    };
    static final double[] VPS_COMPUTE = {
            8, 8, 8, 8, 10, 13, 17, 25, 32, 40, 42
    };
    static final double[] VPS_SIGNUPS = {
            0, 0, 0, 3, 5, 7, 10, 14, 18, 22, 22
    };

    /* ===================== colocation ===================== */

    /** Price of one colocation cabinet, USD. */
    static final double[] COLO_CABINET_USD = {
            1000, 1100, 800, 650, 600, 1016, 1080, 1140, 1210, 1351, 1351
    };
    /**
     * Divides the cabinet price in coloUsdPerServer.
     */
    static final double[] COLO_SERVERS_PER_CABINET = {
            8, 8, 8, 8, 10, 12, 14, 16, 18, 20, 20
    };
    static final double[] COLO_OCCUPANCY = {
            0.85, 0.90, 0.55, 0.35, 0.35, 0.45, 0.54, 0.56, 0.73, 0.81, 0.81
    };
    /** Power draw per colocated server, W. */
    static final double[] COLO_WATTS = {
            150, 155, 160, 175, 190, 200, 220, 235, 245, 250, 250
    };

    public static final double COLO_REACH_SERVERS = 20;

    /* ===================== mail and reseller ===================== */

    /** Mail price as a fraction of the shared web account price, with its
     *  net share and its compute and disk needs relative to a web place. */
    public static final double MAIL_PRICE = 0.50;
    public static final double MAIL_NET_SHARE = 0.15;
    /**
     * In capacity() this factor scales both compute and RAM needs of a mail place.
     */
    public static final double MAIL_COMPUTE = 0.30;
    public static final double MAIL_DISK = 3.0;

    /**
     * Reseller price as a fraction of the shared web account price.
     */
    public static final double RESELLER_PRICE = 0.20;
    public static final double RESELLER_NET_SHARE = 0.60;

    /* ===================== game server rental ===================== */

    /** Game server rental price per place, USD. */
    static final double[] GAME_USD = {
            60, 55, 45, 38, 34, 30, 27, 24, 21, 19, 19
    };
    /**
     * Share of the game rental price that reaches the owner.
     */
    public static final double GAME_NET_SHARE = 0.60;
    static final double[] GAME_COMPUTE = {
            35, 35, 40, 45, 50, 80, 95, 105, 115, 125, 128
    };
    static final double[] GAME_RAM_MB = {
            32, 32, 40, 48, 64, 128, 160, 192, 224, 256, 256
    };
    static final double[] GAME_DISK_GB = {
            0.3, 0.3, 0.4, 0.5, 0.6, 2.0, 3.0, 3.5, 4.0, 5.0, 5.0
    };

    /* ===================== demand / money dynamics ===================== */

    /** Yearly growth factor of per-place resource needs. */
    public static final double NEEDS_GROWTH_PER_YEAR = 1.20;

    /** Reach multiplier at full reputation. */
    public static final double REACH_AT_FULL_REPUTATION = 3.0;

    /** Monthly control panel cost, USD. */
    public static final double PANEL_USD_PER_MONTH = 30.0;

    /**
     * At load 1.5, 1 − 0.5 × 0.5 = 0.75 of customers still pay; from load 3.0 on, none do.
     */
    public static final double CANCEL_PER_OVERLOAD = 0.5;
    /**
     * Complaint weight reaches 1 at 25% over capacity; at load 1.1 it is 0.1 / 0.25 = 0.4.
     */
    public static final double FULL_COMPLAINT_OVERLOAD = 0.25;

    /* ===================== pool fill ===================== */

    /** Selectable pool-fill targets, percent. */
    public static final int[] FILL_STEPS = {50, 75, 100, 125, 150, 175, 200};
    /**
     * Must be one of FILL_STEPS.
     */
    public static final int DEFAULT_FILL = 100;

    /* ===================== demand growth ===================== */

    /** Growth factor of per-place needs at {@code date}: 1.0 up to
     *  {@link EarlyYears#END}, then {@code NEEDS_GROWTH_PER_YEAR^years}. */
    private static double growth(LocalDate date) {
        // Example: two years after END, needs are 1.2² = 1.44 times larger, so a host holds about
        // 69% of its earlier places.
        if (!date.isAfter(EarlyYears.END)) {
            return 1.0;
        }
        // 365.25 averages over leap years.
        double years = ChronoUnit.DAYS.between(EarlyYears.END, date) / 365.25;
        return Math.pow(NEEDS_GROWTH_PER_YEAR, years);
    }

    /* ===================== lookups ===================== */

    public static double sharedUsdPerAccount(LocalDate date) {
        return EarlyYears.logLinear(SHARED_USD_PER_ACCOUNT, date);
    }

    public static double sharedNetPerAccount(LocalDate date) {
        return sharedUsdPerAccount(date) * SHARED_NET_SHARE;
    }

    public static double vpsUsd(LocalDate date) {
        return EarlyYears.logLinear(VPS_USD, date);
    }

    public static double vpsNetPerVps(LocalDate date) {
        return vpsUsd(date) * VPS_NET_SHARE;
    }

    public static double coloCabinetUsd(LocalDate date) {
        return EarlyYears.logLinear(COLO_CABINET_USD, date);
    }

    /** Colocation price per server: cabinet price over servers per cabinet. */
    public static double coloUsdPerServer(LocalDate date) {
        return coloCabinetUsd(date)
                / EarlyYears.linear(COLO_SERVERS_PER_CABINET, date);
    }

    public static double coloOccupancy(LocalDate date) {
        return EarlyYears.linear(COLO_OCCUPANCY, date);
    }

    public static double coloWattsPerServer(LocalDate date) {
        return EarlyYears.linear(COLO_WATTS, date);
    }

    /* ===================== capacity ===================== */

    /** Shared accounts one host holds: the tightest of its compute, RAM and
     *  disk limits, with needs grown over time. */
    public static double sharedCapacity(LocalDate date, double compute, double ramMb, double diskGb) {
        double g = growth(date);
        double byCompute = compute / (EarlyYears.linear(SHARED_COMPUTE, date) * g);
        double byRam = ramMb / (EarlyYears.linear(SHARED_RAM_MB, date) * g);
        // Host disk is in GB but shared needs are in MB, hence ×1024; VPS and game tables are
        // already in GB.
        double byDisk = diskGb * 1024.0 / (EarlyYears.linear(SHARED_DISK_MB, date) * g);
        // Negative inputs yield zero places rather than a negative capacity.
        return Math.max(0.0, Math.min(byCompute, Math.min(byRam, byDisk)));
    }

    /** Virtual servers one host holds. */
    public static double vpsCapacity(LocalDate date, double compute, double ramMb, double diskGb) {
        double g = growth(date);
        double byCompute = compute / (EarlyYears.linear(VPS_COMPUTE, date) * g);
        double byRam = ramMb / (EarlyYears.linear(VPS_RAM_MB, date) * g);
        double byDisk = diskGb / (EarlyYears.linear(VPS_DISK_GB, date) * g);
        return Math.max(0.0, Math.min(byCompute, Math.min(byRam, byDisk)));
    }

    /** The limiting resource of a shared or VPS host: 0 compute, 1 RAM, 2 disk. */
    public static int bottleneck(HostingMode mode, LocalDate date, double compute, double ramMb, double diskGb) {
        // Growth is left out because it divides all three limits equally and cannot change which
        // is smallest. Every mode but VPS uses the shared tables.
        double[] c = mode == HostingMode.VPS ? VPS_COMPUTE : SHARED_COMPUTE;
        double[] r = mode == HostingMode.VPS ? VPS_RAM_MB : SHARED_RAM_MB;
        double byCompute = compute / EarlyYears.linear(c, date);
        double byRam = ramMb / EarlyYears.linear(r, date);
        double byDisk = mode == HostingMode.VPS ? diskGb / EarlyYears.linear(VPS_DISK_GB, date)
                : diskGb * 1024.0 / EarlyYears.linear(SHARED_DISK_MB, date);
        if (byCompute <= byRam && byCompute <= byDisk) {
            return 0;
        }
        return byRam <= byDisk ? 1 : 2;
    }

    /* ===================== customers ===================== */

    /** Customers that still pay: all of them up to capacity; above it, each
     *  unit of overload cancels {@link #CANCEL_PER_OVERLOAD} of them. */
    public static double paying(double customers, double capacity) {
        if (customers <= 0) return 0.0;
        // With no capacity nobody pays, while complaintWeight gives its full weight.
        if (capacity <= 0) return 0.0;
        double load = customers / capacity;
        if (load <= 1.0) return customers;
        return customers * Math.max(0.0,
                1.0 - CANCEL_PER_OVERLOAD * (load - 1.0));
    }

    /** Complaint weight from overload, reaching 1 at
     *  {@link #FULL_COMPLAINT_OVERLOAD} over capacity (or with no capacity). */
    public static double complaintWeight(double customers, double capacity) {
        if (customers <= 0) return 0.0;
        if (capacity <= 0) return 1.0;
        double over = customers / capacity - 1.0;
        return over <= 0 ? 0.0 : Math.min(1.0, over / FULL_COMPLAINT_OVERLOAD);
    }

    /* ===================== reputation → reach ===================== */

    /** Reach multiplier for a reputation of 0..1000 points: 1 at none, 3 at full. */
    public static double reachFactor(double reputationPoints) {
        // Reputation is clamped to 0..1000, so 500 points gives 2.0 and anything above 1000 gives
        // 3.0.
        double p = Math.max(0.0, Math.min(1000.0, reputationPoints))
                / 1000.0;
        return 1.0 + 2.0 * p;
    }

    /** The product's equilibrium customer base, see {@link HostingGrowth}. */
    public static double reach(HostingProduct product, LocalDate date,
                               double reputationPoints) {
        return HostingGrowth.equilibrium(product, date, reputationPoints);
    }

    /* ===================== products ===================== */

    public static double gameUsd(LocalDate date) {
        return EarlyYears.logLinear(GAME_USD, date);
    }

    /** What one customer / unit of the product pays at {@code date}. */
    public static double unitUsd(HostingProduct product, LocalDate date) {
        return switch (product) {
            case SHARED_WEB -> sharedUsdPerAccount(date);
            case SHARED_MAIL -> sharedUsdPerAccount(date) * MAIL_PRICE;
            case SHARED_RESELLER -> sharedUsdPerAccount(date) * RESELLER_PRICE;
            case SHARED_GAME -> gameUsd(date);
            case VPS -> vpsUsd(date);
            case COLOCATION -> coloUsdPerServer(date);
        };
    }

    /** What one customer / unit of the product nets the owner at {@code date}. */
    public static double unitNet(HostingProduct product, LocalDate date) {
        return switch (product) {
            case SHARED_WEB -> sharedNetPerAccount(date);
            case SHARED_MAIL -> unitUsd(product, date) * MAIL_NET_SHARE;
            case SHARED_RESELLER -> unitUsd(product, date) * RESELLER_NET_SHARE;
            case SHARED_GAME -> gameUsd(date) * GAME_NET_SHARE;
            case VPS -> vpsNetPerVps(date);
            // Colocation nets its whole per-server price; no net share applies.
            case COLOCATION -> coloUsdPerServer(date);
        };
    }

    /** Customers one game host holds after compute, RAM and disk. */
    public static double gameCapacity(LocalDate date, double computePerHost,
                                      double ramMbPerHost, double diskGbPerHost) {
        double g = growth(date);
        double byCompute = computePerHost / (EarlyYears.linear(GAME_COMPUTE, date) * g);
        double byRam = ramMbPerHost / (EarlyYears.linear(GAME_RAM_MB, date) * g);
        double byDisk = diskGbPerHost / (EarlyYears.linear(GAME_DISK_GB, date) * g);
        return Math.max(0.0, Math.min(byCompute, Math.min(byRam, byDisk)));
    }

    /** Places of the product one host carries, with its compute and disk
     *  needs scaled by {@code computeNeed} and {@code diskNeed}. Colocation
     *  has no places. */
    public static double capacity(HostingProduct product, LocalDate date, double compute, double ramMb,
                                  double diskGb, double computeNeed, double diskNeed) {
        // Needs are floored at 1e-06 so a zero or negative scale cannot divide by zero or flip
        // signs.
        double c = Math.max(1e-06, computeNeed);
        double d = Math.max(1e-06, diskNeed);
        return switch (product) {
            case SHARED_WEB, SHARED_RESELLER -> sharedCapacity(date, compute / c, ramMb / c, diskGb / d);
            case SHARED_MAIL -> sharedCapacity(date, compute / (MAIL_COMPUTE * c), ramMb / (MAIL_COMPUTE * c),
                    diskGb / (MAIL_DISK * d));
            case SHARED_GAME -> gameCapacity(date, compute / c, ramMb / c, diskGb / d);
            case VPS -> vpsCapacity(date, compute / c, ramMb / c, diskGb / d);
            // With zero places, bottleneck reports compute (0) for colocation, since all three
            // limits tie.
            case COLOCATION -> 0.0;
        };
    }

    /** The limiting resource for the product: 0 compute, 1 RAM, 2 disk. */
    public static int bottleneck(HostingProduct product, LocalDate date, double compute, double ramMb,
                                 double diskGb, double computeNeed, double diskNeed) {
        // The other two resources are set this large so only the one being tested limits the
        // result.
        double big = 1E15;
        double byCompute = capacity(product, date, compute, big, big, computeNeed, diskNeed);
        double byRam = capacity(product, date, big, ramMb, big, computeNeed, diskNeed);
        double byDisk = capacity(product, date, big, big, diskGb, computeNeed, diskNeed);
        if (byCompute <= byRam && byCompute <= byDisk) {
            return 0;
        }
        return byRam <= byDisk ? 1 : 2;
    }

    /* ===================== demand mix ===================== */

    private static final double[][] MIX = {
            // dedicated shared vps colocation
            {35, 55,  0,  10},   // 1999
            {35, 52,  3,  10},   // 2002
            {32, 48, 10,  10},   // 2005
            {30, 42, 18,  10},   // 2008
    };
    private static final int[] YEARS = {1999, 2002, 2005, 2008};

    /**
     * Share of {@code mode} in the market on {@code date}: linear between the
     * anchor years, clamped outside them; VPS has no share before it exists.
     */
    public static double marketShare(HostingMode mode, LocalDate date) {
        if (mode == HostingMode.VPS && date.isBefore(HostingMode.VPS.since())) return 0.0;
        // The −0.5 puts each anchor year's row at mid-year. Example: 1 January 2002 gives y =
        // 2001.5, so 5/6 of the way from the 1999 row to the 2002 row.
        double y = date.getYear() + (date.getDayOfYear() - 1) / 365.25 - 0.5;
        double[] w;
        if (y <= YEARS[0]) {
            w = MIX[0];
        } else if (y >= YEARS[YEARS.length - 1]) {
            w = MIX[MIX.length - 1];
        } else {
            int i = 0;
            while (y > YEARS[i + 1]) i++;
            double f = (y - YEARS[i]) / (YEARS[i + 1] - YEARS[i]);
            w = new double[4];
            for (int k = 0; k < 4; k++) w[k] = MIX[i][k] * (1 - f) + MIX[i + 1][k] * f;
        }

        double total = 0;
        for (int k = 0; k < 4; k++) {
            // Before VPS exists its weight is left out of the total, so the other modes' shares
            // still sum to 1.
            total += (k == HostingMode.VPS.ordinal() && date.isBefore(HostingMode.VPS.since()))
                    ? 0.0 : w[k];
        }
        if (total <= 0) return 0.0;
        // Uses the mode's ordinal as the MIX column, so HostingMode order must match the column
        // order.
        return w[mode.ordinal()] / total;
    }
}
