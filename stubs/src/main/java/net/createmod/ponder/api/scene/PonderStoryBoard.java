// Stand-in for Ponder's PonderStoryBoard (not the real class): only what this mod calls.
package net.createmod.ponder.api.scene;

@FunctionalInterface
public interface PonderStoryBoard {
    void program(SceneBuilder scene, SceneBuildingUtil util);
}
