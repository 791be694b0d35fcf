/*
 * Rolls the salvage output for one part by matching its item class in a fixed order and adding
 * vanilla material stacks with random counts. Each nextInt(n) draw gives 0 to n-1, so 2 +
 * nextInt(3) yields 2 to 4. Parts of none of the listed classes fall through to a small
 * iron-nugget yield.
 */
package com.example.datacenter.lifecycle;

import com.example.datacenter.component.FanItem;
import com.example.datacenter.component.MainboardItem;
import com.example.datacenter.component.ProcessorItem;
import com.example.datacenter.component.PsuItem;
import com.example.datacenter.component.RamItem;
import com.example.datacenter.component.StorageItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** The materials stripping a part at the Salvage Bench recovers, by kind of part. */
public final class SalvageYields {
    private SalvageYields() {
    }

    /** What stripping one {@code part} gives; depends only on the part and {@code random}, the part is untouched. */
    public static List<ItemStack> yieldsFor(ItemStack part, RandomSource random) {
        List<ItemStack> out = new ArrayList<>();
        // An empty stack gives an empty list, which finishSalvage inserts as nothing.
        if (part.isEmpty()) return out;
        Item item = part.getItem();
        if (item instanceof ProcessorItem) {
            // Processor example: draws of 1, 0 and 1 give 3 gold nuggets, 1 copper ingot and 2
            // redstone.
            add(out, Items.GOLD_NUGGET, 2 + random.nextInt(3));
            add(out, Items.COPPER_INGOT, 1 + random.nextInt(2));
            add(out, Items.REDSTONE, 1 + random.nextInt(2));
        } else if (item instanceof RamItem) {
            add(out, Items.GOLD_NUGGET, 1 + random.nextInt(2));
            add(out, Items.REDSTONE, 1);
        } else if (item instanceof MainboardItem) {
            add(out, Items.COPPER_INGOT, 1 + random.nextInt(3));
            add(out, Items.GOLD_NUGGET, 1 + random.nextInt(2));
        } else if (item instanceof PsuItem) {
            add(out, Items.COPPER_INGOT, 2 + random.nextInt(3));
            add(out, Items.IRON_NUGGET, 2 + random.nextInt(2));
        } else if (item instanceof StorageItem) {
            add(out, Items.IRON_NUGGET, 2 + random.nextInt(3));
            add(out, Items.REDSTONE, 1);
        } else if (item instanceof FanItem) {
            add(out, Items.IRON_NUGGET, 1 + random.nextInt(3));
        } else {
            add(out, Items.IRON_NUGGET, 1 + random.nextInt(2));
        }
        return out;
    }

    /**
     * Counts from the branches above are at most 4, well below the vanilla stack limit, so each
     * call adds one stack.
     */
    private static void add(List<ItemStack> out, Item item, int count) {
        out.add(new ItemStack(item, count));
    }
}
