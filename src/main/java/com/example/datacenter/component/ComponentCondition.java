package com.example.datacenter.component;

import com.example.datacenter.registry.ModDataComponents;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

/**
 * A part's condition. A part is never destroyed: at its last point of durability it is
 * <b>defective</b>. Refurbishing restores a share of the durability, less each time; after
 * {@link #MAX_REFURBISHES} refurbishes the part is <b>worn out</b>.
 */
public final class ComponentCondition {

    /** Refurbishes a part takes before it is worn out. */
    public static final int MAX_REFURBISHES = 3;

    private ComponentCondition() {}

    /** True when the part has reached its last point of durability. */
    public static boolean isDefective(ItemStack stack) {
        return !stack.isEmpty() && stack.isDamageableItem()
                && stack.getDamageValue() >= stack.getMaxDamage() - 1;
    }

    /** A defective copy of the part. */
    public static ItemStack fail(ItemStack stack, ServerLevel level, BlockPos pos) {
        ItemStack failed = stack.copy();
        if (failed.isDamageableItem()) {
            failed.setDamageValue(failed.getMaxDamage() - 1);
        }
        return failed;
    }

    /** A copy with {@code damage} more wear; wear stops at defective. */
    public static ItemStack wear(ItemStack stack, int damage, ServerLevel level, BlockPos pos) {
        ItemStack worn = stack.copy();
        if (worn.isDamageableItem()) {
            worn.setDamageValue(Math.min(worn.getMaxDamage() - 1, worn.getDamageValue() + damage));
        }
        return worn;
    }

    /** True once the part has been refurbished {@link #MAX_REFURBISHES} times. */
    public static boolean isWornOut(ItemStack stack) {
        return refurbishCount(stack) >= MAX_REFURBISHES;
    }

    /** How often the part has been refurbished (used parts from the shop count once). */
    public static int refurbishCount(ItemStack stack) {
        if (stack.isEmpty()) return 0;
        Integer count = stack.get(ModDataComponents.REFURBISHED.get());
        return count == null ? 0 : count;
    }

    /** Share of the durability the {@code nthRefurbish}-th refurbish restores: 90 %, 80 %, 70 %. */
    public static float refurbishedDurabilityFraction(int nthRefurbish) {
        return Math.max(0f, 1f - 0.1f * nthRefurbish);
    }

    /** Whether a refurbish would leave the part better than it is; never for worn-out parts. */
    public static boolean canRefurbish(ItemStack stack) {
        if (stack.isEmpty() || !stack.isDamageableItem() || isWornOut(stack)) return false;
        return stack.getDamageValue() > targetDamage(stack, refurbishCount(stack) + 1);
    }

    /** Refurbishes the stack in place; false when it can't be. */
    public static boolean refurbish(ItemStack stack) {
        if (!canRefurbish(stack)) return false;
        int n = refurbishCount(stack) + 1;
        stack.setDamageValue(targetDamage(stack, n));
        stack.set(ModDataComponents.REFURBISHED.get(), n);
        return true;
    }

    private static int targetDamage(ItemStack stack, int nthRefurbish) {
        return Math.round(stack.getMaxDamage() * (1f - refurbishedDurabilityFraction(nthRefurbish)));
    }
}
