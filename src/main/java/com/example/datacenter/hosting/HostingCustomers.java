/*
 * Keeps per-owner hosting customer state for each product: customer counts split by segment, the
 * last order and cancellation flow, and the places each machine offers, with a running total of
 * those places. A null owner is folded into the shared NOBODY key, so unowned data forms one
 * bucket. step and outage change the counts in place through HostingGrowth, and setPlaces keeps
 * placeTotals in line with places. save writes only counts and places, so load rebuilds
 * placeTotals from places, and flow reads Flow.NONE until step runs again.
 */
package com.example.datacenter.hosting;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class HostingCustomers extends SavedData {

    public static final String ID = "datacenter_hosting_customers";

    /**
     * Always goes through the server's overworld storage, so every level of the server shares one
     * instance; computeIfAbsent uses the constructor for a new world and load when saved data
     * exists.
     */
    public static HostingCustomers get(ServerLevel level) {
        return level.getServer().overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(HostingCustomers::new, HostingCustomers::load),
                ID);
    }

    private static final java.util.UUID NOBODY = new java.util.UUID(0L, 0L);

    /**
     * Length of every per-product count array; index s is the ordinal of a CustomerSegment, as
     * load and save rely on.
     */
    private static final int SEGMENTS = CustomerSegment.values().length;

    /**
     * Owner, then product, then one count per segment; the arrays are the live state that
     * HostingGrowth.step and outage modify in place.
     */
    private final Map<java.util.UUID, EnumMap<HostingProduct, double[]>> counts = new HashMap<>();
    /**
     * Written only by step and never saved.
     */
    private final Map<java.util.UUID, EnumMap<HostingProduct, Flow>> flows = new HashMap<>();

    /**
     * orders is the monthly order rate passed to HostingGrowth.step; cancellations is
     * churnPerMonth measured on the counts after that step.
     */
    public record Flow(double orders, double cancellations) {
        static final Flow NONE = new Flow(0, 0);
    }

    /**
     * Every public method routes the owner through here, so null and NOBODY address the same
     * entries.
     */
    private static java.util.UUID key(@Nullable java.util.UUID owner) {
        return owner == null ? NOBODY : owner;
    }

    /**
     * Creates the nested map and a zeroed array on demand and returns the live array, so writes by
     * the caller change stored state; only the mutating methods use it.
     */
    private double[] countsOf(@Nullable java.util.UUID owner, HostingProduct product) {
        return counts.computeIfAbsent(key(owner), k -> new EnumMap<>(HostingProduct.class))
                .computeIfAbsent(product, p -> new double[SEGMENTS]);
    }

    /**
     * Returns a copy, or a fresh zeroed array when nothing is stored, so readers can neither
     * change the counts nor create entries.
     */
    public double[] segments(@Nullable java.util.UUID owner, HostingProduct product) {
        EnumMap<HostingProduct, double[]> byProduct = counts.get(key(owner));
        double[] c = byProduct == null ? null : byProduct.get(product);
        return c == null ? new double[SEGMENTS] : c.clone();
    }

    public double total(@Nullable java.util.UUID owner, HostingProduct product) {
        EnumMap<HostingProduct, double[]> byProduct = counts.get(key(owner));
        double[] c = byProduct == null ? null : byProduct.get(product);
        if (c == null) return 0;
        double sum = 0;
        for (double v : c) sum += v;
        return sum;
    }

    public Flow flow(@Nullable java.util.UUID owner, HostingProduct product) {
        EnumMap<HostingProduct, Flow> byProduct = flows.get(key(owner));
        Flow f = byProduct == null ? null : byProduct.get(product);
        return f == null ? Flow.NONE : f;
    }


    /**
     * Records how many places one machine offers. A non-finite or negative n counts as 0, which
     * removes that machine. Example: machine "a" set to 5, then to 8, adds 5 and then 3 to the
     * total; setting it to 0 then removes the entry and subtracts 8.
     */
    public void setPlaces(@Nullable java.util.UUID owner, HostingProduct product, String machine,
                          double n) {
        double v = Double.isFinite(n) ? Math.max(0, n) : 0;
        if (v <= 0) {
            EnumMap<HostingProduct, Map<String, Double>> byProduct = places.get(key(owner));
            Map<String, Double> m = byProduct == null ? null : byProduct.get(product);
            Double old = m == null ? null : m.remove(machine);
            if (old != null) {
                // Passing m.isEmpty() forces the total to exactly 0 once the last machine is gone,
                // which drops any rounding drift left by earlier deltas.
                addToTotal(key(owner), product, -old, m.isEmpty());
                setDirty();
            }
            return;
        }
        Double old = places.computeIfAbsent(key(owner), k -> new EnumMap<>(HostingProduct.class))
                .computeIfAbsent(product, p -> new HashMap<>()).put(machine, v);
        addToTotal(key(owner), product, v - (old == null ? 0 : old), false);
        // The delta is applied either way, but a change under 1e-6 does not mark the data for
        // saving.
        if (old == null || Math.abs(old - v) > 1e-6) setDirty();
    }

    private void addToTotal(java.util.UUID owner, HostingProduct product, double delta, boolean nowEmpty) {
        EnumMap<HostingProduct, Double> byProduct = placeTotals
                .computeIfAbsent(owner, k -> new EnumMap<>(HostingProduct.class));
        // The sum is clamped at zero, and nowEmpty overrides it with 0.
        byProduct.put(product, nowEmpty ? 0 : Math.max(0, byProduct.getOrDefault(product, 0.0) + delta));
    }

    /**
     * Reads the cached running sum in constant time; it can differ from placesTotalRecounted by
     * accumulated rounding.
     */
    public double placesTotal(@Nullable java.util.UUID owner, HostingProduct product) {
        EnumMap<HostingProduct, Double> byProduct = placeTotals.get(key(owner));
        Double total = byProduct == null ? null : byProduct.get(product);
        return total == null ? 0 : total;
    }

    /**
     * Sums the per-machine map again from scratch rather than trusting the cached total.
     */
    public double placesTotalRecounted(@Nullable java.util.UUID owner, HostingProduct product) {
        EnumMap<HostingProduct, Map<String, Double>> byProduct = places.get(key(owner));
        Map<String, Double> m = byProduct == null ? null : byProduct.get(product);
        if (m == null) return 0;
        double sum = 0;
        for (double v : m.values()) sum += v;
        return sum;
    }

    /**
     * Owner, then product, then machine key, mapped to places; only positive finite values are
     * ever stored.
     */
    private final Map<java.util.UUID, EnumMap<HostingProduct, Map<String, Double>>> places =
            new HashMap<>();
    private final Map<java.util.UUID, EnumMap<HostingProduct, Double>> placeTotals = new HashMap<>();


    /**
     * Orders are computed before the step. Churn is computed after it, on the counts the step left
     * behind. places caps how many customers fit, and dtMonths is the elapsed time in months. The
     * data is always marked dirty.
     */
    public void step(@Nullable java.util.UUID owner, HostingProduct product, java.time.LocalDate date,
                     double reputationPoints, double places, double dtMonths) {
        double[] c = countsOf(owner, product);
        double orders = HostingGrowth.orders(product, date, reputationPoints);
        HostingGrowth.step(product, c, date, orders, places, dtMonths);
        flows.computeIfAbsent(key(owner), k -> new EnumMap<>(HostingProduct.class))
                .put(product, new Flow(orders, HostingGrowth.churnPerMonth(product, c, date)));
        setDirty();
    }

    public void outage(@Nullable java.util.UUID owner, HostingProduct product, double customersOnBox) {
        double total = total(owner, product);
        if (total <= 0 || customersOnBox <= 0) return;
        // The fraction hit is the customers on the box over all customers. Example: 30 on the box
        // out of 120 passes 0.25, which HostingGrowth.outage clamps to [0, 1].
        HostingGrowth.outage(countsOf(owner, product), customersOnBox / total);
        setDirty();
    }

    /**
     * Overwrites every segment with n spread by the order mix for date, so the segments sum to n
     * whenever the mix sums to 1.
     */
    public void setForTest(@Nullable java.util.UUID owner, HostingProduct product, double n,
                           java.time.LocalDate date) {
        double[] c = countsOf(owner, product);
        double[] mix = HostingGrowth.orderMix(product, date);
        for (int s = 0; s < SEGMENTS; s++) c[s] = n * mix[s];
        setDirty();
    }

    /**
     * Removes the owner from all four maps, including the unsaved flows and totals.
     */
    public void clearForTest(@Nullable java.util.UUID owner) {
        counts.remove(key(owner));
        flows.remove(key(owner));
        places.remove(key(owner));
        placeTotals.remove(key(owner));
        setDirty();
    }


    /**
     * Rebuilds the store from the "owners" list. Entries without a UUID, unknown product or
     * segment ids, and values that are not positive or not finite are all skipped, so only
     * positive counts and places are loaded. Place totals are summed again through addToTotal.
     */
    public static HostingCustomers load(CompoundTag tag, HolderLookup.Provider registries) {
        HostingCustomers store = new HostingCustomers();
        for (Tag t : tag.getList("owners", Tag.TAG_COMPOUND)) {
            CompoundTag e = (CompoundTag) t;
            if (!e.hasUUID("owner")) continue;
            java.util.UUID owner = e.getUUID("owner");
            CompoundTag products = e.getCompound("products");
            for (String productId : products.getAllKeys()) {
                HostingProduct product = HostingProduct.byId(productId);
                if (product == null) continue;
                CompoundTag segs = products.getCompound(productId);
                // A product whose segment values were all dropped still gets a zeroed array.
                double[] c = new double[SEGMENTS];
                for (String segId : segs.getAllKeys()) {
                    CustomerSegment seg = CustomerSegment.byId(segId);
                    double v = segs.getDouble(segId);
                    if (seg != null && v > 0 && Double.isFinite(v)) c[seg.ordinal()] = v;
                }
                store.counts.computeIfAbsent(owner, k -> new EnumMap<>(HostingProduct.class))
                        .put(product, c);
            }
            CompoundTag placeTag = e.getCompound("places");
            for (String productId : placeTag.getAllKeys()) {
                HostingProduct product = HostingProduct.byId(productId);
                if (product == null) continue;
                CompoundTag machines = placeTag.getCompound(productId);
                for (String machine : machines.getAllKeys()) {
                    double v = machines.getDouble(machine);
                    if (v <= 0 || !Double.isFinite(v)) continue;
                    store.places.computeIfAbsent(owner, k -> new EnumMap<>(HostingProduct.class))
                            .computeIfAbsent(product, p -> new HashMap<>()).put(machine, v);
                    store.addToTotal(owner, product, v, false);
                }
            }
        }
        return store;
    }

    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        CustomerSegment[] all = CustomerSegment.values();
        // Owners are the union of both maps, so an owner that has only places is still written.
        java.util.Set<java.util.UUID> owners = new java.util.HashSet<>(counts.keySet());
        owners.addAll(places.keySet());
        for (java.util.UUID owner : owners) {
            CompoundTag products = new CompoundTag();
            counts.getOrDefault(owner, new EnumMap<>(HostingProduct.class)).forEach((product, c) -> {
                CompoundTag segs = new CompoundTag();
                for (int s = 0; s < SEGMENTS; s++) {
                    if (c[s] > 0) segs.putDouble(all[s].id(), c[s]);
                }
                if (!segs.isEmpty()) products.put(product.id(), segs);
            });
            CompoundTag placeTag = new CompoundTag();
            places.getOrDefault(owner, new EnumMap<>(HostingProduct.class)).forEach((product, m) -> {
                CompoundTag machines = new CompoundTag();
                m.forEach((machine, v) -> { if (v > 0) machines.putDouble(machine, v); });
                if (!machines.isEmpty()) placeTag.put(product.id(), machines);
            });
            // An owner with no positive counts and no places is left out. "products" is always
            // written for the rest, while "places" appears only when non-empty.
            if (products.isEmpty() && placeTag.isEmpty()) continue;
            CompoundTag e = new CompoundTag();
            e.putUUID("owner", owner);
            e.put("products", products);
            if (!placeTag.isEmpty()) e.put("places", placeTag);
            list.add(e);
        }
        tag.put("owners", list);
        return tag;
    }
}
