// Stand-in for Minecraft's ResourceManager (not the real class): only what this mod calls.
package net.minecraft.server.packs.resources;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface ResourceManager {
    Optional<Resource> getResource(ResourceLocation location);
}
