/*
 * Checks that a sell-coin payload sent while a shop menu is open raises the player's USD cents by
 * the 50 the payload carries and takes BTC units out of the wallet. The test opens a shop with
 * console lines, funds the wallet, sends the payload and compares the balances before and after.
 */
package com.example.datacenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.datacenter.network.SellCoinPayload;
import com.example.datacenter.shop.ShopMenu;
import com.example.datacenter.trading.CoinMarket;
import com.example.datacenter.wallet.Wallet;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** A payload the sell screen sends crosses to the server through its codec and sells from the wallet. */
class PayloadTest {
    private static final MinecraftServer SERVER = Main.start();

    @Test
    void sellCoinPayloadSellsBitcoinFromTheWallet() {
        // Reuses the console player when there is one, so tests sharing the server act as the same
        // player; otherwise a player is logged in with permission level 4.
        ServerPlayer player = Main.consolePlayer() != null ? Main.consolePlayer() : Main.login(SERVER, "Player", 4);
        Main.run(SERVER, player, "setblock 40 64 48 datacenter:shop");
        Main.run(SERVER, player, "use 40 64 48");
        assertTrue(player.containerMenu instanceof ShopMenu, "the shop is open");
        Wallet wallet = Wallet.of(player);
        // This is 1000 whole coins in wallet units, cast to long; for example, if unitsPerCoin
        // were 100,000,000, this would be 100,000,000,000.
        long coins = (long) (1000 * CoinMarket.BTC.unitsPerCoin);
        wallet.addUnits(CoinMarket.BTC, coins);
        long usd = wallet.getUsdCents();

        // The coin travels as its CoinMarket ordinal, so reordering that enum changes which coin a
        // payload names.
        PacketDistributor.sendToServer(new SellCoinPayload(CoinMarket.BTC.ordinal(), 50));

        // The balance is read straight after sending, so the check relies on the payload being
        // handled before sendToServer returns.
        assertEquals(usd + 50, wallet.getUsdCents(), "the typed USD amount was sold");
        assertTrue(wallet.units(CoinMarket.BTC) < coins, "coins left the wallet");
        // Closes the shop so that a later test reusing this player does not start with the menu
        // open.
        Main.run(SERVER, player, "close");
    }
}
