/*
 * Registers the operator subcommand datacenter addusd, which converts a non-negative dollar amount
 * to whole cents and credits it to the wallet of the player running the command.
 */
package com.example.datacenter.wallet;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/** Operator command to add USD to the executing player's wallet. */
public final class AddUsdCommand {

    private AddUsdCommand() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("datacenter")
                .then(Commands.literal("addusd")
                        .requires(src -> src.hasPermission(2))
                        .then(Commands.argument("amount", DoubleArgumentType.doubleArg(0))
                                .executes(ctx -> {
                                    double amount = DoubleArgumentType.getDouble(ctx, "amount");
                                    CommandSourceStack src = ctx.getSource();
                                    // Rounds to the nearest cent, so 0.125 becomes 12.5 and rounds
                                    // up to 13 cents.
                                    long cents = Math.round(amount * 100.0);
                                    ServerPlayer player = src.getPlayer();
                                    // The console and other non-player sources get the failure
                                    // message and a result of 0, and nothing is credited.
                                    if (player == null) {
                                        src.sendFailure(Component.translatable("wallet.datacenter.player_only"));
                                        return 0;
                                    }
                                    Wallet.of(player).addUsdCents(cents);
                                    // The message shows the entered amount rather than the rounded
                                    // cents, with US grouping such as 1,234.50; the true flag also
                                    // relays it to other operators.
                                    src.sendSuccess(() -> Component.translatable("wallet.datacenter.usd_added",
                                            String.format(Locale.US, "%,.2f", amount))
                                            .withStyle(ChatFormatting.GREEN), true);
                                    return 1;
                                }))));
    }
}
