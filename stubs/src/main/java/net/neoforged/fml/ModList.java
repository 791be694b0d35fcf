// Stand-in for NeoForge's ModList (not the real class): only what this mod calls.
package net.neoforged.fml;

import java.util.HashSet;
import java.util.Set;

/** Only "datacenter" is loaded, plus whatever the start marks; optional integrations stay off. */
public class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Set<String> loaded = new HashSet<>(Set.of("datacenter"));

    private ModList() {
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    /** Stand-in only: the start declares another mod present. */
    public void markLoaded(String modId) {
        loaded.add(modId);
    }
}
