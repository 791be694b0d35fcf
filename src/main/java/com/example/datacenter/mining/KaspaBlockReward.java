package com.example.datacenter.mining;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * Kaspa's emission per second (one block a second): 500 KAS in the pre-deflationary phase,
 * then the chromatic schedule from 440 KAS, shrinking by a factor of 2^(1/12) each month.
 */
public final class KaspaBlockReward {
    public static final LocalDate GENESIS = LocalDate.of(2021, 11, 7);
    public static final LocalDate DEFLATIONARY_PHASE = LocalDate.of(2022, 5, 8);

    private KaspaBlockReward() {
    }

    /** KAS per one-second block on {@code date}; 0 before genesis. */
    public static double rewardOn(LocalDate date) {
        if (date.isBefore(GENESIS)) return 0.0;
        if (date.isBefore(DEFLATIONARY_PHASE)) return 500.0;
        long months = ChronoUnit.MONTHS.between(DEFLATIONARY_PHASE, date);
        return 440.0 * Math.pow(0.5, months / 12.0);
    }
}
