/*
 * Drops the room model kept for a level when that level unloads, so tickAll stops updating its
 * rooms and a reload rebuilds them by fresh flood fill.
 */
package com.example.datacenter.rack;

import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.LevelEvent;

/** Lifecycle of the per-level room model. */
public final class RoomThermalLevelEvents {
    private RoomThermalLevelEvents() {
    }

    @SubscribeEvent
    public static void onUnload(LevelEvent.Unload event) {
        if (event.getLevel() instanceof Level level) RoomThermalManager.forget(level);
    }
}
