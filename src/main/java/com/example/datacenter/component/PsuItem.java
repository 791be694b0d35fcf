package com.example.datacenter.component;

import net.minecraft.world.item.Item;

/**
 * A power supply: its rated watts, its heat loss per watt and its efficiency. A 12 V-only unit
 * can feed GPUs but not a mainboard.
 */
public class PsuItem extends Item {

    private final int maxPowerThroughput;
    /** Waste heat per delivered watt, {@code (1 - efficiency) / 15}. */
    private final float heatLoss;
    private final float efficiency;
    private final boolean twelveVoltOnly;

    public PsuItem(Properties properties, int maxPowerThroughput, float heatLoss, float efficiency) {
        this(properties, maxPowerThroughput, heatLoss, efficiency, false);
    }

    public PsuItem(Properties properties, int maxPowerThroughput, float heatLoss, float efficiency,
                   boolean twelveVoltOnly) {
        super(properties);
        this.maxPowerThroughput = maxPowerThroughput;
        this.heatLoss = heatLoss;
        this.efficiency = efficiency;
        this.twelveVoltOnly = twelveVoltOnly;
    }

    /** Rated output in watts. */
    public int getMaxPowerThroughput() { return maxPowerThroughput; }
    /** 0..1 - the share of drawn power that reaches the parts. */
    public float getEfficiency() { return efficiency; }
    /** True for server units that only feed the 12 V rail (no board supply). */
    public boolean isTwelveVoltOnly() { return twelveVoltOnly; }
}
