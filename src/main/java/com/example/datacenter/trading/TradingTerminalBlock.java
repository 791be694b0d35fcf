/*
 * Opens a TradingTerminalMenu for the clicked position when a player right-clicks it on the
 * server, and writes that position to the client so the client-side menu is built at the same
 * spot.
 */
package com.example.datacenter.trading;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** The trading terminal: right-click opens {@link TradingTerminalMenu}. */
public class TradingTerminalBlock extends Block {

    public TradingTerminalBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
            BlockHitResult hit) {
        // The client does nothing here; only the server opens the menu, and both sides return
        // SUCCESS.
        if (!level.isClientSide) {
            // Passing pos as extra data is what TradingTerminalMenu's buffer constructor reads
            // back.
            player.openMenu(new SimpleMenuProvider((id, inv, p) -> new TradingTerminalMenu(id, inv, pos),
                    getName()), pos);
        }
        return InteractionResult.SUCCESS;
    }
}
