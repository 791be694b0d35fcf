package com.example.datacenter.asic;

import com.example.datacenter.endgame.HashCensus;
import com.example.datacenter.mining.ChainSpec;
import com.example.datacenter.mining.DogecoinBlockReward;
import com.example.datacenter.mining.HashrateCensus;
import com.example.datacenter.mining.MiningAlgorithm;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.mining.MiningIncome;
import com.example.datacenter.mining.MiningPolicy;
import com.example.datacenter.trading.CoinMarket;
import com.example.datacenter.wallet.MachineOwner;
import com.example.datacenter.wallet.Wallet;

import java.time.LocalDate;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
import net.neoforged.neoforge.items.ItemStackHandler;

/** What ASIC miners, shelves and the mining container share: payouts, the water loop, cooling. */
public final class AsicMining {
    /** Water a loop holds, mB. */
    public static final int LOOP_CAPACITY_MB = 4_000;
    /** Watts of heat one mB of circulating water carries off per tick. */
    static final int WATTS_PER_MB = 500;

    private AsicMining() {
    }

    public static boolean isWater(FluidStack stack) {
        return stack.is(Fluids.WATER);
    }

    /** The airflow of a unit's own fans for its power draw. */
    public static float coolingCfm(int powerDrawWatts) {
        return powerDrawWatts * 0.5f;
    }

    /** The coin a model mines out of the box: the first coin of its first algorithm. */
    public static CoinMarket defaultChain(AsicSpec spec) {
        for (MiningAlgorithm algorithm : MiningAlgorithm.values()) {
            if (!spec.supportedAlgorithms().contains(algorithm)) continue;
            for (CoinMarket coin : CoinMarket.values()) {
                if (ChainSpec.of(coin).algorithm() == algorithm) return coin;
            }
        }
        return CoinMarket.BTC;
    }

    /** Whether the model can mine more than one coin. */
    public static boolean hasChoice(AsicSpec spec) {
        int coins = 0;
        for (CoinMarket coin : CoinMarket.values()) {
            if (spec.supportedAlgorithms().contains(ChainSpec.of(coin).algorithm())) coins++;
        }
        return coins > 1;
    }

    /**
     * A closed water loop: each tick the water heated last tick has cooled and flows back, and as
     * much water as the heat needs is pumped through.
     */
    public static final class Loop {
        private int flowMb;
        private int hotMb;

        /** Pumps water for {@code watts} of heat; true when the loop had enough water. */
        public boolean circulate(FluidTank water, int watts) {
            if (hotMb > 0) water.fill(new FluidStack(Fluids.WATER, hotMb), IFluidHandler.FluidAction.EXECUTE);
            int needed = (watts + WATTS_PER_MB - 1) / WATTS_PER_MB;
            flowMb = water.drain(needed, IFluidHandler.FluidAction.EXECUTE).getAmount();
            hotMb = flowMb;
            return flowMb >= needed;
        }

        public int flowMb() { return flowMb; }
        public int hotMb() { return hotMb; }
    }

    /**
     * One machine's mining on one coin: pays its owner (SHA-256 through the owner's pool or solo
     * choice, others through a pool) and, for Litecoin after merge mining began, bonus Dogecoin.
     */
    public static final class Payout {
        private final MiningIncome.Account account = new MiningIncome.Account();
        private final MiningIncome.Account dogeAccount = new MiningIncome.Account();
        private long ratePerHour;
        private long dogeRatePerHour;
        private int mode;

        public void mine(ServerLevel level, MachineOwner owner, CoinMarket chain, long hashrate) {
            LocalDate today = MiningEra.currentDate(level);
            MiningAlgorithm algorithm = ChainSpec.of(chain).algorithm();
            mode = algorithm == MiningAlgorithm.SHA256
                    ? MiningPolicy.forKey(level, owner.key(level)).payoutMode(today) : MiningPolicy.POOL;
            boolean solo = mode != MiningPolicy.POOL;
            Wallet wallet = owner.wallet(level);
            if (wallet == null) wallet = Wallet.UNOWNED;
            HashrateCensus.report(chain, hashrate);
            HashCensus.report(level, owner, algorithm, hashrate);
            ratePerHour = hashrate <= 0 ? 0L : MiningIncome.ratePerHour(level, chain, hashrate, solo, 1.0);
            if (hashrate > 0) MiningIncome.mine(level, wallet, chain, hashrate, solo, 1.0, account);
            boolean merge = chain == CoinMarket.LTC
                    && !today.isBefore(DogecoinBlockReward.MERGE_MINING_WITH_LITECOIN_START);
            dogeRatePerHour = merge && hashrate > 0
                    ? MiningIncome.ratePerHour(level, CoinMarket.DOGE, hashrate, false, 1.0) : 0L;
            if (dogeRatePerHour > 0) MiningIncome.mine(level, wallet, CoinMarket.DOGE, hashrate, false, 1.0, dogeAccount);
        }

        /** Expected base units per fictional hour. */
        public long ratePerHour() { return ratePerHour; }
        public long dogeRatePerHour() { return dogeRatePerHour; }
        /** {@link MiningPolicy#POOL}, {@link MiningPolicy#SOLO} or {@link MiningPolicy#NO_POOLS_YET}. */
        public int mode() { return mode; }
        public int soloBlocks() { return account.soloBlocks(); }

        public void save(CompoundTag tag, String key) {
            account.save(tag, key);
            dogeAccount.save(tag, key + "Doge");
        }

        public void load(CompoundTag tag, String key) {
            account.load(tag, key);
            dogeAccount.load(tag, key + "Doge");
        }
    }

    /** Slots that each take one ASIC unit; {@code changed} runs when their contents change. */
    static ItemStackHandler unitSlots(int slots, Runnable changed) {
        return new ItemStackHandler(slots) {
            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                return AsicMinerBlock.specOf(stack) != null;
            }

            @Override
            public int getSlotLimit(int slot) {
                return 1;
            }

            @Override
            protected void onContentsChanged(int slot) {
                changed.run();
            }
        };
    }
}
