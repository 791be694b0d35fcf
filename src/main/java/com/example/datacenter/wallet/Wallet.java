package com.example.datacenter.wallet;

import com.example.datacenter.trading.CoinMarket;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

/**
 * One owner's money: a USD balance in whole cents and a balance of each coin in its base units
 * ({@link CoinMarket#unitsPerCoin} per coin). No balance ever goes below zero.
 */
public class Wallet {

    /**
     * Where USD balances live instead of the wallet itself (the Money mod's accounts). Coin
     * balances always stay in the {@link WalletStore}.
     */
    public interface Ledger {
        long balance(MinecraftServer server, UUID owner);

        /** Adds cents; a negative amount takes at most the whole balance. */
        void add(MinecraftServer server, UUID owner, long cents);

        /** Takes the cents only if the balance covers them. */
        boolean trySpend(MinecraftServer server, UUID owner, long cents);
    }

    /** Where the income of machines without an owner goes. */
    public static final Wallet UNOWNED = new Wallet(null, null);

    @Nullable
    private static Ledger ledger;

    @Nullable
    private final WalletStore store;
    @Nullable
    private final UUID owner;
    long usdCents;
    final long[] units = new long[CoinMarket.values().length];

    Wallet(@Nullable WalletStore store, @Nullable UUID owner) {
        this.store = store;
        this.owner = owner;
    }

    /** The wallet of the player's owner key (his team's, with FTB Teams). Server side only. */
    public static Wallet of(Player player) {
        ServerLevel level = (ServerLevel) player.level();
        WalletStore store = WalletStore.get(level);
        UUID key = WalletOwners.keyFor(level, player.getUUID());
        store.inheritLegacy(player.getUUID(), key);
        return store.wallet(key);
    }

    /** Keeps every owned wallet's USD in {@code ledger} from now on. */
    public static void setLedger(Ledger ledger) {
        Wallet.ledger = ledger;
    }

    private boolean inLedger() {
        return ledger != null && store != null && store.server != null;
    }

    public long getUsdCents() {
        return inLedger() ? ledger.balance(store.server, owner) : usdCents;
    }

    public double getUsd() {
        return getUsdCents() / 100.0;
    }

    /** Adds cents; a negative amount takes at most what is there. */
    public void addUsdCents(long cents) {
        if (inLedger()) {
            ledger.add(store.server, owner, cents);
            return;
        }
        usdCents = Math.max(0L, usdCents + cents);
        changed();
    }

    /** Takes the cents if the balance covers them, else takes nothing. */
    public boolean trySpendUsdCents(long cents) {
        if (inLedger()) {
            return ledger.trySpend(store.server, owner, cents);
        }
        if (cents > usdCents) {
            return false;
        }
        usdCents -= cents;
        changed();
        return true;
    }

    /** Balance of one coin in base units. */
    public long units(CoinMarket coin) {
        return units[coin.ordinal()];
    }

    /** Balance of one coin in whole coins. */
    public double coins(CoinMarket coin) {
        return units(coin) / coin.unitsPerCoin;
    }

    /** Adds base units of a coin; a negative amount takes at most what is there. */
    public void addUnits(CoinMarket coin, long amount) {
        units[coin.ordinal()] = Math.max(0L, units[coin.ordinal()] + amount);
        changed();
    }

    /**
     * Sells up to {@code amount} base units at {@code fillPriceUsd} per coin; returns the cents
     * credited.
     */
    public long sellUnits(CoinMarket coin, long amount, double fillPriceUsd) {
        long sold = Math.min(amount, units(coin));
        if (sold <= 0L) {
            return 0L;
        }
        long cents = (long) Math.floor(sold / coin.unitsPerCoin * fillPriceUsd * 100.0);
        units[coin.ordinal()] -= sold;
        changed();
        addUsdCents(cents);
        return cents;
    }

    /** Sells the whole balance of a coin; returns the cents credited. */
    public long sellAll(CoinMarket coin, double fillPriceUsd) {
        return sellUnits(coin, units(coin), fillPriceUsd);
    }

    private void changed() {
        if (store != null) {
            store.setDirty();
        }
    }
}
