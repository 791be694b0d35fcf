// Stand-in for NeoForge's ICapabilityProvider (not the real class): only what this mod calls.
package net.neoforged.neoforge.capabilities;

import javax.annotation.Nullable;

/** Answers a capability for one object (a block entity ...) and context (a side ...). */
@FunctionalInterface
public interface ICapabilityProvider<O, C, T> {
    @Nullable
    T getCapability(O object, C context);
}
