// Stand-in for NeoForge's ModConfig (not the real class): only what this mod calls.
package net.neoforged.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

public class ModConfig {
    public enum Type {
        COMMON
    }

    private final IConfigSpec spec;
    private final Path file;

    public ModConfig(Type type, IConfigSpec spec, String modId) {
        this.spec = spec;
        this.file = Path.of("config", modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
    }

    /** Stand-in only: what NeoForge's config tracker does before the loading event: the file
     *  config/MODID-TYPE.toml in the working directory, when it is there, sets the spec's values. */
    public void load() {
        try {
            if (Files.exists(file)) {
                spec.acceptConfig(Files.readAllLines(file));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
