/*
 * Opens the server workbench menu on use and moves a server held in the main hand onto the bench.
 * The same stack goes to the server-side menu and, through the open data, to the client, which
 * lays out its slots from that server's mainboard.
 */
package com.example.datacenter.server;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** The server workbench: opens {@link WorkbenchMenu}, taking a server held in the main hand onto the bench. */
public class WorkbenchBlock extends Block {

    public WorkbenchBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        // The client only reports success; just the server side takes the item and opens the menu.
        if (!(player instanceof ServerPlayer serverPlayer)) return InteractionResult.SUCCESS;
        ItemStack held = player.getMainHandItem();
        // split(1) takes the server out of the hand at once, and the menu hands it back when it
        // closes.
        ItemStack server = held.getItem() instanceof ServerItem ? held.split(1) : ItemStack.EMPTY;
        serverPlayer.openMenu(new SimpleMenuProvider(
                        (id, inventory, p) -> new WorkbenchMenu(id, inventory, pos, server), getName()),
                data -> WorkbenchMenu.writeOpenData(data, pos, server));
        return InteractionResult.CONSUME;
    }
}
