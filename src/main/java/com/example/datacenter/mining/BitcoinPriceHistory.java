package com.example.datacenter.mining;

import java.time.LocalDate;
import java.util.OptionalDouble;

/**
 * Bitcoin's USD price by date, from the first quoted exchange rate (New Liberty Standard,
 * 2009-10-05) through Mt.Gox, the bubbles and the all-time highs. Between the points the price
 * moves log-linearly; before the first quote there is no price.
 */
public final class BitcoinPriceHistory {
    private static final DatedCurve PRICE = new DatedCurve(
            "2009-10-05 2010-07-17 2010-11-06 2011-02-09 2011-06-08 2011-11-18 2012-06-01 2012-12-31 "
                    + "2013-04-09 2013-07-05 2013-11-30 2014-12-31 2015-08-24 2016-12-31 2017-12-17 "
                    + "2018-12-15 2019-06-26 2020-03-12 2020-12-31 2021-04-14 2021-07-20 2021-11-10 "
                    + "2022-11-21 2023-12-31 2024-03-14 2024-12-05 2025-01-20 2025-10-06",
            0.00076, 0.05, 0.39, 1.0, 29.6, 2.0, 5.3, 13.5,
            230, 68, 1150, 320, 210, 960, 19_500,
            3_200, 12_900, 4_900, 29_000, 63_500, 29_800, 68_800,
            15_800, 42_300, 73_000, 100_000, 106_000, 124_000);

    private BitcoinPriceHistory() {
    }

    /** USD per BTC on {@code date}; empty before the first quoted rate. */
    public static OptionalDouble displayPriceOn(LocalDate date) {
        return PRICE.on(date);
    }
}
