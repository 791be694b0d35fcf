package com.example.datacenter.mining;

import java.time.LocalDate;
import java.util.OptionalDouble;

/** The real Ethash network of Ethereum (H/s); 0 from the Merge on, when mining ended. */
public final class EthereumNetworkHashrate {
    private static final DatedCurve HASHRATE = new DatedCurve(
            "2015-07-30 2016-01-01 2017-01-01 2018-01-01 2018-08-01 2019-06-01 2020-06-01 2021-05-15 "
                    + "2022-05-01 2022-09-14 2022-09-15",
            5.0e10, 2.3e12, 5.5e12, 1.7e14, 2.8e14, 1.7e14, 1.8e14, 6.5e14,
            1.1e15, 9.0e14, 0.0);

    private EthereumNetworkHashrate() {
    }

    /** H/s on {@code date}; empty before Frontier, 0 after the Merge. */
    public static OptionalDouble hashrateOn(LocalDate date) {
        return HASHRATE.on(date);
    }
}
