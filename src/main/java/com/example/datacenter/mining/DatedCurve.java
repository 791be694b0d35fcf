package com.example.datacenter.mining;

import java.time.LocalDate;
import java.util.OptionalDouble;

/**
 * A value known at a few dated points: empty before the first point, interpolated between
 * points (log-linearly, so growth is smooth), the last value held after the last point.
 * A zero point is kept as zero from its date on (a chain that ended). {@link #stepOn} reads the
 * points as a staircase instead (block rewards).
 */
public final class DatedCurve {
    private final long[] days;
    private final double[] values;

    /** {@code dates} are YYYY-MM-DD separated by blanks, one per value, in order. */
    public DatedCurve(String dates, double... values) {
        String[] parts = dates.trim().split("\\s+");
        if (parts.length != values.length) throw new IllegalArgumentException(dates);
        this.days = new long[parts.length];
        for (int i = 0; i < parts.length; i++) days[i] = LocalDate.parse(parts[i]).toEpochDay();
        this.values = values;
    }

    public OptionalDouble on(LocalDate date) {
        long day = date.toEpochDay();
        if (day < days[0]) return OptionalDouble.empty();
        int last = days.length - 1;
        if (day >= days[last]) return OptionalDouble.of(values[last]);
        int i = 0;
        while (day >= days[i + 1]) i++;
        double a = values[i];
        double b = values[i + 1];
        if (a <= 0.0 || b <= 0.0) return OptionalDouble.of(a);
        double f = (day - days[i]) / (double) (days[i + 1] - days[i]);
        return OptionalDouble.of(Math.exp(Math.log(a) * (1 - f) + Math.log(b) * f));
    }

    /** The value of the last point on or before {@code date}, as a staircase; 0 before the first. */
    double stepOn(LocalDate date) {
        long day = date.toEpochDay();
        double value = 0.0;
        for (int i = 0; i < days.length && days[i] <= day; i++) value = values[i];
        return value;
    }

    /** The first date with a value. */
    public LocalDate start() {
        return LocalDate.ofEpochDay(days[0]);
    }
}
