// Stand-in for Ponder's PonderSceneRegistrationHelper (not the real class): only what this mod calls.
package net.createmod.ponder.api.registration;

public interface PonderSceneRegistrationHelper<T> {
    MultiSceneBuilder forComponents(Iterable<? extends T> components);
}
