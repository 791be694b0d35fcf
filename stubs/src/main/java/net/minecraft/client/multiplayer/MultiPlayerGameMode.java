// Stand-in for Minecraft's MultiPlayerGameMode (not the real class): only what this mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;

/** The client's menu clicks: there is no connection here, so they go straight to the server's open menu
 *  (the player's containerMenu) when its container id matches. */
public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        Player player = minecraft.player;
        if (player != null && player.containerMenu != null && player.containerMenu.containerId == containerId) {
            if (player.containerMenu.clickMenuButton(player, buttonId)) player.containerMenu.broadcastChanges();
        }
    }

    public void handleInventoryMouseClick(int containerId, int slotId, int mouseButton, ClickType clickType, Player player) {
        if (player.containerMenu.containerId == containerId) {
            player.containerMenu.clicked(slotId, mouseButton, clickType, player);
            player.containerMenu.broadcastChanges();
        }
    }
}
