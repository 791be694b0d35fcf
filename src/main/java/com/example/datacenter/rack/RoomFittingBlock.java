package com.example.datacenter.rack;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A plain room fitting that says whether it closes a room off: refrigerant pipes and indoor
 * units stand in the air, a wall seal is part of the wall.
 */
public class RoomFittingBlock extends Block implements RoomWall {
    private final boolean wall;

    public RoomFittingBlock(Properties properties, boolean wall) {
        super(properties);
        this.wall = wall;
    }

    @Override
    public boolean isRoomWall(BlockState state) {
        return wall;
    }
}
