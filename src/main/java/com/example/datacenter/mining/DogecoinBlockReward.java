package com.example.datacenter.mining;

import java.time.LocalDate;

/**
 * Dogecoin's block subsidy per one-minute block: the random rewards of the first year as their
 * average, halved every 100,000 blocks, then a fixed 10,000 DOGE from block 600,000 on.
 */
public final class DogecoinBlockReward {
    public static final LocalDate GENESIS = LocalDate.of(2013, 12, 6);
    /** From block 371,337 Dogecoin is merge-mined with Litecoin (AuxPoW). */
    public static final LocalDate MERGE_MINING_WITH_LITECOIN_START = LocalDate.of(2014, 9, 11);

    private static final DatedCurve STEPS = new DatedCurve(
            "2013-12-06 2014-02-14 2014-04-28 2014-07-15 2014-09-25 2014-12-08 2015-02-14",
            500_000, 250_000, 125_000, 62_500, 31_250, 15_625, 10_000);

    private DogecoinBlockReward() {
    }

    /** DOGE per block on {@code date}; 0 before the genesis block. */
    public static double rewardOn(LocalDate date) {
        return STEPS.stepOn(date);
    }
}
