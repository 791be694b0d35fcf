package com.example.datacenter.mobfarm;

import com.example.datacenter.sim.SimLoot;

import java.util.Random;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** What the Mob Spawner Simulation drops: the usual hostile-mob drops, rare ones rarer. */
public final class MobLootTable {
    private static final Item[] ITEMS = {Items.ROTTEN_FLESH, Items.BONE, Items.STRING, Items.ARROW,
            Items.GUNPOWDER, Items.SPIDER_EYE, Items.ENDER_PEARL};
    private static final int[] WEIGHTS = {30, 25, 20, 15, 10, 6, 2};

    private MobLootTable() {
    }

    /** One drop. */
    public static Item roll(Random random) {
        return SimLoot.pick(random, ITEMS, WEIGHTS);
    }
}
