package com.example.datacenter.ponderintegration;

import net.createmod.ponder.foundation.PonderIndex;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

/** Hands the DataCenter Ponder plugin to Ponder on the client, when Ponder is installed. */
@EventBusSubscriber(modid = "datacenter", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class DataCenterPonderClient {
    private DataCenterPonderClient() {
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        if (ModList.get().isLoaded("ponder")) Hook.addPlugin();
    }

    /** The only class touching Ponder's API, loaded only when Ponder is there. */
    private static final class Hook {
        static void addPlugin() {
            PonderIndex.addPlugin(new DataCenterPonderPlugin());
        }
    }
}
