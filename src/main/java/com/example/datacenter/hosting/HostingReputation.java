package com.example.datacenter.hosting;

import com.example.datacenter.DataCenterMod;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.registry.ModAdvancements;
import com.example.datacenter.wallet.OwnerMessages;
import com.example.datacenter.wallet.WalletOwners;
import com.example.datacenter.wallet.WalletStore;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * Reputation with hosting customers, per owner, and the customer class it
 * unlocks.
 *
 * <p>Service earns points, throttling, overload, downtime and crashes cost
 * them. When an owner first crosses a class's threshold, the matching
 * {@code operations/customers_*} advancements are awarded. A fall of up to
 * {@link #DROP_MARGIN} points below a class's threshold keeps the class.</p>
 *
 * <p>Scores are kept in one {@code owner -> score} map in the overworld.</p>
 */
public class HostingReputation {

    /**
     * Scores are kept within 0 to this value by adjust.
     */
    public static final double MAX_POINTS = 1_000.0;

    /** Points per bay-hour of uninterrupted service. */
    public static final double GAIN_PER_BAY_HOUR = 0.05;
    /** Points lost per bay-hour served while throttled or overloaded. */
    public static final double THROTTLE_PENALTY_PER_BAY_HOUR = 0.05;
    /** Points per bay-hour of downtime. */
    public static final double DOWNTIME_PENALTY_PER_BAY_HOUR = 0.025;
    /** Knock on a tenant's patience when its server dies. */
    public static final double CRASH_PENALTY = 20.0;
    /** How far below a class's threshold the score may fall without losing it. */
    public static final int DROP_MARGIN = 25;
    /** Service-gain bonus per certification tier: gains scale by
     *  {@code 1 + 0.25 * tier}. */
    public static final double CERTIFICATION_GAIN_BONUS_PER_TIER = 0.25;

    /** Key of the no-owner bucket. */
    private static final UUID NOBODY = new UUID(0L, 0L);

    private final Store store;
    /** {@code null} for the no-owner bucket. */
    @Nullable
    private final UUID owner;
    /**
     * Every owner starts at zero points in the first class.
     */
    private double points = 0;
    private CustomerClass unlocked = CustomerClass.HOBBYISTS;

    private HostingReputation(Store store, @Nullable UUID owner) {
        this.store = store;
        this.owner = owner;
    }

    /**
     * The reputation for one owner key. A {@code null} key is the no-owner
     * bucket, keyed by the zero UUID. Kept in the overworld, so every
     * dimension shares the owner's standing.
     */
    public static HostingReputation get(ServerLevel level, @Nullable UUID owner) {
        // The no-owner entry is stored under the zero UUID, but its owner field stays null.
        UUID key = owner == null ? NOBODY : owner;
        return Store.get(level).byOwner.computeIfAbsent(key, u -> new HostingReputation(Store.get(level), owner));
    }

    public double getPoints() {
        return points;
    }

    public CustomerClass getUnlockedClass() {
        return unlocked;
    }

    /**
     * Credit one settled tick of service.
     *
     * @param earningBays bays that ran and earned this tick
     * @param throttled   the rack was throttling: the earning bays lose
     *     points instead of gaining them
     * @param certificationLevel certification tier, raising the gain
     */
    public void recordService(MinecraftServer server, int earningBays, boolean throttled, int certificationLevel,
                              int downBays) {
        // Whole-bay form with no overloaded bays.
        recordService(server, earningBays, throttled, certificationLevel, downBays, 0.0);
    }

    // Overloaded bays (in bay-equivalents) earn nothing and cost points at the
    // throttle rate; the remaining earning bays gain as usual.
    public void recordService(MinecraftServer server, double earningBays, boolean throttled, int certificationLevel, double downBays, double overloaded) {
        // Reputation moves with fictional time per tick.
        double hours = MiningEra.fictionalHoursPerTick();
        double delta = 0;
        if (earningBays > 0) {
            // Overloaded bays are taken out of the gain and then charged at the throttle rate,
            // capped at the earning bays. Example: 4 earning, 1 overloaded, tier 2, 1 hour gives
            // 0.225 − 0.05 = 0.175.
            double served = Math.max(0, earningBays - Math.max(0, overloaded));
            // While throttled, every earning bay costs points and the certification bonus is
            // ignored.
            delta += throttled
                    ? -THROTTLE_PENALTY_PER_BAY_HOUR * earningBays * hours
                    : GAIN_PER_BAY_HOUR * served * hours * (1 + CERTIFICATION_GAIN_BONUS_PER_TIER * certificationLevel)
                    - THROTTLE_PENALTY_PER_BAY_HOUR * Math.min(earningBays, Math.max(0, overloaded)) * hours;
        }
        // Downtime is charged even when no bay earned.
        delta -= DOWNTIME_PENALTY_PER_BAY_HOUR * Math.max(0, downBays) * hours;
        // A zero change skips adjust, so the store is not marked dirty.
        if (delta != 0) {
            adjust(server, delta);
        }
    }

    /** Generic loss of points. */
    public void penalize(MinecraftServer server, double points) {
        // The sign is ignored: any value is taken as a loss.
        adjust(server, -Math.abs(points));
    }

    /** A tenant's server died. */
    public void recordCrash(MinecraftServer server) {
        adjust(server, -CRASH_PENALTY);
    }

    private void adjust(MinecraftServer server, double delta) {
        this.points = Math.max(0, Math.min(MAX_POINTS, this.points + delta));
        store.setDirty();

        CustomerClass now = classFor(this.points, this.unlocked);
        if (now != this.unlocked) {
            // Rises are judged by ordinal, so CustomerClass must be declared in ascending
            // threshold order. classFor relies on the same order.
            boolean gained = now.ordinal() > this.unlocked.ordinal();
            this.unlocked = now;
            if (gained) {
                // Award every class above the first up to the new one, so a
                // jump over several classes awards each of them.
                for (CustomerClass c : CustomerClass.values()) {
                    // Every class from ordinal 1 up to the new one is awarded again on each rise.
                    if (c.ordinal() >= 1 && c.ordinal() <= now.ordinal()) {
                        ModAdvancements.awardTo(server, owner, "operations/customers_" + c.name().toLowerCase(Locale.ROOT));
                    }
                }
            }
            Component changed = Component.translatable(gained ? "news.hosting.reputation_up" : "news.hosting.reputation_down",
                    Component.translatable(now.translationKey()),
                    Math.round((now.incomeMultiplier - 1) * 100));
            // The owner is told about falls as well as rises.
            OwnerMessages.toOwner(server, owner, Component.translatable("news.prefix").append(changed));
        }
    }

    /**
     * The class a score qualifies for. Rising is immediate; falling keeps a
     * class until the score leaves its headroom, so wobbling around a
     * threshold doesn't flap unlocks.
     */
    static CustomerClass classFor(double points, CustomerClass current) {
        // Example: with a current threshold of 100, a score of 80 keeps the class because it is
        // within 25. A score of 74 drops to whatever class it qualifies for, even several classes
        // lower.
        CustomerClass qualified = CustomerClass.HOBBYISTS;
        for (CustomerClass c : CustomerClass.values()) {
            if (points >= c.threshold) {
                qualified = c;
            }
        }
        // Headroom protects only the current class, never a lower one it would fall to.
        if (qualified.ordinal() < current.ordinal() && points >= current.threshold - DROP_MARGIN) {
            return current;
        }
        return qualified;
    }

    /** The overworld-wide ledger: one entry per owner. */
    static final class Store extends SavedData {
        private static final String ID = "datacenter_hosting_reputations";
        /** Id of the single world-wide score this replaces. */
        private static final String LEGACY_ID = "datacenter_hosting_reputation";

        /**
         * The no-owner bucket is keyed by NOBODY, never by null.
         */
        final Map<UUID, HostingReputation> byOwner = new HashMap<>();

        static Store get(ServerLevel level) {
            // Always the overworld's storage, whatever level is passed.
            DimensionDataStorage storage = level.getServer().overworld().getDataStorage();
            // The old single score is migrated only when this file is first created.
            Store store = storage.get(new SavedData.Factory<>(Store::new, Store::load), ID);
            if (store != null) {
                return store;
            }
            store = storage.computeIfAbsent(new SavedData.Factory<>(Store::new, Store::load), ID);
            store.migrateLegacy(level);
            return store;
        }

        /**
         * Moves the old world-wide score to the legacy owner, translated to
         * the current owner key.
         */
        private void migrateLegacy(ServerLevel level) {
            Legacy old = level.getServer().overworld().getDataStorage()
                    .get(new SavedData.Factory<>(Legacy::new, Legacy::load), LEGACY_ID);
            // No legacy file or no legacy points leaves the new store empty.
            if (old == null || old.points <= 0) {
                return;
            }
            UUID first = WalletStore.get(level).legacyOwner();
            // The legacy owner is translated to its current owner key. Without one, the score goes
            // to the no-owner bucket.
            UUID key = first == null ? NOBODY : WalletOwners.keyFor(level, first);
            // The zero key maps back to a null owner, as in get.
            HostingReputation rep = new HostingReputation(this, NOBODY.equals(key) ? null : key);
            rep.points = old.points;
            rep.unlocked = old.unlocked;
            // The store was just created, so nothing is overwritten.
            byOwner.put(key, rep);
            setDirty();
            DataCenterMod.LOGGER.info("Hosting reputation ({} points) moved from the world to owner {}.",
                    Math.round(old.points), key);
        }

        private static Store load(CompoundTag tag, HolderLookup.Provider registries) {
            Store store = new Store();
            // The class is stored by ordinal, so reordering CustomerClass changes which class
            // saved scores load as.
            for (Tag t : tag.getList("owners", Tag.TAG_COMPOUND)) {
                CompoundTag e = (CompoundTag) t;
                UUID key = e.getUUID("owner");
                HostingReputation rep = new HostingReputation(store, NOBODY.equals(key) ? null : key);
                rep.points = e.getDouble("points");
                rep.unlocked = CustomerClass.ofOrdinal(e.getInt("class"));
                store.byOwner.put(key, rep);
            }
            return store;
        }

        @Override
        public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
            ListTag list = new ListTag();
            byOwner.forEach((key, rep) -> {
                CompoundTag e = new CompoundTag();
                e.putUUID("owner", key);
                e.putDouble("points", rep.points);
                // Saved by ordinal; see load.
                e.putInt("class", rep.unlocked.ordinal());
                list.add(e);
            });
            tag.put("owners", list);
            return tag;
        }
    }

    /** The old world-wide score, read once for migration. */
    private static final class Legacy extends SavedData {
        /**
         * Only read for migration. save exists because SavedData requires it.
         */
        double points;
        CustomerClass unlocked = CustomerClass.HOBBYISTS;

        private static Legacy load(CompoundTag tag, HolderLookup.Provider registries) {
            Legacy legacy = new Legacy();
            legacy.points = tag.getDouble("points");
            legacy.unlocked = CustomerClass.ofOrdinal(tag.getInt("class"));
            return legacy;
        }

        @Override
        public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
            tag.putDouble("points", points);
            tag.putInt("class", unlocked.ordinal());
            return tag;
        }
    }
}
