/*
 * Registers /pay with a target player and a dollar amount of at least 0.01, and moves that many
 * cents between wallets held in the level's WalletStore. Both players are first turned into owner
 * keys by WalletOwners.keyFor, and those keys, not the player UUIDs, select the wallets and decide
 * whether both sides are the same wallet. The sender is debited first, and the target is credited
 * only after that succeeds. Both players then get a message.
 */
package com.example.datacenter.wallet;

import com.example.datacenter.util.UsdFormat;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Pays another player from the executing player's integer-cent USD balance.
 */
public final class PayCommand {

    private PayCommand() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("pay")
                .then(Commands.argument("player", EntityArgument.player())
                        .then(Commands.argument("amount", DoubleArgumentType.doubleArg(0.01D))
                                .executes(ctx -> {
                                    CommandSourceStack src = ctx.getSource();
                                    // Declared up front but assigned exactly once, so both stay
                                    // effectively final and can be used by the message lambdas
                                    // below.
                                    ServerPlayer target;
                                    long cents;
                                    ServerPlayer from = src.getPlayer();
                                    // The sender must be a player and the source level a
                                    // ServerLevel; the pattern binds that level for the key
                                    // lookups and the store.
                                    if (from == null || !((Object) src.getLevel() instanceof ServerLevel level)) {
                                        src.sendFailure(Component.translatable("wallet.datacenter.pay_player_only"));
                                        return 0;
                                    }
                                    // Can throw a CommandSyntaxException when the selector matches
                                    // no player, which Brigadier reports to the sender.
                                    target = EntityArgument.getPlayer(ctx, "player");
                                    // The 0.01 argument floor gives at least 1 cent; 2.499 becomes
                                    // 249.9 and rounds to 250 cents.
                                    cents = Math.round(DoubleArgumentType.getDouble(ctx, "amount") * 100.0D);
                                    UUID fromOwner = WalletOwners.keyFor(level, from.getUUID());
                                    UUID toOwner = WalletOwners.keyFor(level, target.getUUID());
                                    // Two players whose owner keys are equal share one wallet, so
                                    // the transfer is refused before anything is spent.
                                    if (fromOwner.equals(toOwner)) {
                                        src.sendFailure(Component.translatable("wallet.datacenter.pay.same"));
                                        return 0;
                                    }
                                    WalletStore store = WalletStore.get(level);
                                    // Crediting waits on this result, so a refused debit never
                                    // adds money to the target; the error message re-reads the
                                    // sender's current cents.
                                    if (!store.wallet(fromOwner).trySpendUsdCents(cents)) {
                                        src.sendFailure(Component.translatable(
                                                "wallet.datacenter.pay.insufficient",
                                                UsdFormat.format(store.wallet(fromOwner).getUsdCents())));
                                        return 0;
                                    }
                                    store.wallet(toOwner).addUsdCents(cents);
                                    // UsdFormat.format takes the cent count; the sender's message
                                    // is not relayed to operators, and the target is told
                                    // separately through a system message.
                                    src.sendSuccess(() -> Component.translatable(
                                            "wallet.datacenter.pay.sent",
                                            UsdFormat.format(cents),
                                            target.getDisplayName()).withStyle(ChatFormatting.GREEN), false);
                                    target.sendSystemMessage(Component.translatable(
                                            "wallet.datacenter.pay.received",
                                            UsdFormat.format(cents),
                                            from.getDisplayName()).withStyle(ChatFormatting.GREEN));
                                    return 1;
                                }))));
    }
}
