// Stand-in for NeoForge's ModConfig (not the real class): only what this mod calls.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type {
        COMMON
    }

    public ModConfig(Type type, IConfigSpec spec, String modId) {
    }
}
