// Stand-in for NeoForge's IConfigSpec (not the real class): only what this mod calls.
package net.neoforged.fml.config;

public interface IConfigSpec {
}
