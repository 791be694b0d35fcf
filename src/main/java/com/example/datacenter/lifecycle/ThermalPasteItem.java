package com.example.datacenter.lifecycle;

import net.minecraft.world.item.Item;

/** Thermal paste: each refurbish of a part at the Salvage Bench uses one. */
public class ThermalPasteItem extends Item {

    public ThermalPasteItem(Properties properties) {
        super(properties);
    }
}
