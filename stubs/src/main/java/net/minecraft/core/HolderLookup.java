// Stand-in for Minecraft's HolderLookup (not the real class): only what this mod calls.
package net.minecraft.core;

public interface HolderLookup<T> {
    /** Passed to save/load hooks; the stand-in's only implementation is {@link RegistryAccess}. */
    interface Provider {
    }
}
