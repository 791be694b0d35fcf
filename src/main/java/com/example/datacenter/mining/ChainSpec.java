package com.example.datacenter.mining;

import com.example.datacenter.trading.CoinMarket;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToDoubleFunction;

import javax.annotation.Nullable;

/**
 * A mineable chain: its coin, display name, algorithm, the days it can be mined on, its block
 * time and its block reward by date. One spec per {@link CoinMarket}.
 */
public final class ChainSpec {
    private static final Map<CoinMarket, ChainSpec> SPECS = new EnumMap<>(CoinMarket.class);

    static {
        add(CoinMarket.BTC, "Bitcoin", MiningAlgorithm.SHA256, BitcoinBlockReward.GENESIS, null, 600,
                BitcoinBlockReward::rewardOn);
        add(CoinMarket.ETH, "Ethereum", MiningAlgorithm.ETHASH, EthereumBlockReward.FRONTIER,
                EthereumBlockReward.MERGE, 14, EthereumBlockReward::rewardOn);
        add(CoinMarket.LTC, "Litecoin", MiningAlgorithm.SCRYPT, LitecoinBlockReward.GENESIS, null, 150,
                LitecoinBlockReward::rewardOn);
        add(CoinMarket.DOGE, "Dogecoin", MiningAlgorithm.SCRYPT, DogecoinBlockReward.GENESIS, null, 60,
                DogecoinBlockReward::rewardOn);
        // Reward per minute of chain time, see MoneroBlockReward.
        add(CoinMarket.XMR, "Monero", MiningAlgorithm.RANDOMX, MoneroBlockReward.GENESIS, null, 60,
                MoneroBlockReward::rewardOn);
        add(CoinMarket.KAS, "Kaspa", MiningAlgorithm.KHEAVYHASH, KaspaBlockReward.GENESIS, null, 1,
                KaspaBlockReward::rewardOn);
        add(CoinMarket.XCH, "Chia", MiningAlgorithm.CHIA, ChiaBlockReward.GENESIS, null, 18.75,
                ChiaBlockReward::rewardOn);
        add(CoinMarket.BCH, "Bitcoin Cash", MiningAlgorithm.SHA256, LocalDate.of(2017, 8, 1), null, 600,
                new DatedCurve("2017-08-01 2020-04-08 2024-04-04", 12.5, 6.25, 3.125)::stepOn);
        add(CoinMarket.ETC, "Ethereum Classic", MiningAlgorithm.ETHASH, LocalDate.of(2016, 7, 20), null, 14,
                new DatedCurve("2016-07-20 2017-12-11 2020-03-17 2022-04-25 2024-05-31",
                        5, 4, 3.2, 2.56, 2.048)::stepOn);
        // Per 150 s of chain time: Blossom halved the block time and the reward together.
        add(CoinMarket.ZEC, "Zcash", MiningAlgorithm.EQUIHASH, LocalDate.of(2016, 10, 28), null, 150,
                new DatedCurve("2016-10-28 2020-11-18 2024-11-23", 12.5, 6.25, 3.125)::stepOn);
        add(CoinMarket.RVN, "Ravencoin", MiningAlgorithm.KAWPOW, LocalDate.of(2018, 1, 3), null, 60,
                new DatedCurve("2018-01-03 2022-01-11", 5000, 2500)::stepOn);
        add(CoinMarket.ERG, "Ergo", MiningAlgorithm.AUTOLYKOS, LocalDate.of(2019, 7, 1), null, 120,
                new DatedCurve("2019-07-01 2020-07-22 2021-07-22 2022-07-22 2023-07-22 2024-07-22 2025-07-22",
                        67.5, 66, 54, 42, 30, 18, 6)::stepOn);
    }

    private final CoinMarket coin;
    private final String name;
    private final MiningAlgorithm algorithm;
    private final LocalDate from;
    @Nullable
    private final LocalDate until;
    private final double blockSeconds;
    private final ToDoubleFunction<LocalDate> reward;

    private ChainSpec(CoinMarket coin, String name, MiningAlgorithm algorithm, LocalDate from,
                      @Nullable LocalDate until, double blockSeconds, ToDoubleFunction<LocalDate> reward) {
        this.coin = coin;
        this.name = name;
        this.algorithm = algorithm;
        this.from = from;
        this.until = until;
        this.blockSeconds = blockSeconds;
        this.reward = reward;
    }

    private static void add(CoinMarket coin, String name, MiningAlgorithm algorithm, LocalDate from,
                            @Nullable LocalDate until, double blockSeconds, ToDoubleFunction<LocalDate> reward) {
        SPECS.put(coin, new ChainSpec(coin, name, algorithm, from, until, blockSeconds, reward));
    }

    public static ChainSpec of(CoinMarket coin) {
        return SPECS.get(coin);
    }

    /** The chains that can be mined on {@code date}, in the order of the rig's dropdown. */
    public static List<ChainSpec> selectableOn(LocalDate date) {
        List<ChainSpec> result = new ArrayList<>();
        for (ChainSpec spec : SPECS.values()) {
            if (spec.minableOn(date)) result.add(spec);
        }
        return result;
    }

    /** True from the chain's first block until its proof of work ended. */
    public boolean minableOn(LocalDate date) {
        return !date.isBefore(from) && (until == null || date.isBefore(until));
    }

    public CoinMarket coin() {
        return coin;
    }

    public String name() {
        return name;
    }

    public MiningAlgorithm algorithm() {
        return algorithm;
    }

    /** The first day of the chain. */
    public LocalDate from() {
        return from;
    }

    /** Seconds of chain time per block. */
    public double blockSeconds() {
        return blockSeconds;
    }

    /** Coins per block on {@code date}; 0 while the chain is not mineable. */
    public double rewardOn(LocalDate date) {
        return minableOn(date) ? reward.applyAsDouble(date) : 0.0;
    }
}
