package com.example.datacenter.sim;

/** A simulator block entity: compute in, rolled loot out. */
public interface SimNode {
    /** Its visible activity. */
    SimActivity getActivity();

    /** Compute bytes one roll costs. */
    long getRollCostBytes();

    /** The accent colour its face glows in, 0xRRGGBB. */
    int getAccentRgb();
}
