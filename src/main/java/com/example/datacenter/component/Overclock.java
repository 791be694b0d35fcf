package com.example.datacenter.component;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

/**
 * The overclock dial of a cabinet: steps 0 (stock) to 10, each 5 % more clock. More clock means
 * more output and disproportionally more power; beyond the safe headroom processors may burn out,
 * the more so the hotter they run. Efficiency on a processor widens its safe headroom.
 */
public final class Overclock {

    /** Highest dial step. */
    public static final int MAX_STEP = 10;
    /** Steps that run safe on a processor without Efficiency; each Efficiency level adds one. */
    private static final int SAFE_STEPS = 2;
    /** Burn chance per tick per unsafe step at the reference temperature. */
    private static final double BURN_PER_STEP = 2.0e-7;

    private Overclock() {}

    public static int clampStep(int step) {
        return Math.max(0, Math.min(MAX_STEP, step));
    }

    /** The extra clock of a step: 0 at stock, 0.5 at step 10. */
    public static float fraction(int step) {
        return clampStep(step) / 20f;
    }

    /** Power grows with clock and voltage: {@code (1 + fraction)²}. */
    public static float powerMultiplier(float fraction) {
        return (1f + fraction) * (1f + fraction);
    }

    public static float outputMultiplier(float fraction) {
        return 1f + fraction;
    }

    /** The largest fraction a processor with this Efficiency level runs without risk. */
    public static float safeHeadroom(int level) {
        return (SAFE_STEPS + Math.max(0, level)) / 20f;
    }

    public static boolean isSafe(float fraction, int level) {
        return fraction <= safeHeadroom(level);
    }

    /** Chance per tick that a processor burns out: 0 while safe, rising per step beyond and with heat. */
    public static double burnChancePerTick(float fraction, int level, float tempC) {
        if (isSafe(fraction, level)) return 0.0;
        double unsafeSteps = (fraction - safeHeadroom(level)) * 20.0;
        return BURN_PER_STEP * unsafeSteps * Reliability.heatFactor(tempC);
    }

    /** The Efficiency enchantment level on a processor. */
    public static int level(Level level, ItemStack processor) {
        return level.registryAccess().registryOrThrow(Registries.ENCHANTMENT)
                .getHolder(Enchantments.EFFICIENCY)
                .map(holder -> EnchantmentHelper.getItemEnchantmentLevel(holder, processor))
                .orElse(0);
    }
}
