// Stand-in for Minecraft's DefaultedRegistry (not the real class): only what this mod calls.
package net.minecraft.core;

/** A registry whose lookups answer the default entry (e.g. minecraft:air) for unknown ids. */
public interface DefaultedRegistry<T> extends Registry<T> {
}
