/*
 * Opens a SynthesizerMenu for the clicked block when a player right-clicks it on the server, and
 * writes the block's position to the client so the client can build the same menu there.
 */
package com.example.datacenter.synthesizer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** The synthesizer and the advanced synthesizer: opens the synthesizer panel. */
public class SynthesizerBlock extends Block {
    public SynthesizerBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        // Only a server player opens the menu. The client skips this branch, but it still returns
        // SUCCESS so both sides treat the click as handled.
        if (player instanceof ServerPlayer serverPlayer) {
            // The extra-data writer sends only the block position, which SynthesizerMenu's buffer
            // constructor reads back with readBlockPos.
            serverPlayer.openMenu(new SimpleMenuProvider(
                    (id, inventory, p) -> new SynthesizerMenu(id, inventory, ContainerLevelAccess.create(level, pos)),
                    getName()), buf -> buf.writeBlockPos(pos));
        }
        return InteractionResult.SUCCESS;
    }
}
