package com.example.datacenter.mining;

import java.time.LocalDate;
import java.util.OptionalDouble;

/** The real Monero network (H/s): CryptoNight, the ASIC months of 2018, RandomX from late 2019. */
public final class MoneroNetworkHashrate {
    private static final DatedCurve HASHRATE = new DatedCurve(
            "2014-04-18 2015-01-01 2016-06-01 2017-06-01 2018-03-15 2018-04-15 2019-06-01 2019-12-01 "
                    + "2021-06-01 2022-10-01 2024-06-01",
            1.0e7, 2.5e7, 3.0e7, 1.5e8, 1.0e9, 5.0e8, 3.0e8, 1.0e9,
            2.0e9, 2.8e9, 2.5e9);

    private MoneroNetworkHashrate() {
    }

    /** H/s on {@code date}; empty before genesis. */
    public static OptionalDouble hashrateOn(LocalDate date) {
        return HASHRATE.on(date);
    }
}
