/*
 * Opens the bank terminal menu when a player uses the block with an empty hand. The menu is built
 * on the server and given the block's position, which it needs for its reach check.
 */
package com.example.datacenter.bank;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** The bank terminal: right-click opens {@link BankTerminalMenu}. */
public class BankTerminalBlock extends Block {

    public BankTerminalBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
            BlockHitResult hit) {
        if (!level.isClientSide) {
            // Only the server opens the menu. The position passed as the second argument goes to
            // the client, where the buffer constructor of BankTerminalMenu reads it back.
            player.openMenu(new SimpleMenuProvider((id, inv, p) -> new BankTerminalMenu(id, inv, pos),
                    getName()), pos);
        }
        // SUCCESS is returned on both sides, so the client also treats the use as handled.
        return InteractionResult.SUCCESS;
    }
}
