package com.example.datacenter.mining;

import com.example.datacenter.trading.CoinMarket;

/**
 * The hashrate every miner on the server put on each chain, double-buffered: machines
 * {@link #report} during their tick, {@link #swap} at the end of the server tick makes that
 * tick's sums readable through {@link #lastTick} and starts the next count.
 */
public final class HashrateCensus {
    private static double[] current = new double[CoinMarket.values().length];
    private static double[] last = new double[CoinMarket.values().length];

    private HashrateCensus() {
    }

    /** Adds a machine's hashrate (H/s, bytes for Chia) on {@code chain} for this tick. */
    public static void report(CoinMarket chain, double hashrate) {
        if (hashrate > 0) current[chain.ordinal()] += hashrate;
    }

    /** Everyone's hashrate on {@code chain} in the last complete tick. */
    public static double lastTick(CoinMarket chain) {
        return last[chain.ordinal()];
    }

    public static void swap() {
        double[] done = current;
        current = last;
        last = done;
        java.util.Arrays.fill(current, 0.0);
    }
}
