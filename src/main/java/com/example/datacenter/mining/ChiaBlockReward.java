package com.example.datacenter.mining;

import java.time.LocalDate;

/** Chia's farming reward: 2 XCH per block (4,608 blocks a day), halved every three years. */
public final class ChiaBlockReward {
    public static final LocalDate GENESIS = LocalDate.of(2021, 3, 19);
    private static final DatedCurve STEPS = new DatedCurve(
            "2021-03-19 2024-03-19 2027-03-19 2030-03-19", 2, 1, 0.5, 0.25);

    private ChiaBlockReward() {
    }

    /** XCH per block on {@code date}; 0 before mainnet. */
    public static double rewardOn(LocalDate date) {
        return STEPS.stepOn(date);
    }
}
