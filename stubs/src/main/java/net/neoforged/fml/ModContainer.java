// Stand-in for NeoForge's ModContainer (not the real class): only what this mod calls.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

/** The loaded mod as the start sees it: id, mod bus and the configs it registered. */
public class ModContainer {
    private final String modId;
    private final List<ModConfig> configs = new ArrayList<>();

    public ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        configs.add(new ModConfig(type, spec, modId));
    }

    /** Stand-in only: the configs registered so far (the start posts ModConfigEvent.Loading for each). */
    public List<ModConfig> getConfigs() {
        return configs;
    }
}
