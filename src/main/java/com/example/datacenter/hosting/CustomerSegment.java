package com.example.datacenter.hosting;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Locale;

/**
 * The hosting customer segments, with their share anchors in four years, interpolated between
 * them, and the demand factors of each segment.
 */
public enum CustomerSegment {

    /**
     * Columns are id, start date, shares in 1999/2002/2005/2008, then compute, disk, pay, traffic,
     * churn and outage. Each share column sums to 100.
     */
    COMPANY_WEBSITE("company_website", null,       40, 45, 35, 28, 0.7, 0.7, 1.0,  0.6, 0.8, 1.0),
    DOTCOM         ("dotcom",          null,       20,  3,  5,  5, 1.5, 1.2, 1.4,  1.8, 1.3, 1.5),
    ONLINE_SHOP    ("online_shop",     null,       10, 15, 18, 20, 1.3, 1.1, 1.2,  1.0, 0.9, 2.5),
    EMAIL          ("email",           null,       10, 12, 10,  8, 0.5, 2.5, 0.8,  0.4, 0.7, 1.5),
    PORTAL_FORUM   ("portal_forum",    null,       10, 10, 10,  8, 1.6, 1.5, 0.8,  2.0, 1.1, 1.0),
    GAME_SERVER    ("game_server",     LocalDate.of(1999, 6, 18), 5, 8,  8,  8, 3.0, 0.5, 1.6,  3.0, 1.3, 4.0),
    STREAMING      ("streaming",       LocalDate.of(2005, 2, 14), 0, 0,  4,  8, 1.2, 5.0, 1.3,  8.0, 1.0, 1.5),
    WEB_2_0        ("web_2_0",         LocalDate.of(2004, 10, 5),  0, 0,  5, 10, 2.0, 2.0, 1.1,  2.5, 1.4, 1.2),
    ENTERPRISE     ("enterprise",      null,        5,  7,  5,  5, 1.2, 1.5, 1.6,  1.0, 0.6, 3.0);

    // The years of the share anchors, in ascending order.
    private static final int[] YEARS = {1999, 2002, 2005, 2008};

    private final String id;
    private final LocalDate since;
    private final double[] percent;

    public final double compute;
    public final double disk;
    public final double pay;
    public final double traffic;
    public final double churn;
    public final double outage;

    CustomerSegment(String id, LocalDate since, double t1999, double t2002, double t2005, double t2008,
                    double compute, double disk, double pay, double traffic, double churn, double outage) {
        this.id = id;
        this.since = since;
        // The indices line up with YEARS.
        this.percent = new double[]{t1999, t2002, t2005, t2008};
        this.compute = compute;
        this.disk = disk;
        this.pay = pay;
        this.traffic = traffic;
        this.churn = churn;
        this.outage = outage;
    }

    /** @return the segment's start date (null - available from day one) */
    public LocalDate since() {
        return since;
    }

    /** @return the segment's id: {@code company_website} */
    public String id() {
        return id;
    }

    /** @param id the segment id (nullable)
     * @return the segment, or null */
    public static CustomerSegment byId(String id) {
        for (CustomerSegment s : values()) {
            // A null or unknown id matches nothing, so the method returns null.
            if (s.id().equals(id)) {
                return s;
            }
        }
        return null;
    }

    /** @return the translation key of the segment's display name: {@code hosting.segment.company_website} */
    public String translationKey() {
        // Built from the constant's name, which matches id for every constant here.
        return "hosting.segment." + name().toLowerCase(Locale.ROOT);
    }

    private double raw(LocalDate date) {
        // Before its start date a segment gets exactly 0, with no minimum of 1.
        if (since != null && date.isBefore(since)) {
            return 0;
        }
        // Fractional year, shifted half a year back so an anchor's value applies in the middle of its year.
        double y = date.getYear() + (date.getDayOfYear() - 1) / 365.25 - 0.5;
        if (y <= YEARS[0]) {
            // A dated segment, once available, has at least 1.
            return Math.max(percent[0], since != null ? 1 : 0);
        }
        if (y >= YEARS[YEARS.length - 1]) {
            return percent[percent.length - 1];
        }
        int i = 0;
        // Stops at the i where YEARS[i] < y <= YEARS[i+1].
        while (y > YEARS[i + 1]) {
            i++;
        }
        // For example, y=2003.5 gives i=1 and f=0.5, so ONLINE_SHOP gets 15*0.5+18*0.5 = 16.5.
        double f = (y - YEARS[i]) / (YEARS[i + 1] - YEARS[i]);
        // A dated segment that exists keeps at least 1 instead of being interpolated down to zero.
        return Math.max(percent[i] * (1 - f) + percent[i + 1] * f, since != null ? 1 : 0);
    }

    /** The segment's share at the game date, renormalized so all shares sum to 1. */
    public double share(LocalDate date) {
        double total = 0;
        for (CustomerSegment s : values()) {
            total += s.raw(date);
        }
        // A zero total gives 0 instead of NaN. Because of the minimum of 1, the raw values no
        // longer sum to exactly 100.
        return total <= 0 ? 0 : raw(date) / total;
    }

    /** @return the shares of all segments at game date, renormalized to sum 1, in {@link #values()} order */
    public static double[] shares(LocalDate date) {
        CustomerSegment[] all = values();
        double[] out = new double[all.length];
        double total = 0;
        for (int i = 0; i < all.length; i++) {
            out[i] = all[i].raw(date);
            total += out[i];
        }
        for (int i = 0; i < all.length; i++) {
            out[i] = total <= 0 ? 0 : out[i] / total;
        }
        return out;
    }

    /** @param date the game date
     * @param n    how many segments
     * @return the largest segments at that date */
    public static CustomerSegment[] largest(LocalDate date, int n) {
        CustomerSegment[] all = values().clone();
        // Sorts in descending order. The sort is stable, so equal shares keep values() order. Each
        // comparison recomputes the total over all segments.
        Arrays.sort(all, (a, b) -> Double.compare(b.share(date), a.share(date)));
        // n above the number of segments returns them all. A negative n throws.
        return Arrays.copyOf(all, Math.min(n, all.length));
    }
}
