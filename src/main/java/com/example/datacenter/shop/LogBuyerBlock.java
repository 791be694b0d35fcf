package com.example.datacenter.shop;

import com.example.datacenter.util.UsdFormat;
import com.example.datacenter.wallet.Wallet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** The log buyer: takes a held stack of logs and pays for it into the player's wallet. */
public class LogBuyerBlock extends Block {
    /** Price of one log in cents. */
    public static final long CENTS_PER_LOG = 25;

    public LogBuyerBlock(Properties properties) {
        super(properties);
    }

    /** Whether the stack is a log (any item whose id ends in {@code _log}). */
    public static boolean isLog(ItemStack stack) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return !stack.isEmpty() && id != null && id.getPath().endsWith("_log");
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        if (!isLog(stack)) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        if (level.isClientSide) return ItemInteractionResult.SUCCESS;
        int count = stack.getCount();
        long cents = count * CENTS_PER_LOG;
        Wallet.of(player).addUsdCents(cents);
        stack.shrink(count);
        player.displayClientMessage(Component.translatable("block.datacenter.log_buyer.sold",
                count, UsdFormat.format(cents)), true);
        return ItemInteractionResult.SUCCESS;
    }
}
