// Stand-in for Jade's IJadeProvider (not the real class): only what this mod calls.
package snownee.jade.api;

import net.minecraft.resources.ResourceLocation;

public interface IJadeProvider {
    ResourceLocation getUid();
}
