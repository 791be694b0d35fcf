package com.example.datacenter.mining;

import com.example.datacenter.Config;
import com.example.datacenter.politics.Politics;
import com.example.datacenter.trading.CoinMarket;
import com.example.datacenter.wallet.Wallet;

import java.time.LocalDate;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * What mining pays, for every miner alike: the machine's {@link NetworkShare share} of the
 * chain's blocks over the fictional time of one tick, times the block reward,
 * {@code economy.miningIncomeMultiplier} and the mining-regulation factor of {@link Politics}.
 * Through a pool the expected amount is paid out minus {@code economy.poolFeePercent}; solo the
 * machine finds whole blocks by luck. With {@code mining.enforceSupplyCap} a capped coin stops
 * paying once the world has emitted its cap.
 */
public final class MiningIncome {
    /** The mining-regulation factor, refreshed every tick by {@link #refreshPolitics}. */
    private static double politicsFactor = 1.0;

    private MiningIncome() {
    }

    public static void refreshPolitics(MinecraftServer server) {
        politicsFactor = Politics.get(server.overworld()).miningFactor();
    }

    /** One machine's payout state on one coin: the fraction of a base unit not yet paid, its solo blocks. */
    public static final class Account {
        private double carry;
        private int soloBlocks;

        public int soloBlocks() {
            return soloBlocks;
        }

        public void save(CompoundTag tag, String key) {
            CompoundTag t = new CompoundTag();
            t.putDouble("carry", carry);
            t.putInt("soloBlocks", soloBlocks);
            tag.put(key, t);
        }

        public void load(CompoundTag tag, String key) {
            CompoundTag t = tag.getCompound(key);
            carry = t.getDouble("carry");
            soloBlocks = t.getInt("soloBlocks");
        }
    }

    /** Expected base units of {@code coin} per tick for {@code hashrate} today, before any fee. */
    public static double unitsPerTick(ServerLevel level, CoinMarket coin, double hashrate) {
        LocalDate today = MiningEra.currentDate(level);
        ChainSpec spec = ChainSpec.of(coin);
        double share = NetworkShare.shareOf(coin, today, hashrate);
        if (share <= 0.0 || capReached(level, coin)) return 0.0;
        double blocks = share * MiningEra.fictionalSecondsPerTick() / spec.blockSeconds();
        return blocks * unitsPerBlock(spec, today);
    }

    /** The expected payout per fictional hour, as a machine's screen shows it. */
    public static long ratePerHour(ServerLevel level, CoinMarket coin, double hashrate, boolean solo, double keep) {
        double perTick = unitsPerTick(level, coin, hashrate) * keep * (solo ? 1.0 : 1.0 - poolFee());
        return Math.round(perTick / MiningEra.fictionalHoursPerTick());
    }

    /**
     * Mines one tick of {@code coin} with {@code hashrate} and pays it into {@code wallet}.
     * {@code keep} is the part of the earnings the machine keeps (its software's vendor fee off).
     * Returns the base units paid.
     */
    public static long mine(ServerLevel level, Wallet wallet, CoinMarket coin, double hashrate, boolean solo,
                            double keep, Account account) {
        double expected = unitsPerTick(level, coin, hashrate) * keep;
        if (expected <= 0.0) return 0L;
        long paid;
        if (solo) {
            ChainSpec spec = ChainSpec.of(coin);
            double perBlock = unitsPerBlock(spec, MiningEra.currentDate(level)) * keep;
            double chance = expected / perBlock;
            int found = (int) chance + (level.getRandom().nextDouble() < chance - (int) chance ? 1 : 0);
            if (found == 0) return 0L;
            account.soloBlocks += found;
            Emission.get(level).soloBlocks += found;
            paid = Math.round(found * perBlock);
        } else {
            account.carry += expected * (1.0 - poolFee());
            paid = (long) account.carry;
            account.carry -= paid;
        }
        if (paid > 0) {
            wallet.addUnits(coin, paid);
            Emission emission = Emission.get(level);
            emission.emitted[coin.ordinal()] += paid;
            emission.setDirty();
        }
        return paid;
    }

    /** Blocks found solo in this world, by every miner. */
    public static int worldSoloBlocks(ServerLevel level) {
        return Emission.get(level).soloBlocks;
    }

    private static double unitsPerBlock(ChainSpec spec, LocalDate day) {
        return spec.rewardOn(day) * spec.coin().unitsPerCoin * Config.MINING_INCOME_MULTIPLIER.get() * politicsFactor;
    }

    private static double poolFee() {
        return Config.POOL_FEE_PERCENT.get() / 100.0;
    }

    private static boolean capReached(ServerLevel level, CoinMarket coin) {
        if (!Config.ENFORCE_SUPPLY_CAP.get()) return false;
        double cap = switch (coin) {
            case BTC -> 21e6;
            case LTC -> 84e6;
            case KAS -> 28.7e9;
            case XMR -> 18.4e6;
            default -> 0.0;
        };
        return cap > 0.0 && Emission.get(level).emitted[coin.ordinal()] >= cap * coin.unitsPerCoin;
    }

    /** What this world has mined: base units per coin, and the blocks found solo. */
    private static final class Emission extends SavedData {
        static final String ID = "datacenter_mining";
        final double[] emitted = new double[CoinMarket.values().length];
        int soloBlocks;

        static Emission get(ServerLevel level) {
            return level.getServer().overworld().getDataStorage()
                    .computeIfAbsent(new SavedData.Factory<>(Emission::new, Emission::load), ID);
        }

        static Emission load(CompoundTag tag, HolderLookup.Provider registries) {
            Emission e = new Emission();
            for (CoinMarket coin : CoinMarket.values()) e.emitted[coin.ordinal()] = tag.getDouble(coin.ticker);
            e.soloBlocks = tag.getInt("soloBlocks");
            return e;
        }

        @Override
        public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
            for (CoinMarket coin : CoinMarket.values()) tag.putDouble(coin.ticker, emitted[coin.ordinal()]);
            tag.putInt("soloBlocks", soloBlocks);
            return tag;
        }
    }
}
