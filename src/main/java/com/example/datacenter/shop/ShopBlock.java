/*
 * Opens the shop menu when this block is right-clicked with an empty hand.
 */
package com.example.datacenter.shop;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** The shop terminal: right-click opens the {@link ShopMenu} bound to this block. */
public class ShopBlock extends Block {

    public ShopBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
            BlockHitResult hit) {
        // The menu is opened only on the server, which then sends it to the client.
        if (!level.isClientSide) {
            player.openMenu(new SimpleMenuProvider((id, inv, p) -> new ShopMenu(id, inv, pos), getName()),
                    buf -> {
                        buf.writeBlockPos(pos);
                        buf.writeBoolean(false);
                    });
        }
        // SUCCESS is returned on both sides, so the click counts as handled on the client as well
        // as the server.
        return InteractionResult.SUCCESS;
    }
}
