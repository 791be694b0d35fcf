package com.example.datacenter.mining;

import java.time.LocalDate;

/**
 * Ethereum's proof-of-work block reward: 5 ETH from Frontier, 3 from Byzantium, 2 from
 * Constantinople, nothing after the Merge (proof of stake).
 */
public final class EthereumBlockReward {
    public static final LocalDate FRONTIER = LocalDate.of(2015, 7, 30);
    public static final LocalDate MERGE = LocalDate.of(2022, 9, 15);
    private static final DatedCurve STEPS = new DatedCurve(
            "2015-07-30 2017-10-16 2019-02-28 2022-09-15", 5, 3, 2, 0);

    private EthereumBlockReward() {
    }

    /** ETH per block on {@code date}; 0 before Frontier and after the Merge. */
    public static double rewardOn(LocalDate date) {
        return STEPS.stepOn(date);
    }
}
