package com.example.datacenter.wallet;

import com.example.datacenter.DataCenterMod;
import com.example.datacenter.trading.CoinMarket;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * Every wallet of the world, by owner key, kept in the overworld.
 *
 * <p>Worlds from before per-owner wallets had one world-wide wallet; the first player to open
 * his wallet inherits it and is remembered as the {@linkplain #legacyOwner() legacy owner}.
 */
public class WalletStore extends SavedData {
    private static final String ID = "datacenter_wallets";
    /** Id of the single world-wide wallet this replaces. */
    private static final String LEGACY_ID = "datacenter_wallet";

    private final Map<UUID, Wallet> wallets = new HashMap<>();
    @Nullable
    private UUID legacyOwner;
    /** The old world-wide wallet while nobody has inherited it yet. */
    @Nullable
    private CompoundTag legacyWallet;
    @Nullable
    MinecraftServer server;

    public static WalletStore get(ServerLevel level) {
        DimensionDataStorage storage = level.getServer().overworld().getDataStorage();
        Factory<WalletStore> factory = new Factory<>(WalletStore::new, WalletStore::load);
        WalletStore store = storage.get(factory, ID);
        if (store == null) {
            // The old single wallet is picked up only when this file is first created.
            store = storage.computeIfAbsent(factory, ID);
            Legacy old = storage.get(new Factory<>(Legacy::new, Legacy::load), LEGACY_ID);
            if (old != null) {
                store.legacyWallet = old.tag;
                store.setDirty();
            }
        }
        store.server = level.getServer();
        return store;
    }

    /** The wallet of one owner key, created empty on first use. */
    public Wallet wallet(UUID ownerKey) {
        return wallets.computeIfAbsent(ownerKey, key -> new Wallet(this, key));
    }

    /** The player who inherited the old world-wide wallet; null if the world never had one. */
    @Nullable
    public UUID legacyOwner() {
        return legacyOwner;
    }

    /** Hands a not yet inherited world-wide wallet to this player's wallet. */
    void inheritLegacy(UUID playerId, UUID key) {
        if (legacyWallet == null || legacyOwner != null) {
            return;
        }
        Wallet wallet = wallet(key);
        wallet.addUsdCents(legacyWallet.getLong("usdCents"));
        CompoundTag coins = legacyWallet.getCompound("coins");
        for (CoinMarket coin : CoinMarket.values()) {
            wallet.addUnits(coin, coins.getLong(coin.ticker));
        }
        legacyOwner = playerId;
        legacyWallet = null;
        setDirty();
        DataCenterMod.LOGGER.info("The world's wallet moved to player {}.", playerId);
    }

    private static WalletStore load(CompoundTag tag, HolderLookup.Provider registries) {
        WalletStore store = new WalletStore();
        for (Tag t : tag.getList("wallets", Tag.TAG_COMPOUND)) {
            CompoundTag e = (CompoundTag) t;
            Wallet wallet = store.wallet(e.getUUID("owner"));
            wallet.usdCents = Math.max(0L, e.getLong("usdCents"));
            CompoundTag coins = e.getCompound("coins");
            for (CoinMarket coin : CoinMarket.values()) {
                wallet.units[coin.ordinal()] = Math.max(0L, coins.getLong(coin.ticker));
            }
        }
        if (tag.hasUUID("legacyOwner")) {
            store.legacyOwner = tag.getUUID("legacyOwner");
        }
        if (tag.contains("legacyWallet")) {
            store.legacyWallet = tag.getCompound("legacyWallet");
        }
        return store;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        wallets.forEach((key, wallet) -> {
            CompoundTag e = new CompoundTag();
            e.putUUID("owner", key);
            e.putLong("usdCents", wallet.usdCents);
            CompoundTag coins = new CompoundTag();
            for (CoinMarket coin : CoinMarket.values()) {
                if (wallet.units(coin) > 0L) {
                    coins.putLong(coin.ticker, wallet.units(coin));
                }
            }
            e.put("coins", coins);
            list.add(e);
        });
        tag.put("wallets", list);
        if (legacyOwner != null) {
            tag.putUUID("legacyOwner", legacyOwner);
        }
        if (legacyWallet != null) {
            tag.put("legacyWallet", legacyWallet);
        }
        return tag;
    }

    /** The old world-wide wallet ({@code usdCents}, {@code coins} by ticker), read once. */
    private static final class Legacy extends SavedData {
        CompoundTag tag = new CompoundTag();

        private static Legacy load(CompoundTag tag, HolderLookup.Provider registries) {
            Legacy legacy = new Legacy();
            legacy.tag = tag.copy();
            return legacy;
        }

        @Override
        public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
            return this.tag.copy();
        }
    }
}
