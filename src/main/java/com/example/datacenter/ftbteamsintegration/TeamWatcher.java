/*
 * Once every 20 server ticks, this compares each online player's wallet owner key with the key
 * seen last time. If the key changed to something other than the player's own id, it moves his
 * whole wallet, dollars and every coin, into that key's wallet and tells him the amount. A change
 * back to his own id only sends a notice. The first sighting of a player just records his key.
 */
package com.example.datacenter.ftbteamsintegration;

import com.example.datacenter.trading.CoinMarket;
import com.example.datacenter.util.UsdFormat;
import com.example.datacenter.wallet.Wallet;
import com.example.datacenter.wallet.WalletOwners;
import com.example.datacenter.wallet.WalletStore;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Watches online players' owner keys: a player who joins a party brings his own wallet into the
 * team's; one who leaves is told he pays from his own wallet again.
 */
public final class TeamWatcher {
    /** Each online player's owner key at the last look. */
    private static final Map<UUID, UUID> LAST_KEY = new HashMap<>();

    private TeamWatcher() {
    }

    public static void tick(MinecraftServer server) {
        if (server.getTickCount() % 20 != 0) {
            return;
        }
        ServerLevel level = server.overworld();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            UUID id = player.getUUID();
            UUID key = WalletOwners.keyFor(level, id);
            // Entries are never removed here, so a key that changed while the player was offline
            // is acted on once he is back.
            UUID before = LAST_KEY.put(id, key);
            if (before == null || before.equals(key)) {
                continue;
            }
            if (!key.equals(id)) {
                WalletStore store = WalletStore.get(level);
                Wallet own = store.wallet(id);
                Wallet team = store.wallet(key);
                // The same counts are taken out and put in, so nothing is created or lost. This
                // also runs on a switch straight from one team key to another.
                long usd = own.getUsdCents();
                own.addUsdCents(-usd);
                team.addUsdCents(usd);
                for (CoinMarket coin : CoinMarket.values()) {
                    long units = own.units(coin);
                    own.addUnits(coin, -units);
                    team.addUnits(coin, units);
                }
                player.sendSystemMessage(Component.translatable("wallet.datacenter.team.joined",
                        UsdFormat.format(usd)).withStyle(ChatFormatting.GREEN));
            } else {
                player.sendSystemMessage(Component.translatable("wallet.datacenter.team.left")
                        .withStyle(ChatFormatting.YELLOW));
            }
        }
    }
}
