package com.example.datacenter.hosting;

import com.example.datacenter.mining.MiningEra;

import java.time.LocalDate;
import java.util.Locale;

import net.minecraft.world.level.Level;

/**
 * What a hosting operation sells. Dedicated hosting always exists; the other
 * modes exist only in worlds that start before the crypto era, and VPS only
 * from its {@link #since() start date} on.
 */
public enum HostingMode {
    /**
     * Ordinals matter: ofOrdinal reads them, and HostingModeRates.marketShare uses them as columns
     * of MIX (dedicated, shared, vps, colocation). Reordering changes both.
     */
    DEDICATED("dedicated", null),
    SHARED("shared", null),
    VPS("vps", LocalDate.of(2002, 1, 1)),
    COLOCATION("colocation", null);

    /** NBT key for the mode. */
    public static final String NBT_KEY = "hostingMode";

    private final String id;
    /** First day the mode exists (null = no date gate). */
    private final LocalDate since;

    HostingMode(String id, LocalDate since) {
        this.id = id;
        this.since = since;
    }

    public String id() {
        return id;
    }

    /** Translation key of the mode's name. */
    public String translationKey() {
        return "hosting.mode." + id;
    }

    public static HostingMode byId(String id) {
        if (id != null) {
            for (HostingMode m : values()) {
                if (m.id.equals(id)) {
                    return m;
                }
            }
        }
        // A null or unknown id falls back to DEDICATED, never null.
        return DEDICATED;
    }

    public static HostingMode ofOrdinal(int ordinal) {
        HostingMode[] all = values();
        // An out-of-range ordinal also falls back to DEDICATED.
        return ordinal >= 0 && ordinal < all.length ? all[ordinal] : DEDICATED;
    }

    /** Whether the world starts before {@link MiningEra#CRYPTO_ERA}. */
    public static boolean earlyWorld(Level level) {
        return MiningEra.startDate(level).isBefore(MiningEra.CRYPTO_ERA);
    }

    /** Whether this mode exists on {@code date}. Dedicated always exists;
     *  the other modes only in worlds starting before the crypto era, and
     *  not before their {@link #since() start date}. */
    public boolean existsOn(LocalDate date, LocalDate worldStart) {
        if (this == DEDICATED) return true;
        // The world-start gate comes first: in a world starting on or after the crypto era, VPS
        // never exists, even after its start date.
        if (!worldStart.isBefore(MiningEra.CRYPTO_ERA)) {
            return false;
        }
        return since == null || !date.isBefore(since);
    }

    /** First day the mode exists (null = no date gate). */
    public LocalDate since() {
        return since;
    }

    /** Lower-case name. */
    public String lowerName() {
        // Locale.ROOT keeps the result from depending on the default locale's case rules.
        return name().toLowerCase(java.util.Locale.ROOT);
    }
}
