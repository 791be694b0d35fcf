// Stand-in for Minecraft's MultiPlayerGameMode (not the real class): only what this mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/** Client and server share the menu object here, so a button click goes straight to the open menu. */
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
}
