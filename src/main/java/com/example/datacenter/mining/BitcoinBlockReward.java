package com.example.datacenter.mining;

import java.time.LocalDate;

/** Bitcoin's block subsidy by date: 50 BTC from the genesis block, halved every 210,000 blocks. */
public final class BitcoinBlockReward {
    public static final LocalDate GENESIS = LocalDate.of(2009, 1, 3);
    /** Genesis, then the days of the real halvings (blocks 210,000, 420,000, 630,000, 840,000). */
    private static final DatedCurve STEPS = new DatedCurve(
            "2009-01-03 2012-11-28 2016-07-09 2020-05-11 2024-04-20", 50, 25, 12.5, 6.25, 3.125);

    private BitcoinBlockReward() {
    }

    /** BTC per block on {@code date}; 0 before the genesis block. */
    public static double rewardOn(LocalDate date) {
        return STEPS.stepOn(date);
    }
}
