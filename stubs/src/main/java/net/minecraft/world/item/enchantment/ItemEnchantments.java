// Stand-in for Minecraft's ItemEnchantments (not the real class): only what this mod calls.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;

/** The enchantments on a stack and their levels. */
public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    private final Map<Holder<Enchantment>, Integer> levels;

    private ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
        this.levels = levels;
    }

    public int getLevel(Holder<Enchantment> enchantment) {
        return levels.getOrDefault(enchantment, 0);
    }

    public Set<Holder<Enchantment>> keySet() {
        return levels.keySet();
    }

    public static class Mutable {
        private final Map<Holder<Enchantment>, Integer> levels;

        public Mutable(ItemEnchantments from) {
            levels = new LinkedHashMap<>(from.levels);
        }

        /** Raises the enchantment to {@code level}, never lowers it. */
        public void upgrade(Holder<Enchantment> enchantment, int level) {
            if (level > 0) levels.merge(enchantment, level, Math::max);
        }

        public ItemEnchantments toImmutable() {
            return new ItemEnchantments(Map.copyOf(levels));
        }
    }
}
