package com.example.datacenter.mining;

import java.time.LocalDate;
import java.util.OptionalDouble;

/** The real Chia netspace in bytes: the plots farmed worldwide. */
public final class ChiaNetworkSpace {
    private static final DatedCurve NETSPACE = new DatedCurve(
            "2021-03-19 2021-05-01 2021-06-15 2021-10-01 2022-06-01 2023-06-01 2024-06-01 2025-06-01",
            1.5e18, 1.0e19, 3.2e19, 3.9e19, 3.3e19, 2.8e19, 2.2e19, 1.7e19);

    private ChiaNetworkSpace() {
    }

    /** Bytes on {@code date}; empty before mainnet. */
    public static OptionalDouble netspaceOn(LocalDate date) {
        return NETSPACE.on(date);
    }
}
