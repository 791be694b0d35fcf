package com.example.datacenter.rack;

import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * A block entity holding servers in bays: the rack and the hosting rack. Technicians,
 * swap orders and service contracts work on cabinets through this view.
 */
public interface BladeCabinet {
    /** Number of server bays. */
    int getBayCount();

    /** The bay inventory, one server per slot. */
    ItemStackHandler getInventory();

    int getOverclockStep();

    void setOverclockStep(int step);

    /** Bit b set when bay b was powered on the last tick. */
    int getActiveBayMask();

    /** Whether the cabinet is faulted (an open incident or a crash cooldown). */
    boolean isFaulted();
}
