/*
 * Places a rack, opens it by console lines and checks its screen. A click on the overclock dial's
 * plus button must raise the rack's step on the server entity and on the screen's synced copy.
 * Escape must close the screen and return the player to the inventory menu. The drawn helper
 * renders the current screen into a fresh GuiGraphics and collects the text it recorded, so
 * snapshots taken before and after can be compared.
 */
package com.example.datacenter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.example.datacenter.client.screen.RackScreen;
import com.example.datacenter.rack.RackBlockEntity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** A machine's screen, driven through the start's console words: it opens on use, shows its menu's
 *  values and sends its clicks. */
class ScreenTest {
    private static final MinecraftServer SERVER = Main.start();

    private static List<String> drawn() {
        GuiGraphics graphics = new GuiGraphics();
        Minecraft.getInstance().screen.render(graphics, -1, -1, 0f);
        // Only the strings are kept, not their positions, so a change is seen only when some drawn
        // text differs.
        return graphics.drawn.stream().map(GuiGraphics.Text::text).toList();
    }

    @Test
    void rackScreenOpensShowsItsValuesAndSendsItsClicks() {
        ServerPlayer player = Main.consolePlayer() != null ? Main.consolePlayer() : Main.login(SERVER, "Player", 4);
        Main.run(SERVER, player, "setblock 40 64 40 datacenter:rack");
        Main.run(SERVER, player, "use 40 64 40");
        RackScreen screen = assertInstanceOf(RackScreen.class, Minecraft.getInstance().screen);
        List<String> before = drawn();

        // The overclock dial's "+" (container button 201) sits at panel (23, 141) on the centred 176x280 panel.
        Main.run(SERVER, player, "click " + ((screen.width - 176) / 2 + 23) + " " + ((screen.height - 280) / 2 + 144));
        RackBlockEntity rack = (RackBlockEntity) player.level().getBlockEntity(new BlockPos(40, 64, 40));
        // Both the server value and the client copy are read right after the click line returns,
        // so syncing has to finish within that run.
        assertEquals(1, rack.getOverclockStep(), "the click reached the menu");
        assertEquals(1, rack.getClientOverclockStep(), "the screen's copy was synced");
        // Whole text lists are compared, so the screen must show the step as text for this to
        // change.
        assertNotEquals(before, drawn(), "the screen shows the new step");

        Main.run(SERVER, player, "key escape");
        assertNull(Minecraft.getInstance().screen);
        // Checking both sides shows the close reached the server and not just the client screen.
        assertEquals(player.inventoryMenu, player.containerMenu);
    }
}
