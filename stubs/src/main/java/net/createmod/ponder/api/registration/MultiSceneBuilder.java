// Stand-in for Ponder's MultiSceneBuilder (not the real class): only what this mod calls.
package net.createmod.ponder.api.registration;

import net.createmod.ponder.api.scene.PonderStoryBoard;

public interface MultiSceneBuilder {
    MultiSceneBuilder addStoryBoard(String schematicLocation, PonderStoryBoard storyBoard);
}
