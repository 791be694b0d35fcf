// Stand-in for Minecraft's IoSupplier (not the real class): only what this mod calls.
package net.minecraft.server.packs.resources;

import java.io.IOException;

@FunctionalInterface
public interface IoSupplier<T> {
    T get() throws IOException;
}
