package com.example.datacenter.mining;

import com.example.datacenter.Config;
import com.example.datacenter.trading.CoinMarket;

import java.time.LocalDate;
import java.util.OptionalDouble;

/**
 * The network a miner competes against. {@link #historicalOn} is the real network of each chain;
 * the network that counts is that history held back as it grows ({@code anchor * (real/anchor)^p},
 * the anchor being the chain's first day, p = {@code mining.historyCompression}) plus the
 * hashrate of every machine on the server ({@code mining.playersCountTowardNetwork}).
 */
public final class NetworkShare {
    private static final DatedCurve DOGE = new DatedCurve(
            "2013-12-06 2014-02-01 2014-09-10 2015-01-01 2017-12-01 2019-08-01 2021-06-01 2023-01-01 2024-12-01",
            1.0e9, 8.0e10, 5.0e10, 7.0e11, 1.2e13, 3.0e14, 2.5e14, 7.0e14, 1.5e15);
    private static final DatedCurve BCH = new DatedCurve(
            "2017-08-01 2017-11-12 2018-06-01 2019-06-01 2021-01-01 2023-01-01 2024-06-01",
            1.0e17, 3.0e18, 5.0e18, 2.5e18, 2.5e18, 2.0e18, 5.0e18);
    private static final DatedCurve ETC = new DatedCurve(
            "2016-07-20 2017-06-01 2018-06-01 2020-06-01 2021-06-01 2022-09-14 2022-09-20 2024-06-01",
            1.0e12, 8.0e12, 1.2e13, 4.0e12, 3.0e13, 2.5e13, 2.0e14, 2.0e14);
    /** Sol/s. */
    private static final DatedCurve ZEC = new DatedCurve(
            "2016-10-28 2017-06-01 2018-06-01 2020-06-01 2022-06-01 2024-06-01",
            1.0e6, 2.0e8, 2.5e9, 6.0e9, 9.0e9, 1.0e10);
    private static final DatedCurve RVN = new DatedCurve(
            "2018-01-03 2019-01-01 2020-06-01 2021-03-01 2022-10-01 2024-06-01",
            1.0e10, 3.0e12, 4.0e12, 1.5e13, 1.5e13, 6.0e12);
    private static final DatedCurve ERG = new DatedCurve(
            "2019-07-01 2020-06-01 2021-09-01 2022-10-01 2024-06-01",
            1.0e10, 2.0e11, 2.0e13, 4.0e13, 2.0e13);

    private NetworkShare() {
    }

    /**
     * The real network of {@code chain} on {@code date}: empty before the chain existed, 0 once
     * its proof of work ended, else H/s (bytes for Chia).
     */
    public static OptionalDouble historicalOn(CoinMarket chain, LocalDate date) {
        return switch (chain) {
            case BTC -> BitcoinDifficultyHistory.networkHashrateOn(date);
            case ETH -> EthereumNetworkHashrate.hashrateOn(date);
            case LTC -> LitecoinNetworkHashrate.hashrateOn(date);
            case DOGE -> DOGE.on(date);
            case XMR -> MoneroNetworkHashrate.hashrateOn(date);
            case KAS -> KaspaNetworkHashrate.hashrateOn(date);
            case XCH -> ChiaNetworkSpace.netspaceOn(date);
            case BCH -> BCH.on(date);
            case ETC -> ETC.on(date);
            case ZEC -> ZEC.on(date);
            case RVN -> RVN.on(date);
            case ERG -> ERG.on(date);
        };
    }

    /** The history held back by {@code mining.historyCompression}, measured from the chain's first day. */
    public static OptionalDouble effectiveOn(CoinMarket chain, LocalDate date) {
        OptionalDouble real = historicalOn(chain, date);
        if (real.isEmpty() || real.getAsDouble() <= 0.0) return real;
        OptionalDouble anchor = historicalOn(chain, ChainSpec.of(chain).from());
        if (anchor.isEmpty() || anchor.getAsDouble() <= 0.0 || real.getAsDouble() <= anchor.getAsDouble()) {
            return real;
        }
        double a = anchor.getAsDouble();
        return OptionalDouble.of(a * Math.pow(real.getAsDouble() / a, Config.HISTORY_COMPRESSION.get()));
    }

    /**
     * The part of the chain's blocks that {@code hashrate} finds on {@code date}: its share of
     * the held-back history plus everyone on the server (or just itself, with
     * {@code mining.playersCountTowardNetwork} off). 0 when the chain isn't there.
     */
    public static double shareOf(CoinMarket chain, LocalDate date, double hashrate) {
        if (hashrate <= 0.0) return 0.0;
        OptionalDouble network = effectiveOn(chain, date);
        if (network.isEmpty() || network.getAsDouble() <= 0.0) return 0.0;
        double players = Config.PLAYERS_COUNT_TOWARD_NETWORK.get()
                ? Math.max(HashrateCensus.lastTick(chain), hashrate)
                : hashrate;
        return hashrate / (network.getAsDouble() + players);
    }
}
