/*
 * Formats a hash rate with two decimals, dividing by 1000 per unit step up to zettahashes.
 */
package com.example.datacenter.util;

import java.util.Locale;

/** A hashrate in the largest fitting unit: {@code 1.23e13 -> "12.30 TH/s"}. */
public final class HashrateFormat {

    private static final String[] UNITS = {"H/s", "kH/s", "MH/s", "GH/s", "TH/s", "PH/s", "EH/s", "ZH/s"};

    private HashrateFormat() {}

    public static String format(double hashesPerSecond) {
        double value = hashesPerSecond;
        int unit = 0;
        // Past ZH/s the value stays in ZH/s and the number grows instead: 5e24 gives "5000.00
        // ZH/s".
        while (Math.abs(value) >= 1000 && unit < UNITS.length - 1) {
            value /= 1000;
            unit++;
        }
        return String.format(Locale.ROOT, "%.2f %s", value, UNITS[unit]);
    }
}
