package com.example.datacenter.mining;

import java.time.LocalDate;
import java.util.OptionalDouble;

/**
 * The real Bitcoin network hashrate (H/s), from the difficulty: difficulty 1 is 2^32 hashes per
 * ten-minute block, about 7.16 MH/s, the genesis figure.
 */
public final class BitcoinDifficultyHistory {
    private static final DatedCurve HASHRATE = new DatedCurve(
            "2009-01-03 2010-01-01 2010-07-15 2010-12-31 2011-06-15 2012-06-01 2013-06-01 2013-12-01 "
                    + "2014-12-01 2016-01-01 2017-01-01 2018-01-01 2019-01-01 2020-01-01 2021-01-01 "
                    + "2021-07-01 2022-01-01 2023-01-01 2024-01-01 2025-01-01 2025-10-01",
            7.16e6, 8.5e6, 1.3e9, 8.8e10, 8.0e12, 1.3e13, 1.1e14, 6.0e15,
            2.9e17, 7.5e17, 2.3e18, 1.5e19, 3.9e19, 9.5e19, 1.4e20,
            9.0e19, 1.8e20, 2.5e20, 5.0e20, 7.8e20, 1.05e21);

    private BitcoinDifficultyHistory() {
    }

    /** Network hashrate in H/s on {@code date}; empty before the genesis block. */
    public static OptionalDouble networkHashrateOn(LocalDate date) {
        return HASHRATE.on(date);
    }
}
