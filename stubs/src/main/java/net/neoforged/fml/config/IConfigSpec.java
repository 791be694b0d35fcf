// Stand-in for NeoForge's IConfigSpec (not the real class): only what this mod calls.
package net.neoforged.fml.config;

import java.util.List;

public interface IConfigSpec {
    /** Stand-in only: the lines of the config file (NeoForge hands over the parsed TOML). */
    void acceptConfig(List<String> lines);
}
