// Stand-in for Minecraft's Enchantment (not the real class): only what this mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;

/** Inert: a name and a maximum level. */
public record Enchantment(Component description, int maxLevel) {
    public int getMaxLevel() {
        return maxLevel;
    }

    public static Component getFullname(Holder<Enchantment> enchantment, int level) {
        return Component.empty().append(enchantment.value().description())
                .append(Component.literal(" "))
                .append(Component.translatable("enchantment.level." + level));
    }
}
