package com.example.datacenter.mining;

import java.time.LocalDate;
import java.util.OptionalDouble;

/** The real Scrypt network of Litecoin (H/s): CPUs, GPUs, then Scrypt ASICs from 2014. */
public final class LitecoinNetworkHashrate {
    private static final DatedCurve HASHRATE = new DatedCurve(
            "2011-10-07 2012-06-01 2013-06-01 2013-12-01 2015-01-01 2017-12-01 2019-08-01 2021-06-01 "
                    + "2023-01-01 2024-12-01",
            5.0e8, 8.0e9, 3.0e10, 1.0e11, 1.0e12, 1.5e13, 4.0e14, 3.0e14,
            7.0e14, 1.5e15);

    private LitecoinNetworkHashrate() {
    }

    /** H/s on {@code date}; empty before genesis. */
    public static OptionalDouble hashrateOn(LocalDate date) {
        return HASHRATE.on(date);
    }
}
