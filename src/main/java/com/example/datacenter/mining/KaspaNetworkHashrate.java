package com.example.datacenter.mining;

import java.time.LocalDate;
import java.util.OptionalDouble;

/** The real kHeavyHash network of Kaspa (H/s): CPUs, then GPUs, then ASICs from mid-2023. */
public final class KaspaNetworkHashrate {
    private static final DatedCurve HASHRATE = new DatedCurve(
            "2021-11-07 2022-01-01 2022-06-01 2022-10-01 2023-01-01 2023-06-01 2024-01-01 2024-06-01 2025-01-01",
            1.0e9, 1.0e11, 3.0e12, 3.0e13, 7.0e13, 2.0e14, 1.0e17, 3.0e17, 9.0e17);

    private KaspaNetworkHashrate() {
    }

    /** H/s on {@code date}; empty before genesis. */
    public static OptionalDouble hashrateOn(LocalDate date) {
        return HASHRATE.on(date);
    }
}
