// Stand-in for NeoForge's FMLEnvironment (not the real class): only what this mod calls.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

/** The start is the client too. */
public final class FMLEnvironment {
    public static final Dist dist = Dist.CLIENT;

    private FMLEnvironment() {
    }
}
