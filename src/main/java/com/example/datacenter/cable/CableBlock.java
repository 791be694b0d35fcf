package com.example.datacenter.cable;

import com.example.datacenter.rack.RoomWall;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A network cable of a given bandwidth. The compute interlock is one too: a wall block that
 * carries the network through the wall of a sealed room.
 */
public class CableBlock extends Block implements RoomWall {
    /** Bandwidth of a cable without limit (superconductor, interlock). */
    public static final long UNLIMITED = Long.MAX_VALUE;

    private final long bandwidth;
    private final boolean wall;

    public CableBlock(Properties properties, long bandwidthBytesPerTick, boolean wall) {
        super(properties);
        this.bandwidth = bandwidthBytesPerTick;
        this.wall = wall;
    }

    /** Compute bytes per tick this cable carries. */
    public long bandwidth() {
        return bandwidth;
    }

    @Override
    public boolean isRoomWall(BlockState state) {
        return wall;
    }
}
