package com.example.datacenter.component;

import com.example.datacenter.Config;
import com.example.datacenter.mining.MiningEra;

import java.util.Random;

import net.minecraft.world.item.ItemStack;

/**
 * Shared wear &amp; failure roll. A working part risks recoverable wear and sudden failure;
 * hotter parts do both more often.
 */
public final class Reliability {

    /** Temperature (°C) at which the heat multiplier is 1; the chance doubles per 10 °C over it. */
    public static final float REFERENCE_C = 40f;

    /** How long a part at the reference temperature is expected to live from new to worn-out. */
    public static final double REFERENCE_LIFE_YEARS = 5.0;

    /** Ticks in a year on the era's clock - {@link MiningEra#fictionalHoursPerTick} hours make one tick. */
    private static double ticksPerYear() {
        // 8766 hours is 365.25 days of 24 hours; e.g. at one fictional hour per tick, a year is
        // 8766 ticks.
        return 8766.0 / MiningEra.fictionalHoursPerTick();
    }

    // wearFactor        - how quickly it ticks toward worn-out at the reference temperature. A CPU
    //                     ages slowest.
    // annualFailureRate - chance of sudden failure per year at the reference temperature.
    public enum Kind {
        CPU(0.7, 0.003),
        GPU(1.0, 0.015),
        PSU(1.3, 0.025),
        RAM(0.8, 0.008),
        STORAGE(1.5, 0.020),
        MAINBOARD(0.9, 0.008),
        FAN(1.6, 0.040),
        OTHER(1.0, 0.010);

        /** How quickly this part wears. */
        public final double wearFactor;
        /** Sudden-failure chance per year at the reference temperature. */
        public final double annualFailureRate;

        Kind(double wearFactor, double annualFailureRate) {
            this.wearFactor = wearFactor;
            this.annualFailureRate = annualFailureRate;
        }
    }

    private Reliability() {}

    /** The reliability profile of a damageable stack. */
    public static Kind kindOf(ItemStack stack) {
        if (stack.getItem() instanceof ProcessorItem p) {
            // Any processor kind other than CPU is profiled as a GPU.
            return p.getKind() == ProcessorKind.CPU ? Kind.CPU : Kind.GPU;
        }
        if (stack.getItem() instanceof PsuItem) return Kind.PSU;
        if (stack.getItem() instanceof RamItem) return Kind.RAM;
        if (stack.getItem() instanceof StorageItem) return Kind.STORAGE;
        if (stack.getItem() instanceof MainboardItem) return Kind.MAINBOARD;
        if (stack.getItem() instanceof FanItem) return Kind.FAN;
        return Kind.OTHER;
    }

    /** Temperature multiplier on every wear &amp; failure chance: 1 at the reference, doubling per 10 °C, clamped to 0.25..16. */
    public static double heatFactor(float tempC) {
        // E.g. 60 °C gives 2^2 = 4 and 20 °C gives 0.25; above 80 °C it stays at 16, and below 20
        // °C at 0.25.
        return Math.max(0.25, Math.min(16.0, Math.pow(2.0, (tempC - REFERENCE_C) / 10.0)));
    }

    /**
     * Per-tick chance this part takes recoverable wear at {@code tempC}. A part with no durability
     * never wears.
     */
    public static double wearChance(Kind kind, float tempC, int maxDurability) {
        if (maxDurability <= 0) return 0;
        // Heat and wear factor shorten the life; e.g. a GPU at 40 °C lives 5 years of ticks, and
        // at 60 °C a quarter of that.
        double lifeTicks = REFERENCE_LIFE_YEARS * ticksPerYear() / (kind.wearFactor * heatFactor(tempC));
        // Chosen so a part loses its whole durability over lifeTicks on average; the result can
        // exceed 1, which means wear every tick.
        return maxDurability / lifeTicks;
    }

    /** Per-tick sudden-failure chance at {@code tempC}; heat raises it like wear. */
    public static double failureChance(Kind kind, float tempC) {
        // E.g. a FAN at 50 °C has 0.040 × 2 divided by ticksPerYear.
        return kind.annualFailureRate * heatFactor(tempC) / ticksPerYear();
    }

    /** What a per-tick reliability roll decided for one part. */
    public enum Outcome {
        /** Nothing happened this tick. */
        NONE,
        /** A recoverable wear damage should be applied. */
        WEAR,
        /** The part should be marked defective. */
        FAIL
    }

    /** A per-tick reliability roll. Failure takes precedence over wear. */
    public static Outcome roll(ItemStack stack, float tempC, Random random) {
        return roll(stack, tempC, random, 1.0);
    }

    /** As {@link #roll(ItemStack, float, Random)}, with {@code factor} scaling both rates. */
    public static Outcome roll(ItemStack stack, float tempC, Random random, double factor) {
        // Empty, undamageable or already defective stacks skip both rolls and draw no random
        // numbers.
        if (stack.isEmpty() || !stack.isDamageableItem() || ComponentCondition.isDefective(stack)) {
            return Outcome.NONE;
        }
        Kind kind = kindOf(stack);
        // Failure is rolled first, and a FAIL returns before the wear draw, so one tick never
        // gives both.
        if (random.nextDouble() < failureChance(kind, tempC) * factor) return Outcome.FAIL;
        double wear = wearChance(kind, tempC, stack.getMaxDamage()) * factor;
        return random.nextDouble() < wear ? Outcome.WEAR : Outcome.NONE;
    }

    // Upkeep discounts are multipliers, not offsets: a discount scales a part's whole chance.
    // Discounts stack additively and the total is capped by config.

    /**
     * The upkeep saving laid on the wear rate: the three discounts and their capped total, each a
     * whole percent. The total nets {@link #factor()}; the parts are kept so each kind can be shown.
     */
    public record Discount(int cooling, int care, int skill, int total) {
        /** No discount. */
        public static final Discount NONE = new Discount(0, 0, 0, 0);

        /** Multiplies every per-tick wear &amp; failure chance: 1 without discount, less with one. */
        public double factor() {
            // E.g. total 30 gives 0.70; a total of zero or less counts as no discount.
            return total <= 0 ? 1.0 : 1.0 - total / 100.0;
        }

        /**
         * Packs the four parts into one int, seven bits each.
         */
        public int pack() {
            // Fields sit at bits 0, 7, 14 and 21, so each part must be 0..127 to round-trip
            // through unpack.
            return cooling | care << 7 | skill << 14 | total << 21;
        }

        /** The inverse of {@link #pack()}. */
        public static Discount unpack(int packed) {
            // Shift, then mask; e.g. cooling 10 and care 5 pack to 10 | 640 = 650, which unpacks
            // to 10 and 5.
            return new Discount(packed & 0x7F, packed >> 7 & 0x7F, packed >> 14 & 0x7F, packed >> 21 & 0x7F);
        }
    }

    /** The combined cooling / care / skill upkeep discount for a machine - {@link Discount#NONE} when there is none. */
    public static Discount discount(float tempC, boolean heatModelled, boolean care, boolean skilled) {
        int cooling = heatModelled ? coolingPercent(tempC) : 0;
        int carePart = care ? Config.RELIABILITY_CARE_PERCENT.get() : 0;
        int skillPart = skilled ? Config.RELIABILITY_SKILL_PERCENT.get() : 0;
        int sum = cooling + carePart + skillPart;
        // A sum of zero or less, including one from negative configured percents, gives NONE.
        if (sum <= 0) return Discount.NONE;
        // Only the total is capped; the parts stay uncapped, so UpkeepText can tell when the cap
        // applied.
        return new Discount(cooling, carePart, skillPart, Math.min(sum, Config.RELIABILITY_MAX_TOTAL_PERCENT.get()));
    }

    /**
     * Cooling's share of the upkeep discount: full at/below {@code COOLING_FULL_C}, falling linearly
     * to 0% at {@code COOLING_START_C}. If start is at/below full, the full share applies below start.
     * Zero when the configured maximum is not positive.
     */
    public static int coolingPercent(float tempC) {
        int max = Config.RELIABILITY_COOLING_MAX_PERCENT.get();
        double full = Config.RELIABILITY_COOLING_FULL_C.get();
        double start = Config.RELIABILITY_COOLING_START_C.get();
        // At or above the start temperature cooling gives nothing.
        if (max <= 0 || tempC >= start) return 0;
        // The start <= full check also keeps the division below from having a zero or negative
        // divisor.
        if (tempC <= full || start <= full) return max;
        // E.g. max 20, full 30, start 50 at 40 °C: floor(20 × 10 / 20) = 10.
        return (int) Math.floor(max * (start - tempC) / (start - full));
    }
}
