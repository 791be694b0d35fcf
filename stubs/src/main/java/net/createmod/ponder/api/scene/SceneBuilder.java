// Stand-in for Ponder's SceneBuilder (not the real class): only what this mod calls.
package net.createmod.ponder.api.scene;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public interface SceneBuilder {
    void title(String sceneId, String title);

    void showBasePlate();

    void idle(int ticks);

    WorldInstructions world();

    OverlayInstructions overlay();

    interface WorldInstructions {
        void setBlock(BlockPos pos, BlockState state, boolean spawnParticles);

        void showSection(SceneBuildingUtil.Selection selection, Direction fadeInDirection);
    }

    interface OverlayInstructions {
        TextElementBuilder showText(int duration);
    }

    interface TextElementBuilder {
        TextElementBuilder text(String defaultText);

        TextElementBuilder pointAt(Vec3 vec);

        TextElementBuilder placeNearTarget();
    }
}
