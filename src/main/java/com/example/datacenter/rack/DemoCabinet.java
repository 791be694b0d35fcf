package com.example.datacenter.rack;

import net.neoforged.neoforge.items.IItemHandler;

/** A cabinet that can be switched to an unpowered showroom block. */
public interface DemoCabinet {
    boolean isDemo();

    void setDemo(boolean demo);

    /** Bit i set when slot i of {@code inventory} holds something. */
    static int occupiedMask(IItemHandler inventory) {
        int mask = 0;
        for (int i = 0; i < inventory.getSlots() && i < 32; i++) {
            if (!inventory.getStackInSlot(i).isEmpty()) mask |= 1 << i;
        }
        return mask;
    }
}
