// Stand-in for Minecraft's Enchantment (not the real class): only what this mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Inert: a name and a maximum level. */
public record Enchantment(Component description, int maxLevel) {
    public int getMaxLevel() {
        return maxLevel;
    }

    /** Inert: the stand-in has no item tags, so every enchantment fits every item. */
    public boolean canEnchant(ItemStack stack) {
        return true;
    }

    /** Inert: no exclusive sets in the stand-in; only an enchantment clashes with itself. */
    public static boolean areCompatible(Holder<Enchantment> first, Holder<Enchantment> second) {
        return !first.equals(second);
    }

    public static Component getFullname(Holder<Enchantment> enchantment, int level) {
        return Component.empty().append(enchantment.value().description())
                .append(Component.literal(" "))
                .append(Component.translatable("enchantment.level." + level));
    }
}
