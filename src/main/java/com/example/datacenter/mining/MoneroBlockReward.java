package com.example.datacenter.mining;

import java.time.LocalDate;
import java.util.OptionalDouble;

/**
 * Monero's smooth emission, as XMR per minute of chain time (one-minute blocks until March
 * 2016, two-minute blocks after, at twice the reward), down to the tail emission of 0.6 XMR per
 * block from June 2022.
 */
public final class MoneroBlockReward {
    public static final LocalDate GENESIS = LocalDate.of(2014, 4, 18);
    private static final DatedCurve PER_MINUTE = new DatedCurve(
            "2014-04-18 2015-04-18 2016-03-23 2017-01-01 2018-01-01 2019-01-01 2020-01-01 2021-01-01 2022-06-01",
            17.6, 11.0, 7.0, 4.25, 2.7, 1.75, 1.1, 0.68, 0.3);

    private MoneroBlockReward() {
    }

    /** XMR emitted per minute on {@code date}; 0 before genesis. */
    public static double rewardOn(LocalDate date) {
        OptionalDouble perMinute = PER_MINUTE.on(date);
        return perMinute.isPresent() ? perMinute.getAsDouble() : 0.0;
    }
}
