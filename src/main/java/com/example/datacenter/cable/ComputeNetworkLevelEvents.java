/*
 * Drops a level's compute network cache when that level unloads.
 */
package com.example.datacenter.cable;

import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.LevelEvent;

/** Lifecycle of the per-level network cache. */
public final class ComputeNetworkLevelEvents {
    private ComputeNetworkLevelEvents() {
    }

    @SubscribeEvent
    public static void onUnload(LevelEvent.Unload event) {
        // Only real Level instances are cache keys, so other level accessors are skipped.
        if (event.getLevel() instanceof Level level) ComputeNetwork.forget(level);
    }
}
