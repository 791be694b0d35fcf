package com.example.datacenter.trading;

import com.example.datacenter.mining.BitcoinPriceHistory;
import com.example.datacenter.mining.DatedCurve;

import java.time.LocalDate;
import java.util.OptionalDouble;

/**
 * The coins the mod knows, Bitcoin first, with their historical USD price and daily traded USD
 * volume by date. Points are interpolated log-linearly; before a coin's first point it does not
 * trade yet, after the last one the last value holds. Bitcoin's price comes from
 * {@link BitcoinPriceHistory}. Player trades never move these prices.
 */
public enum CoinMarket {
    BTC("BTC", 1e8, "2009-10-05 2010-07-17 2011-06-08 2012-06-01 2013-04-10 2013-12-01 2015-06-01 2017-12-17 "
            + "2019-06-01 2021-05-01 2023-01-01 2024-12-31",
            null,
            new double[] {5, 2e3, 2e6, 5e5, 5e7, 1e8, 3e7, 1.5e10, 1.5e10, 5e10, 1.5e10, 4e10}),
    ETH("ETH", 1e8, "2015-08-07 2016-01-01 2016-06-15 2016-12-15 2017-06-12 2018-01-13 2018-12-15 2019-06-26 "
            + "2020-03-13 2021-01-01 2021-11-10 2022-06-18 2023-01-01 2024-03-12 2024-12-31",
            new double[] {2.8, 0.95, 18, 8, 400, 1400, 84, 330, 110, 730, 4800, 1000, 1200, 4000, 3300},
            new double[] {1e6, 5e5, 2e7, 1e7, 1e9, 5e9, 2e9, 1e10, 1.5e10, 1.5e10, 2.5e10, 1.5e10, 5e9, 2e10, 3e10}),
    LTC("LTC", 1e8, "2011-10-13 2012-07-01 2013-03-01 2013-11-28 2014-06-01 2015-01-14 2016-06-01 2017-12-19 "
            + "2018-12-15 2019-06-22 2020-03-13 2021-05-10 2022-06-18 2023-07-01 2024-12-31",
            new double[] {1.0, 0.08, 1.5, 48, 10, 1.3, 4, 360, 24, 140, 30, 390, 45, 110, 100},
            new double[] {2e3, 1e3, 5e5, 1e8, 5e6, 1e7, 3e6, 3e9, 5e8, 4e9, 3e9, 1e10, 1e9, 5e8, 8e8}),
    DOGE("DOGE", 1e8, "2013-12-15 2014-01-20 2015-06-01 2017-01-01 2018-01-07 2019-06-01 2021-01-01 2021-05-08 "
            + "2022-06-18 2023-06-01 2024-03-28 2024-12-08 2024-12-31",
            new double[] {0.0005, 0.0018, 0.00015, 0.0002, 0.017, 0.003, 0.0047, 0.70, 0.06, 0.065, 0.18, 0.45, 0.32},
            new double[] {1e4, 1e6, 2e5, 2e5, 5e7, 3e8, 2e8, 6e10, 5e8, 2e8, 3e9, 8e9, 2e9}),
    XMR("XMR", 1e12, "2014-05-21 2015-01-15 2016-08-25 2017-01-01 2018-01-07 2018-12-15 2019-06-20 2020-03-13 "
            + "2021-05-07 2022-06-18 2023-06-01 2024-12-31",
            new double[] {2.0, 0.5, 12, 14, 470, 40, 100, 35, 480, 100, 150, 200},
            new double[] {2e4, 2e4, 5e6, 2e6, 3e8, 3e7, 1e8, 1e8, 6e8, 1e8, 8e7, 1e8}),
    KAS("KAS", 1e8, "2022-05-27 2022-10-01 2023-01-01 2023-11-20 2024-08-01 2024-12-31",
            new double[] {0.0003, 0.003, 0.004, 0.12, 0.19, 0.11},
            new double[] {1e4, 5e5, 1e6, 8e7, 1e8, 1e8}),
    XCH("XCH", 1e12, "2021-05-04 2021-07-01 2022-01-01 2022-06-18 2023-01-01 2024-04-01 2024-12-31",
            new double[] {1600, 250, 95, 50, 35, 55, 20},
            new double[] {5e8, 5e7, 3e7, 1e7, 1e7, 2e7, 1e7}),
    BCH("BCH", 1e8, "2017-08-02 2017-12-20 2018-12-15 2019-06-26 2020-03-13 2021-05-12 2022-06-18 2023-06-30 "
            + "2024-04-05 2024-12-31",
            new double[] {380, 4000, 80, 480, 170, 1400, 100, 290, 700, 440},
            new double[] {1e9, 5e9, 5e8, 3e9, 3e9, 1e10, 5e8, 1e9, 8e8, 5e8}),
    ETC("ETC", 1e8, "2016-07-24 2017-01-01 2018-01-13 2018-12-15 2019-06-01 2020-03-13 2021-05-06 2022-06-18 "
            + "2023-06-01 2024-03-12 2024-12-31",
            new double[] {0.93, 1.4, 44, 3.5, 8, 4, 150, 12, 16, 35, 26},
            new double[] {5e6, 1e6, 1e9, 2e8, 8e8, 1e9, 1e10, 5e8, 1e8, 5e8, 3e8}),
    ZEC("ZEC", 1e8, "2016-10-29 2016-12-01 2018-01-09 2018-12-15 2019-06-01 2020-03-13 2021-05-12 2022-06-18 "
            + "2023-06-01 2024-12-31",
            new double[] {600, 50, 800, 45, 100, 25, 300, 50, 30, 60},
            new double[] {2e7, 5e6, 2e8, 8e7, 3e8, 3e8, 1e9, 1e8, 3e7, 1e8}),
    RVN("RVN", 1e8, "2018-03-01 2018-04-15 2018-12-15 2019-06-01 2020-03-13 2021-02-20 2022-06-18 2023-06-01 "
            + "2024-03-12 2024-12-31",
            new double[] {0.02, 0.06, 0.015, 0.06, 0.012, 0.28, 0.02, 0.017, 0.045, 0.014},
            new double[] {5e5, 5e6, 5e6, 2e7, 1e7, 5e8, 2e7, 1e7, 4e7, 1e7}),
    ERG("ERG", 1e8, "2019-07-05 2020-01-01 2020-10-01 2021-09-06 2022-06-18 2023-06-01 2024-03-12 2024-12-31",
            new double[] {3.0, 0.3, 0.6, 18, 1.5, 1.2, 2.5, 1.5},
            new double[] {1e5, 5e4, 2e5, 1e7, 1e6, 3e5, 1e6, 5e5});

    public final String ticker;
    /** Base units per coin (satoshi for Bitcoin). */
    public final double unitsPerCoin;
    /** USD per coin; null for Bitcoin, whose price is {@link BitcoinPriceHistory}'s. */
    private final DatedCurve prices;
    /** Traded USD per day. */
    private final DatedCurve volumes;

    CoinMarket(String ticker, double unitsPerCoin, String dates, double[] prices, double[] volumes) {
        this.ticker = ticker;
        this.unitsPerCoin = unitsPerCoin;
        this.prices = prices == null ? null : new DatedCurve(dates, prices);
        this.volumes = new DatedCurve(dates, volumes);
    }

    /** USD per coin on {@code date}; empty before the coin trades. */
    public OptionalDouble priceOn(LocalDate date) {
        return prices == null ? BitcoinPriceHistory.displayPriceOn(date) : prices.on(date);
    }

    /** Today's price, or the earliest known one before the coin trades; 0 if there is none. */
    public double priceOrEarliest(LocalDate date) {
        OptionalDouble price = priceOn(date);
        return price.isPresent() ? price.getAsDouble()
                : priceOn(volumes.start()).orElse(0.0);
    }

    /** USD traded in this coin on {@code date}; empty before it trades. */
    public OptionalDouble volumeOn(LocalDate date) {
        return volumes.on(date);
    }

    /** The coin with this ordinal; null when out of range. */
    public static CoinMarket byOrdinal(int ordinal) {
        CoinMarket[] all = values();
        return ordinal >= 0 && ordinal < all.length ? all[ordinal] : null;
    }

    /** The coin with this ordinal; Bitcoin when out of range. */
    public static CoinMarket ofOrdinal(int ordinal) {
        CoinMarket coin = byOrdinal(ordinal);
        return coin != null ? coin : BTC;
    }
}
