// Stand-in for Minecraft's ServerAdvancementManager (not the real class): only what this mod calls.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

/** The loaded advancements by id; the stand-in loads none from data, so lookups answer null. */
public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new HashMap<>();

    @Nullable
    public AdvancementHolder get(ResourceLocation id) {
        return advancements.get(id);
    }
}
