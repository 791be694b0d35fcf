/*
 * Formats signed cents as dollars, with thousands separators and exactly two cent digits.
 */
package com.example.datacenter.util;

import java.util.Locale;

/** US dollars from whole cents: {@code 123456 -> "$1,234.56"}, {@code -5 -> "-$0.05"}. */
public final class UsdFormat {

    private UsdFormat() {}

    public static String format(long cents) {
        String sign = cents < 0 ? "-" : "";
        long abs = Math.abs(cents);
        // %02d pads the cents, so 7 cents prints ".07" and not ".7".
        return String.format(Locale.ROOT, "%s$%,d.%02d", sign, abs / 100, abs % 100);
    }
}
