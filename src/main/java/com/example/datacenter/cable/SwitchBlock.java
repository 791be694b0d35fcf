package com.example.datacenter.cable;

import com.example.datacenter.rack.MachineBlock;

/** A network switch: joins cables at its bandwidth while it has power. */
public class SwitchBlock extends MachineBlock {
    private final long bandwidth;
    private final int powerDraw;

    public SwitchBlock(Properties properties, long bandwidthBytesPerTick, int powerDrawPerTick) {
        super(properties, SwitchBlockEntity::new, false);
        this.bandwidth = bandwidthBytesPerTick;
        this.powerDraw = powerDrawPerTick;
    }

    public long bandwidth() {
        return bandwidth;
    }

    /** FE per tick the switch needs to run. */
    public int powerDraw() {
        return powerDraw;
    }
}
