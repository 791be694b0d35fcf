package com.example.datacenter.component;

import net.minecraft.world.item.Item;

/** A drive: its capacity in GB and whether it is solid state. */
public class StorageItem extends Item {

    private final long capacityGb;
    private final boolean solidState;

    public StorageItem(Properties properties, long capacityGb, boolean solidState) {
        super(properties);
        this.capacityGb = capacityGb;
        this.solidState = solidState;
    }

    public long getCapacityGb() { return capacityGb; }
}
