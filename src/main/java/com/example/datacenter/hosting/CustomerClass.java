package com.example.datacenter.hosting;

import com.example.datacenter.certification.CertificationTier;

import java.util.Locale;

/**
 * Who rents hosted servers, unlocked by hosting reputation. Each class pays more and the higher
 * ones need a certified room. Ordinals are saved and synced: never reorder.
 */
public enum CustomerClass {
    HOBBYISTS(0, 1.00, CertificationTier.NONE),
    SMALL_BUSINESS(100, 1.10, CertificationTier.NONE),
    MID_MARKET(250, 1.25, CertificationTier.TIER_I),
    ENTERPRISE(500, 1.45, CertificationTier.TIER_II),
    FINANCE(800, 1.70, CertificationTier.TIER_III);

    /** Reputation points that unlock the class. */
    public final int threshold;
    /** Factor on hosting income while this class is served. */
    public final double incomeMultiplier;
    /** Room certification the class insists on. */
    public final CertificationTier requiredTier;

    CustomerClass(int threshold, double incomeMultiplier, CertificationTier requiredTier) {
        this.threshold = threshold;
        this.incomeMultiplier = incomeMultiplier;
        this.requiredTier = requiredTier;
    }

    public String translationKey() {
        return "hosting.customers." + name().toLowerCase(Locale.ROOT);
    }

    /** Decodes a saved or synced ordinal; anything out of range is {@link #HOBBYISTS}. */
    public static CustomerClass ofOrdinal(int ordinal) {
        CustomerClass[] all = values();
        return ordinal >= 0 && ordinal < all.length ? all[ordinal] : HOBBYISTS;
    }

    /** The highest class a room of this certification may serve. */
    public static CustomerClass allowedBy(CertificationTier tier) {
        CustomerClass allowed = HOBBYISTS;
        for (CustomerClass c : values()) {
            if (c.requiredTier.level <= tier.level) {
                allowed = c;
            }
        }
        return allowed;
    }

    /** The class actually served: the unlocked one, capped by what the room is certified for. */
    public static CustomerClass effective(CustomerClass unlocked, CertificationTier roomTier) {
        CustomerClass allowed = allowedBy(roomTier);
        return unlocked.ordinal() <= allowed.ordinal() ? unlocked : allowed;
    }
}
