/*
 * Registers /balance, open to any player, which replies privately with one line listing each coin
 * that has a positive unit count, followed by the USD balance.
 */
package com.example.datacenter.wallet;

import com.example.datacenter.trading.CoinMarket;
import com.mojang.brigadier.CommandDispatcher;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/** /balance shows every coin the player actually holds plus the USD balance. */
public final class BalanceCommand {

    private BalanceCommand() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("balance").executes(ctx -> {
            CommandSourceStack src = ctx.getSource();
            ServerPlayer player = src.getPlayer();
            if (player == null) {
                src.sendFailure(Component.translatable("wallet.datacenter.player_only"));
                return 0;
            }
            Wallet wallet = Wallet.of(player);
            // The text is built inside the supplier, so the wallet is read when the message is
            // produced; the false flag keeps it from being relayed to operators.
            src.sendSuccess(() -> {
                MutableComponent line = Component.empty();
                for (CoinMarket coin : CoinMarket.values()) {
                    long units = wallet.units(coin);
                    // Zero or negative unit counts are skipped, so a player with no coins sees
                    // only the USD part.
                    if (units <= 0L) {
                        continue;
                    }
                    // Each coin shows its amount to eight decimals, followed by three spaces as
                    // the separator before the next entry.
                    line.append(Component.literal(String.format(Locale.US, "%s: %.8f   ",
                                    coin.ticker, wallet.coins(coin)))
                            .withStyle(ChatFormatting.GOLD));
                }
                // USD is always appended last, with US grouping, so 1234.5 prints as $1,234.50.
                return line.append(Component.literal(String.format(Locale.US, "USD: $%,.2f", wallet.getUsd()))
                        .withStyle(ChatFormatting.GREEN));
            }, false);
            return 1;
        }));
    }
}
