package com.example.datacenter.skyworldsintegration;

import com.example.datacenter.StarterKit;
import com.skyworlds.api.event.IslandCreatedEvent;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;

/**
 * The link to SkyWorlds: with it installed the starter kit is handed over once a player's island
 * really stands. Without it nothing happens and nothing of SkyWorlds is loaded.
 */
public final class SkyWorldsBridge {
    private SkyWorldsBridge() {
    }

    public static void register() {
        if (ModList.get().isLoaded("skyworlds")) Hook.register();
    }

    /** The only class touching SkyWorlds' API, loaded only when the mod is there. */
    private static final class Hook {
        static void register() {
            NeoForge.EVENT_BUS.addListener(IslandCreatedEvent.class, event -> {
                if (event.getPlayer() instanceof ServerPlayer player) StarterKit.grantOnIslandCreated(player);
            });
        }
    }
}
