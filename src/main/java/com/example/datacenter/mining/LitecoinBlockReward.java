package com.example.datacenter.mining;

import java.time.LocalDate;

/** Litecoin's block subsidy: 50 LTC per 2.5-minute block, halved every 840,000 blocks. */
public final class LitecoinBlockReward {
    public static final LocalDate GENESIS = LocalDate.of(2011, 10, 7);
    private static final DatedCurve STEPS = new DatedCurve(
            "2011-10-07 2015-08-25 2019-08-05 2023-08-02", 50, 25, 12.5, 6.25);

    private LitecoinBlockReward() {
    }

    /** LTC per block on {@code date}; 0 before the genesis block. */
    public static double rewardOn(LocalDate date) {
        return STEPS.stepOn(date);
    }
}
