package com.example.datacenter.staff;

import com.example.datacenter.mining.ChainSpec;
import com.example.datacenter.mining.MiningAlgorithm;
import com.example.datacenter.mining.NetworkShare;
import com.example.datacenter.trading.CoinMarket;

import java.time.LocalDate;

/**
 * What mining an algorithm pays: the best chain of that algorithm mineable on the day, by the
 * rig's share of its network, its blocks per hour, the block reward and the coin's price.
 */
public final class AlgorithmProfit {

    private AlgorithmProfit() {
    }

    /** Expected USD per fictional hour for {@code hashrate} on {@code algorithm}; 0 when nothing pays. */
    public static double usdPerHour(LocalDate date, MiningAlgorithm algorithm, long hashrate) {
        if (hashrate <= 0L) return 0.0;
        double best = 0.0;
        for (CoinMarket coin : CoinMarket.values()) {
            ChainSpec spec = ChainSpec.of(coin);
            if (spec.algorithm() != algorithm || !spec.minableOn(date)) continue;
            double share = NetworkShare.shareOf(coin, date, hashrate);
            double coinsPerHour = share * 3600.0 / spec.blockSeconds() * spec.rewardOn(date);
            best = Math.max(best, coinsPerHour * coin.priceOn(date).orElse(0.0));
        }
        return best;
    }
}
