// Stand-in for Minecraft's EnchantmentHelper (not the real class): only what this mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ItemStack;

/** Inert: the stand-in's enchantment registry is empty, so no stack carries an enchantment. */
public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    /**
     * Always 0 here; Minecraft reads the stack's enchantments.
     */
    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        return 0;
    }
}
