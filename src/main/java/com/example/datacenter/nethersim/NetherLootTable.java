package com.example.datacenter.nethersim;

import com.example.datacenter.sim.SimLoot;

import java.util.Random;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** What the Nether Simulation finds: Nether materials and mob drops, rare ones rarer. */
public final class NetherLootTable {
    private static final Item[] ITEMS = {Items.QUARTZ, Items.GOLD_NUGGET, Items.GLOWSTONE_DUST, Items.NETHER_WART,
            Items.MAGMA_CREAM, Items.BLAZE_ROD, Items.GHAST_TEAR};
    private static final int[] WEIGHTS = {30, 25, 20, 12, 8, 6, 2};

    private NetherLootTable() {
    }

    /** One find. */
    public static Item roll(Random random) {
        return SimLoot.pick(random, ITEMS, WEIGHTS);
    }
}
