package com.example.datacenter.component;

import net.minecraft.world.item.Item;

/**
 * A riser kit: installed in a mainboard's riser slot it feeds
 * {@link MainboardItem#GPU_SLOTS_PER_RISER_KIT} more GPU slots.
 */
public class RiserKitItem extends Item {

    public RiserKitItem(Properties properties) {
        super(properties);
    }
}
