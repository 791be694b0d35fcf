// Stand-in for Ponder's SceneBuildingUtil (not the real class): only what this mod calls.
package net.createmod.ponder.api.scene;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public interface SceneBuildingUtil {
    PositionUtil grid();

    SelectionUtil select();

    VectorUtil vector();

    interface PositionUtil {
        BlockPos at(int x, int y, int z);
    }

    interface SelectionUtil {
        Selection position(BlockPos pos);
    }

    interface VectorUtil {
        Vec3 topOf(BlockPos pos);
    }

    /** A set of block positions of the scene. */
    interface Selection {
    }
}
