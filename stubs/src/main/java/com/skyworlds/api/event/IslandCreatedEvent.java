// Stand-in for SkyWorlds' IslandCreatedEvent (not the real class): only what this mod calls.
package com.skyworlds.api.event;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

/** Posted on the game bus once a player's island really stands. */
public class IslandCreatedEvent extends Event {
    private final Player player;

    public IslandCreatedEvent(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
