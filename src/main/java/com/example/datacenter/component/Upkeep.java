package com.example.datacenter.component;

import net.minecraft.nbt.CompoundTag;

/**
 * A machine's standing upkeep discount: the ticks until which the care and skill causes hold, and
 * the memoized discount figure. Each {@link #stamp} keeps a cause for {@link #STAMP_TICKS}.
 *
 * <p>The figure is recomputed at most every {@link #RECALC_TICKS}.
 */
public final class Upkeep {

    /** How many ticks a {@link #stamp} keeps a cause standing. */
    public static final int STAMP_TICKS = 1500;

    /** How often the memoized figure is recomputed from the causes - often enough to track a moving temperature. */
    private static final int RECALC_TICKS = 20;

    /** The tick the care cause lapses, or {@link Long#MIN_VALUE} unset. */
    private long careUntil = Long.MIN_VALUE;

    /** The tick the skill cause lapses, or {@link Long#MIN_VALUE} unset. */
    private long skillUntil = Long.MIN_VALUE;

    /** The next tick the memoized figure recalculates, or {@link Long#MIN_VALUE} unset. */
    private long nextCalc = Long.MIN_VALUE;

    /** The memoized upkeep discount from the last recalculation. */
    private Reliability.Discount discount = Reliability.Discount.NONE;

    /** Renews whichever causes are given at {@code now} and forces a recalculation. */
    public void stamp(long now, boolean care, boolean skilled) {
        if (care)    {
            careUntil = now + STAMP_TICKS;
        }
        if (skilled) {
            skillUntil = now + STAMP_TICKS;
        }
        nextCalc = Long.MIN_VALUE;
    }

    /** Clears all causes and the memoized discount. */
    public void clear() {
        careUntil = Long.MIN_VALUE;
        skillUntil = Long.MIN_VALUE;
        nextCalc = Long.MIN_VALUE;
        discount = Reliability.Discount.NONE;
    }

    public void save(CompoundTag tag) {
        tag.putLong("upkeepCareUntil", careUntil);
        tag.putLong("upkeepSkillUntil", skillUntil);
    }

    public void load(CompoundTag tag) {
        careUntil = tag.getLong("upkeepCareUntil");
        skillUntil = tag.getLong("upkeepSkillUntil");
    }

    /** The upkeep discount at {@code now}, recomputed off the causes every {@link #RECALC_TICKS}. */
    public Reliability.Discount discount(long now, float tempC, boolean heatModelled) {
        // Also recompute if the clock went backwards past the current window.
        if (now >= nextCalc || now < nextCalc - RECALC_TICKS) {
            discount = Reliability.discount(tempC, heatModelled, now < careUntil, now < skillUntil);
            nextCalc = now + RECALC_TICKS;
        }
        return discount;
    }

    /** The wear &amp; failure multiplier at {@code now} - 1 without discount. */
    public double factor(long now, float tempC, boolean heatModelled) {
        return discount(now, tempC, heatModelled).factor();
    }

    /** The current discount packed into one int ({@link Reliability.Discount#pack()}). */
    public int packed() {
        return discount.pack();
    }
}
