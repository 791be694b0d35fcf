package com.example.datacenter.rack;

import net.minecraft.world.level.block.state.BlockState;

/**
 * A block that says for itself whether it closes off a room: doors while shut, wall-mounted
 * fans and air conditioners, seals and interlocks do; cables and pipes don't.
 */
public interface RoomWall {
    boolean isRoomWall(BlockState state);
}
