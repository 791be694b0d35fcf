/*
 * Adds a fixed face value to the user's wallet when the item is used on the server, consumes one
 * item from the stack and shows the credited amount on the action bar.
 */
package com.example.datacenter.wallet;

import com.example.datacenter.util.UsdFormat;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A payment voucher: using it credits its face value to the holder's wallet. */
public class PaymentVoucherItem extends Item {

    /** Face value in cents ($1,000). */
    public static final long VALUE_CENTS = 100_000L;

    public PaymentVoucherItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The client only reports success; the credit happens on the server alone, so the balance
        // is raised once per use.
        if (level.isClientSide) return InteractionResultHolder.success(stack);
        // Wallet.of casts the player's level to ServerLevel, which is why this call must come
        // after the client check.
        Wallet.of(player).addUsdCents(VALUE_CENTS);
        stack.shrink(1);
        // The true flag shows the message on the action bar rather than in chat.
        player.displayClientMessage(Component.translatable("item.datacenter.payment_voucher.redeemed",
                UsdFormat.format(VALUE_CENTS)), true);
        return InteractionResultHolder.consume(stack);
    }
}
