/*
 * A block with one boolean open state that a player flips by using it; shut, it counts as a room
 * wall, open, it lets the room's air through.
 */
package com.example.datacenter.rack;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/** A server-room door or trapdoor: opened and shut by hand; shut, it seals the room. */
public class ServerDoorBlock extends Block implements RoomWall {
    public static final BooleanProperty OPEN = BooleanProperty.create("open");

    public ServerDoorBlock(Properties properties) {
        super(properties);
        // New doors start shut, so a freshly placed door seals the room.
        registerDefaultState(stateDefinition.any().setValue(OPEN, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(OPEN);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        // UPDATE_ALL tells neighbours and clients of the flip; the room model sees it only when it
        // next rescans the room.
        level.setBlock(pos, state.setValue(OPEN, !state.getValue(OPEN)), Block.UPDATE_ALL);
        return InteractionResult.SUCCESS;
    }

    @Override
    public boolean isRoomWall(BlockState state) {
        // Open is not a wall, so a flood fill can pass through and join two rooms.
        return !state.getValue(OPEN);
    }
}
