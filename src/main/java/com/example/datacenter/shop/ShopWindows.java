package com.example.datacenter.shop;

import java.time.LocalDate;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Optional sale windows for catalog entries: the first day and the last day an entry is sold.
 */
public final class ShopWindows {
    private ShopWindows() {}

    // Identity maps: entries are matched by object, not by equals/hashCode.
    private static final Map<ShopEntry, LocalDate> NOT_BEFORE = new IdentityHashMap<>();
    private static final Map<ShopEntry, LocalDate> UNTIL = new IdentityHashMap<>();

    /** Fluent binding for catalog authors: returns the entry for chaining. */
    public static ShopEntry notBefore(ShopEntry entry, LocalDate from) {
        NOT_BEFORE.put(entry, from);
        return entry;
    }

    /** Fluent binding for catalog authors: returns the entry for chaining. */
    public static ShopEntry until(ShopEntry entry, LocalDate lastDay) {
        UNTIL.put(entry, lastDay);
        return entry;
    }

    /** Not yet on sale on {@code today} (entries without a start day never are). */
    public static boolean notYet(ShopEntry entry, LocalDate today) {
        // Fast path while no start days are bound.
        if (NOT_BEFORE.isEmpty()) return false;
        LocalDate from = NOT_BEFORE.get(entry);
        // The start day itself is already on sale.
        return from != null && today.isBefore(from);
    }

    /** Retired — past its last sale day. */
    public static boolean discontinued(ShopEntry entry, LocalDate today) {
        if (UNTIL.isEmpty()) return false;
        LocalDate until = UNTIL.get(entry);
        // The last day itself is still on sale.
        return until != null && today.isAfter(until);
    }

    public static LocalDate from(ShopEntry entry) {
        // Null when no start day is bound.
        return NOT_BEFORE.get(entry);
    }

    public static LocalDate lastDay(ShopEntry entry) {
        // Null when no last day is bound.
        return UNTIL.get(entry);
    }
}
