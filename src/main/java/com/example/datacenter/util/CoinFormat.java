package com.example.datacenter.util;

import java.util.Locale;

/** Coin amounts at eight decimals and mining yields per hour. */
public final class CoinFormat {

    private CoinFormat() {}

    /** A coin amount, e.g. {@code "0.00012345"}. */
    public static String coin(double amount) {
        return String.format(Locale.ROOT, "%.8f", amount);
    }

    /**
     * A yield per hour: in coins ({@code "0.01250000 BTC/h"}), or below a thousandth of a coin in
     * the small unit ({@code "1,250 sat/h"}).
     */
    public static String ratePerHour(double smallUnitsPerHour, String coin, String smallUnit,
                                     double smallUnitsPerCoin) {
        double coins = smallUnitsPerHour / smallUnitsPerCoin;
        if (coins < 0.001) {
            return String.format(Locale.ROOT, "%,.0f %s/h", smallUnitsPerHour, smallUnit);
        }
        return String.format(Locale.ROOT, "%.8f %s/h", coins, coin);
    }
}
