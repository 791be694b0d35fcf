package com.example.datacenter.mining;

import com.example.datacenter.wallet.WalletOwners;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * How an owner's SHA-256 miners are paid: through a pool (the expected share, minus
 * {@code economy.poolFeePercent}) or solo (whole blocks, by luck, no fee). Kept per wallet owner,
 * so a team shares it. Before the first pool opened every miner is solo.
 */
public final class MiningPolicy {
    /** Slush's pool, the first mining pool, opened on this day. */
    public static final LocalDate POOLS_SINCE = LocalDate.of(2010, 11, 27);

    /** Payout modes as the screens show them. */
    public static final int POOL = 0;
    public static final int SOLO = 1;
    public static final int NO_POOLS_YET = 2;

    @Nullable
    private final Store store;
    @Nullable
    private final UUID key;

    private MiningPolicy(@Nullable Store store, @Nullable UUID key) {
        this.store = store;
        this.key = key;
    }

    /** The policy of the wallet owner this player belongs to. */
    public static MiningPolicy forPlayer(ServerLevel level, UUID playerId) {
        return forKey(level, WalletOwners.keyFor(level, playerId));
    }

    /** The policy of a wallet owner key; an unowned machine ({@code null}) mines through a pool. */
    public static MiningPolicy forKey(ServerLevel level, @Nullable UUID ownerKey) {
        if (ownerKey == null) return new MiningPolicy(null, null);
        Store store = level.getServer().overworld().getDataStorage()
                .computeIfAbsent(new SavedData.Factory<>(Store::new, Store::load), Store.ID);
        return new MiningPolicy(store, ownerKey);
    }

    /** Switches between pool and solo; does nothing before there are pools. */
    public void toggle(LocalDate today) {
        if (today.isBefore(POOLS_SINCE) || store == null) return;
        if (!store.solo.remove(key)) store.solo.add(key);
        store.setDirty();
    }

    /** {@link #POOL}, {@link #SOLO} or {@link #NO_POOLS_YET} on {@code today}. */
    public int payoutMode(LocalDate today) {
        if (today.isBefore(POOLS_SINCE)) return NO_POOLS_YET;
        return store != null && store.solo.contains(key) ? SOLO : POOL;
    }

    public boolean solo(LocalDate today) {
        return payoutMode(today) != POOL;
    }

    /** The owners who chose solo mining. */
    private static final class Store extends SavedData {
        static final String ID = "datacenter_mining_policy";
        final Set<UUID> solo = new HashSet<>();

        static Store load(CompoundTag tag, HolderLookup.Provider registries) {
            Store store = new Store();
            ListTag list = tag.getList("solo", Tag.TAG_STRING);
            for (int i = 0; i < list.size(); i++) store.solo.add(UUID.fromString(list.getString(i)));
            return store;
        }

        @Override
        public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
            ListTag list = new ListTag();
            for (UUID id : solo) list.add(StringTag.valueOf(id.toString()));
            tag.put("solo", list);
            return tag;
        }
    }
}
