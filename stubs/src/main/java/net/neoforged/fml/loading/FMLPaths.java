// Stand-in for NeoForge's FMLPaths (not the real class): only what this mod calls.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** The game's folders. The stand-in has no game folder: the config folder is a fresh temp folder per run. */
public enum FMLPaths {
    CONFIGDIR;

    private Path path;

    public synchronized Path get() {
        if (path == null) {
            try {
                path = Files.createTempDirectory("datacenter-config");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return path;
    }
}
