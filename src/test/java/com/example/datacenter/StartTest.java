/*
 * Runs money commands as console lines for two logged-in players and checks their wallets. An
 * operator adds USD and pays a friend, an overdraft payment and a non-operator's addusd are
 * refused, and balance reports what is left in chat. The player helper logs a player in and
 * collects their chat messages into a list.
 */
package com.example.datacenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.datacenter.wallet.Wallet;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** The jobs no GameTest covers, run through the start as console lines. */
class StartTest {
    private static final MinecraftServer SERVER = Main.start();

    private static ServerPlayer player(String name, int permission, List<String> chat) {
        ServerPlayer player = Main.login(SERVER, name, permission);
        player.chatListener = message -> chat.add(message.getString());
        return player;
    }

    @Test
    void moneyCommandsMoveUsdBetweenWallets() {
        List<String> chat = new ArrayList<>();
        ServerPlayer owner = player("Owner", 4, chat);
        ServerPlayer friend = player("Friend", 0, new ArrayList<>());

        Main.run(SERVER, owner, "datacenter addusd 100");
        Main.run(SERVER, owner, "pay Friend 25");
        Main.run(SERVER, owner, "pay Friend 1000");
        Main.run(SERVER, friend, "datacenter addusd 100");
        Main.run(SERVER, owner, "balance");

        // Owner gets 100 dollars (10000 cents) and pays 2500, leaving 7500; the 1000-dollar
        // payment exceeds that.
        assertEquals(7500, Wallet.of(owner).getUsdCents(), "the overdraft is refused");
        // Friend holds only the 2500 received, because permission 0 cannot run addusd.
        assertEquals(2500, Wallet.of(friend).getUsdCents(), "addusd needs an operator");
        // balance is Owner's last command, so its reply is the last chat line; 7500 cents shows as
        // $75.00.
        assertTrue(chat.get(chat.size() - 1).contains("$75.00"), chat.toString());
    }
}
