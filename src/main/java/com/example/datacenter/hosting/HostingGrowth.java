/*
 * Models hosting customers: the order rate for each product, how new orders split across customer
 * segments, churn for each segment with date-bound shocks, and the monthly step that
 * HostingCustomers applies to its count arrays. Segment traits are divided by their mix-weighted
 * average at REF_DATE, so a relative value of 1 means average for that product. Count and mix
 * arrays are indexed by CustomerSegment ordinal, and the rows of tables by HostingProduct ordinal,
 * so the table shapes must match the enums.
 */
package com.example.datacenter.hosting;

import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HostingGrowth {

    private HostingGrowth() {}

    public static final LocalDate REF_DATE = LocalDate.of(2003, 7, 2);

    /**
     * Monthly churn fractions, interpolated over time by EarlyYears.linear.
     */
    static final double[] BASE_CHURN = {
            0.030, 0.030, 0.035, 0.038, 0.044, 0.028, 0.028, 0.028, 0.028, 0.030, 0.030,
    };

    /**
     * Churn multiplier for each product, by ordinal.
     */
    static final double[] PRODUCT_CHURN = {1.0, 0.7, 0.6, 1.2, 1.0, 0.5};

    /**
     * Row is the product and column is the segment; the value weights that segment's share when it
     * orders that product, and 0 means it never orders it.
     */
    static final double[][] AFFINITY = {
            {1.0, 1.0, 1.0, 0.2, 1.0, 0.0, 0.3, 1.0, 0.2},
            {0.3, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.3},
            {1.0, 1.0, 1.0, 0.2, 1.0, 0.0, 0.3, 1.0, 0.0},
            {0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0},
            {0.3, 0.5, 0.8, 0.1, 1.0, 1.0, 1.0, 1.5, 0.5},
            {0.1, 1.0, 0.3, 0.0, 0.3, 0.5, 2.0, 1.0, 2.0},
    };

    public static final double RESELLER_ORDER_SHARE = 0.4;

    public static final double OUTAGE_LOSS = 0.02;

    public static final double EXCESS_LEAVE_DAYS = 10.0;

    public static final double MIN_TRAFFIC_NET = 0.5;

    static final LocalDate CS_RETAIL = LocalDate.of(2000, 11, 9);
    static final LocalDate SEPT_11 = LocalDate.of(2001, 9, 11);
    static final LocalDate PETS_COM = LocalDate.of(2000, 11, 7);
    static final LocalDate DOTCOM_BOTTOM = LocalDate.of(2002, 10, 9);
    static final LocalDate LEHMAN = LocalDate.of(2008, 9, 15);
    static final LocalDate CLOUD = LocalDate.of(2007, 1, 1);

    static final LocalDate EC2_GA = LocalDate.of(2008, 10, 23);

    private static final CustomerSegment[] SEGMENTS = CustomerSegment.values();


    private static final HostingProduct[] PRODUCTS = HostingProduct.values();

    private record MixKey(HostingProduct product, long day) {}

    /**
     * The key is product and epoch day. The whole cache is dropped once it holds more than 256
     * entries, to bound its size. The arrays it returns are shared, so callers must only read
     * them.
     */
    private static final Map<MixKey, double[]> MIX_CACHE = new ConcurrentHashMap<>();

    public static double[] orderMix(HostingProduct product, LocalDate date) {
        if (MIX_CACHE.size() > 256) MIX_CACHE.clear();
        return MIX_CACHE.computeIfAbsent(new MixKey(product, date.toEpochDay()),
                k -> computeMix(product, date));
    }

    /**
     * Normalizes share times affinity so the mix sums to 1; if every weight is zero, all entries
     * stay 0. Example: shares 0.5 and 0.5 with affinities 1.0 and 0.0 give a mix of 1 and 0.
     */
    private static double[] computeMix(HostingProduct product, LocalDate date) {
        double[] shares = CustomerSegment.shares(date);
        double[] w = new double[SEGMENTS.length];
        double total = 0;
        for (int s = 0; s < SEGMENTS.length; s++) {
            w[s] = shares[s] * AFFINITY[product.ordinal()][s];
            total += w[s];
        }
        for (int s = 0; s < w.length; s++) w[s] = total <= 0 ? 0 : w[s] / total;
        return w;
    }

    /**
     * The same weighted sum without normalizing; baseOrders uses it to scale orders between
     * products.
     */
    private static double reachOf(HostingProduct product, double[] shares) {
        double sum = 0;
        for (int s = 0; s < SEGMENTS.length; s++) {
            sum += shares[s] * AFFINITY[product.ordinal()][s];
        }
        return sum;
    }

    private static double raw(CustomerSegment s, Factor f) {
        return switch (f) {
            case COMPUTE -> s.compute;
            case DISK -> s.disk;
            case PAY -> s.pay;
            case TRAFFIC -> s.traffic;
            case CHURN -> s.churn;
        };
    }

    /**
     * The mix-weighted average of each factor at REF_DATE, with a fallback of 1.0 so that relative
     * and average never divide by zero. The static block needs SEGMENTS and PRODUCTS to be set
     * first, which their earlier declaration ensures.
     */
    private static final double[][] REF = new double[HostingProduct.values().length][Factor.values().length];

    static {
        for (HostingProduct p : PRODUCTS) {
            double[] mix = computeMix(p, REF_DATE);
            for (Factor f : Factor.values()) {
                double avg = 0;
                for (int s = 0; s < SEGMENTS.length; s++) avg += mix[s] * raw(SEGMENTS[s], f);
                REF[p.ordinal()][f.ordinal()] = avg > 0 ? avg : 1.0;
            }
        }
    }


    public enum Factor {
        COMPUTE, DISK, PAY, TRAFFIC, CHURN
    }

    public static double relative(HostingProduct product, CustomerSegment segment, Factor factor) {
        return raw(segment, factor) / REF[product.ordinal()][factor.ordinal()];
    }

    public static double average(HostingProduct product, double[] counts, LocalDate date, Factor factor) {
        double[] w = weights(product, counts, date);
        double avg = 0;
        for (int s = 0; s < SEGMENTS.length; s++) avg += w[s] * raw(SEGMENTS[s], factor);
        return avg / REF[product.ordinal()][factor.ordinal()];
    }

    /**
     * Uses the actual segment split once there are customers; at a total of 1e-9 or less it falls
     * back to the order mix.
     */
    public static double[] weights(HostingProduct product, double[] counts, LocalDate date) {
        double total = 0;
        if (counts != null) {
            for (double c : counts) total += c;
        }
        if (total <= 1e-9) return orderMix(product, date);
        double[] w = new double[SEGMENTS.length];
        for (int s = 0; s < w.length; s++) w[s] = counts[s] / total;
        return w;
    }

    /**
     * The share is frozen at EarlyYears.END. The result is (1 - share * trafficRelative) / (1 -
     * share), clamped to [MIN_TRAFFIC_NET, 1 / (1 - share)]. Example: a share of 0.2 with a
     * trafficRelative of 2 gives 0.6 / 0.8 = 0.75.
     */
    public static double trafficNet(LocalDate date, double trafficRelative) {
        double share = HostingRates.trafficShare(date.isBefore(EarlyYears.END) ? date : EarlyYears.END);
        return Math.max(MIN_TRAFFIC_NET, Math.min(1.0 / (1.0 - share), (1.0 - share * trafficRelative) / (1.0 - share)));
    }

    public static double lineFactor(HostingProduct product, LocalDate date, double trafficRelative) {
        return product == HostingProduct.COLOCATION ? 1.0 : trafficNet(date, trafficRelative);
    }

    public static double baseChurn(LocalDate date) {
        return EarlyYears.linear(BASE_CHURN, date);
    }

    public static double baseOrders(HostingProduct product, LocalDate date) {
        double web = EarlyYears.linear(HostingModeRates.SHARED_SIGNUPS, date);
        double d = switch (product) {
            case SHARED_WEB -> web;
            case SHARED_RESELLER -> web * RESELLER_ORDER_SHARE;
            case SHARED_MAIL, SHARED_GAME -> {
                double[] shares = CustomerSegment.shares(date);
                double webReach = reachOf(HostingProduct.SHARED_WEB, shares);
                // Scales web orders by reach. Example: 10 web orders, a web reach of 0.8 and a
                // product reach of 0.4 give 5 orders.
                double orders = webReach <= 0 ? 0 : web / webReach * reachOf(product, shares);
                if (product == HostingProduct.SHARED_GAME && date.isBefore(CS_RETAIL)) orders /= 1.5;
                yield orders;
            }
            case VPS -> {
                double vps = EarlyYears.linear(HostingModeRates.VPS_SIGNUPS, date);
                if (!date.isBefore(EC2_GA)) vps *= 0.85;
                else if (!date.isBefore(CLOUD)) vps *= 0.9;
                // VPS orders are cut by 10% from CLOUD and by 15% from EC2_GA, and are 0 before
                // the mode becomes available.
                yield date.isBefore(HostingMode.VPS.since()) ? 0.0 : vps;
            }
            case COLOCATION -> {
                // Colocation orders replace customers lost to churn at the current occupancy,
                // scaled by 20.
                double colo = 20.0 * HostingModeRates.coloOccupancy(date)
                        * baseChurn(date) * PRODUCT_CHURN[HostingProduct.COLOCATION.ordinal()];
                if (!date.isBefore(SEPT_11) && date.isBefore(SEPT_11.plusYears(1))) colo *= 1.1;
                yield colo;
            }
        };
        return d;
    }

    public static double orders(HostingProduct product, LocalDate date, double reputationPoints) {
        return baseOrders(product, date) * HostingModeRates.reachFactor(reputationPoints);
    }

    /**
     * Churn is the base rate times the product multiplier times the segment's relative churn.
     * DOTCOM gets 0.20 extra in the month after its crash date, and three times the rate from then
     * until DOTCOM_BOTTOM. The three business segments get 1.5 times the rate for one year from
     * LEHMAN.
     */
    public static double churn(HostingProduct product, CustomerSegment segment, LocalDate date) {
        double c = baseChurn(date) * PRODUCT_CHURN[product.ordinal()]
                * relative(product, segment, Factor.CHURN);
        switch (segment) {
            case DOTCOM -> {
                if (!date.isBefore(PETS_COM) && date.isBefore(PETS_COM.plusMonths(1))) c += 0.20;
                else if (!date.isBefore(PETS_COM) && date.isBefore(DOTCOM_BOTTOM)) {
                    c *= 3.0;
                }
            }
            case COMPANY_WEBSITE, ONLINE_SHOP, ENTERPRISE -> {
                if (!date.isBefore(LEHMAN) && date.isBefore(LEHMAN.plusYears(1))) c *= 1.5;
            }
            default -> {
            }
        }
        return c;
    }

    public static double churnPerMonth(HostingProduct product, double[] counts, LocalDate date) {
        double sum = 0;
        for (int s = 0; s < SEGMENTS.length; s++) sum += counts[s] * churn(product, SEGMENTS[s], date);
        return sum;
    }

    /**
     * The steady state where arrivals match losses in each segment: the orders times the mix share
     * divided by churn, summed over segments. Segments with no mix share or no churn are skipped.
     */
    public static double equilibrium(HostingProduct product, LocalDate date, double reputationPoints) {
        double orders = orders(product, date, reputationPoints);
        double[] mix = orderMix(product, date);
        double sum = 0;
        for (int s = 0; s < SEGMENTS.length; s++) {
            double c = churn(product, SEGMENTS[s], date);
            if (mix[s] > 0 && c > 0) sum += orders * mix[s] / c;
        }
        return sum;
    }

    /**
     * Churn runs first on the opening counts, then arrivals fill only the free places, then any
     * excess leaves gradually. Example: with 100 places, 90 customers after churn, 30 orders a
     * month and dtMonths of 0.5, arrivals are min(10, 15) = 10.
     */
    public static void step(HostingProduct product, double[] counts, LocalDate date,
                            double orders, double places, double dtMonths) {
        double total = 0;
        for (double c : counts) total += c;

        for (int s = 0; s < SEGMENTS.length; s++) {
            if (counts[s] <= 0) continue;
            // The loss is capped at the whole segment when churn times dtMonths exceeds 1.
            double lost = counts[s] * Math.min(1.0, churn(product, SEGMENTS[s], date) * dtMonths);
            counts[s] -= lost;
            total -= lost;
        }

        double free = Math.max(0, places - total);
        double arriving = Math.min(free, Math.max(0, orders) * dtMonths);
        if (arriving > 0) {
            double[] mix = orderMix(product, date);
            for (int s = 0; s < SEGMENTS.length; s++) counts[s] += arriving * mix[s];
            total += arriving;
        }

        if (total > places + 1e-9 && total > 0) {
            // One month is 30.4375 days, so with an outage trait of 1 the exponential term gives
            // about 95% of the excess share leaving within a month.
            double excessShare = (total - Math.max(0, places)) / total;
            // 730.5 hours per month, converted to days
            double days = dtMonths * 730.5 / 24.0;
            for (int s = 0; s < SEGMENTS.length; s++) {
                if (counts[s] <= 0) continue;
                double leave = 1.0 - Math.exp(-days * SEGMENTS[s].outage / EXCESS_LEAVE_DAYS);
                counts[s] -= counts[s] * excessShare * leave;
            }
        }

        for (int i = 0; i < counts.length; i++) {
            // Tiny remainders are set to 0 so that empty segments stay exactly empty and save
            // skips them.
            if (counts[i] < 1e-9) counts[i] = 0;
        }
    }

    public static void outage(double[] counts, double fraction) {
        double f = Math.max(0, Math.min(1, fraction));
        for (int s = 0; s < SEGMENTS.length; s++) {
            // Each segment loses its share of the affected fraction times min(1, OUTAGE_LOSS *
            // outage). Example: a fraction of 0.25 with an outage trait of 1 removes 0.5% of that
            // segment.
            counts[s] -= counts[s] * f * Math.min(1.0, OUTAGE_LOSS * SEGMENTS[s].outage);
        }
    }
}
