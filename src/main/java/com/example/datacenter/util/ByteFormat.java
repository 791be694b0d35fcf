/*
 * Divides a byte count by 1024 until it is under 1024 or reaches EB, and prints one decimal in the
 * root locale, so 1536 gives 1.5 KB; under 1024 it prints whole truncated bytes.
 */
package com.example.datacenter.util;

import java.util.Locale;

/** A byte count in the largest fitting unit: {@code 1536 -> "1.5 KB"}. */
public final class ByteFormat {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB", "PB", "EB"};

    private ByteFormat() {}

    public static String format(double bytes) {
        if (Math.abs(bytes) < 1024) return (long) bytes + " B";
        double value = bytes;
        int unit = 0;
        while (Math.abs(value) >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.ROOT, "%.1f %s", value, UNITS[unit]);
    }
}
