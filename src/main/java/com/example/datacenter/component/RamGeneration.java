package com.example.datacenter.component;

/**
 * RAM generation, which adds its bonus percent to the compute multiplier a {@link RamItem} reports.
 */
public enum RamGeneration {
    DDR1(0, "DDR1"),
    DDR2(1, "DDR2"),
    DDR3(2, "DDR3"),
    DDR4(3, "DDR4"),
    DDR5(4, "DDR5"),

    // Non-DDR generations.
    FPM_EDO(-3, "FPM/EDO"),
    /**
     * Bonuses may be negative and then lower a module's multiplier; e.g. SDRAM's -2 becomes -0.02.
     */
    SDRAM(-2, "SDRAM"),
    RDRAM(-1, "RDRAM"),
    FB_DIMM(1, "FB-DIMM");

    private final int bonusPercent;
    private final String displayName;

    RamGeneration(int bonusPercent, String displayName) {
        this.bonusPercent = bonusPercent;
        this.displayName = displayName;
    }

    /** The bonus as a fraction, eg {@code 4} -> {@code 0.04}. */
    public float computeBonus() {
        // Float arithmetic, so the fraction is approximate; e.g. 3 gives about 0.03f.
        return bonusPercent * 0.01f;
    }

    public int bonusPercent() {
        return bonusPercent;
    }

    public String displayName() {
        return displayName;
    }
}
