// Stand-in for Ponder's SceneBuilder (not the real class): only what this mod calls.
package net.createmod.ponder.api.scene;

public interface SceneBuilder {
}
