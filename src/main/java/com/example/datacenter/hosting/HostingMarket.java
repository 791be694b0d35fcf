package com.example.datacenter.hosting;

import com.example.datacenter.mining.MiningEra;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

/**
 * Per-world hosting book. Each product has per-owner customer clocks in
 * {@link HostingCustomers}. Hosting machines {@link #report report} their
 * places (or {@link #forget forget} them) during the tick; once per server
 * tick {@link #endTick} steps the customer clocks of every owner that was
 * touched or still has customers. It never touches a block.
 */
public final class HostingMarket {
    /** Book key used for a null owner. */
    private static final UUID NOBODY = new UUID(0L, 0L);

    /** owner -> products touched this tick. */
    private static final Map<UUID, EnumSet<HostingProduct>> TOUCHED = new HashMap<>();

    private HostingMarket() {}

    /**
     * Maps a null owner to NOBODY so null owners share one TOUCHED entry; endTick maps it back to
     * null before calling the books.
     */
    private static UUID key(@Nullable UUID owner) {
        return owner == null ? NOBODY : owner;
    }

    /** Marks {@code product} as active for {@code owner} this tick without
     *  reporting any places. */
    public static void touch(@Nullable UUID owner, HostingProduct product) {
        if (product != null) {
            // An EnumSet holds each product at most once per owner, however many machines report
            // it in the tick.
            TOUCHED.computeIfAbsent(key(owner), k -> EnumSet.noneOf(HostingProduct.class))
                    .add(product);
        }
    }

    /** Records {@code places} for one host machine, keyed by its
     *  {@link #machineKey machine key} under {@code owner}'s book, and
     *  touches the product for this tick. */
    public static void report(ServerLevel level, @Nullable UUID owner, HostingProduct product,
                              String machine, double places) {
        if (product == null) {
            return;
        }
        touch(owner, product);
        // The books get the raw owner, which may be null; NOBODY is used only as the TOUCHED key.
        HostingCustomers.get(level).setPlaces(owner, product, machine, places);
    }

    /** Sets a machine's places under {@code owner}'s book to zero. */
    public static void forget(ServerLevel level, @Nullable UUID owner, HostingProduct product,
                              String machine) {
        if (product == null) {
            return;
        }
        // This does not touch the product, so the owner is stepped afterwards only while customers
        // remain.
        HostingCustomers.get(level).setPlaces(owner, product, machine, 0.0);
    }

    /** A per-machine identity for the places book: its dimension plus
     *  {@link BlockPos#asLong() packed position}. */
    public static String machineKey(ServerLevel level, BlockPos pos) {
        // The dimension is part of the key because the same packed position can exist in several
        // dimensions.
        return level.dimension().location() + "@" + pos.asLong();
    }

    /** The fraction of an offering of {@code ownPlaces} that is taken:
     *  {@code customers / max(ownerPlaces, ownPlaces)}, clamped to
     *  {@code [0,1]}; zero when the offering has no places. */
    public static double takeRate(double customers, double ownerPlaces, double ownPlaces) {
        if (ownPlaces <= 0.0) {
            return 0.0;
        }
        // The rate is measured against the larger of the owner's total and this offering. Example:
        // 30 customers, 100 owner places, 40 own places gives 0.3.
        double offered = Math.max(ownerPlaces, ownPlaces);
        return Math.max(0.0, Math.min(1.0, customers / offered));
    }

    /**
     * Steps every touched owner's customer clocks once, then keeps only owners that still have
     * customers.
     */
    public static void endTick(MinecraftServer server) {
        if (TOUCHED.isEmpty()) {
            return;
        }
        // Date, reputation and customer books are always read from the overworld, whichever level
        // reported.
        ServerLevel level = server.overworld();
        if (level == null) {
            // Without an overworld the tick's touches are dropped, not carried to the next tick.
            TOUCHED.clear();
            return;
        }

        LocalDate today = MiningEra.currentDate(level);
        // 730.5 hours is an average month (365.25 days × 24 / 12), so dtMonths is the tick's
        // length in months.
        double dtMonths = MiningEra.fictionalHoursPerTick() / 730.5;
        HostingCustomers customers = HostingCustomers.get(level);
        for (var entry : TOUCHED.entrySet()) {
            UUID owner = NOBODY.equals(entry.getKey()) ? null : entry.getKey();
            double reputation = HostingReputation.get(level, owner).getPoints();
            for (HostingProduct p : HostingProduct.values()) {
                // Skips products that were neither touched this tick nor still have customers.
                if (!entry.getValue().contains(p) && customers.total(owner, p) <= 0.0) {
                    continue;
                }
                customers.step(owner, p, today, reputation, customers.placesTotal(owner, p), dtMonths);
            }
        }
        // Owners that still have customers are kept so they are stepped next tick.
        TOUCHED.values().forEach(EnumSet::clear);
        // Removal depends only on remaining customers, since the touch sets were just cleared.
        TOUCHED.keySet().removeIf(key -> Arrays.stream(HostingProduct.values())
                .noneMatch(p -> customers.total(NOBODY.equals(key) ? null : key, p) > 0.0));
    }

    /** Drops the tick's touch set. */
    public static void clear() {
        TOUCHED.clear();
    }
}
