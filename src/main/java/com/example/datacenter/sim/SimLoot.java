package com.example.datacenter.sim;

import java.util.Random;

import net.minecraft.world.item.Item;

/** Weighted picking for the simulators' loot tables. */
public final class SimLoot {
    private SimLoot() {
    }

    /** One of {@code items}, each as likely as its weight in {@code weights}. */
    public static Item pick(Random random, Item[] items, int[] weights) {
        int total = 0;
        for (int w : weights) total += w;
        int roll = random.nextInt(total);
        for (int i = 0; i < items.length; i++) {
            roll -= weights[i];
            if (roll < 0) return items[i];
        }
        return items[items.length - 1];
    }
}
