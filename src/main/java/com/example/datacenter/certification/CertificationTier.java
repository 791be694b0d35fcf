package com.example.datacenter.certification;

/** A room's certification, from none to Tier IV, and what hosting customers pay extra for it. */
public enum CertificationTier {
    NONE(0, 1.0),
    TIER_I(1, 1.05),
    TIER_II(2, 1.10),
    TIER_III(3, 1.20),
    TIER_IV(4, 1.30);

    public final int level;
    public final double hostingIncomeMultiplier;

    CertificationTier(int level, double hostingIncomeMultiplier) {
        this.level = level;
        this.hostingIncomeMultiplier = hostingIncomeMultiplier;
    }

    public String translationKey() {
        return "certification.tier." + level;
    }

    /** The tier of a level, clamped to 0..4. */
    public static CertificationTier ofLevel(int level) {
        CertificationTier[] tiers = values();
        return tiers[Math.max(0, Math.min(tiers.length - 1, level))];
    }
}
