package com.example.datacenter.enchant;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * What the Enchantment Downloader offers and what a download costs. Pure functions: the screen
 * shows them and the server checks a request with the same ones.
 */
public final class EnchantDownloads {
    /** Compute bytes per level squared: a level-{@code n} download costs {@code n²} of these. */
    public static final long BYTES_PER_LEVEL_SQUARED = 2_000_000L;

    private EnchantDownloads() {
    }

    /** Every enchantment the item can carry, also the ones it already has; empty for no item. */
    public static List<Holder<Enchantment>> applicableEnchantments(RegistryAccess registries, ItemStack input) {
        List<Holder<Enchantment>> result = new ArrayList<>();
        if (input.isEmpty()) return result;
        Registry<Enchantment> registry = registries.registryOrThrow(Registries.ENCHANTMENT);
        for (int id = 0; id < registry.size(); id++) {
            registry.getHolder(id).ifPresent(holder -> {
                if (holder.value().canEnchant(input)) result.add(holder);
            });
        }
        return result;
    }

    /** The level of the enchantment on the item; 0 when it has none. */
    public static int currentLevel(ItemStack stack, Holder<Enchantment> enchantment) {
        return stack.getEnchantments().getLevel(enchantment);
    }

    /**
     * Whether the enchantment can be downloaded onto the item at {@code level}: a valid level above
     * the current one, and no clash with another enchantment the item has.
     */
    public static boolean canDownload(ItemStack stack, Holder<Enchantment> enchantment, int level) {
        if (stack.isEmpty() || level < 1 || level > enchantment.value().getMaxLevel()) return false;
        if (!enchantment.value().canEnchant(stack)) return false;
        if (currentLevel(stack, enchantment) >= level) return false;
        for (Holder<Enchantment> other : stack.getEnchantments().keySet()) {
            if (!other.equals(enchantment) && !Enchantment.areCompatible(other, enchantment)) return false;
        }
        return true;
    }

    /** Compute bytes to take the item from its current level of the enchantment to {@code level}. */
    public static long costBytes(ItemStack stack, Holder<Enchantment> enchantment, int level) {
        int current = currentLevel(stack, enchantment);
        return BYTES_PER_LEVEL_SQUARED * Math.max(0, (long) level * level - (long) current * current);
    }
}
