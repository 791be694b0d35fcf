package com.example.datacenter.radiationsim;

import com.example.datacenter.sim.SimLoot;

import java.util.Random;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** What the radiation simulator yields: glowing and irradiated-looking materials, rare ones rarer. */
public final class RadiationLootTable {
    private static final Item[] ITEMS = {Items.REDSTONE, Items.GLOWSTONE_DUST, Items.GLOW_INK_SAC,
            Items.AMETHYST_SHARD, Items.EMERALD, Items.DIAMOND};
    private static final int[] WEIGHTS = {30, 25, 15, 15, 10, 5};

    private RadiationLootTable() {
    }

    /** One result. */
    public static Item roll(Random random) {
        return SimLoot.pick(random, ITEMS, WEIGHTS);
    }
}
