// Stand-in for Minecraft's AdvancementHolder (not the real class): only what this mod calls.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

/** A loaded advancement by its id. */
public record AdvancementHolder(ResourceLocation id) {
}
