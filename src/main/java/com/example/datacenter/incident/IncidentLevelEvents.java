package com.example.datacenter.incident;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.LevelEvent;

/** Lifecycle of the site activity record. */
public final class IncidentLevelEvents {
    private IncidentLevelEvents() {
    }

    /** The overworld going away ends the server's record of who is hosting. */
    @SubscribeEvent
    public static void onUnload(LevelEvent.Unload event) {
        // Other dimensions and client-side levels can unload without ending the record. Only the
        // server's own overworld ends it.
        if (event.getLevel() instanceof ServerLevel level && level == level.getServer().overworld()) {
            SiteActivity.forget(level.getServer());
        }
    }
}
