// Stand-in for Minecraft's LevelReader (not the real class): only what this mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockGetter {
    boolean isLoaded(BlockPos pos);
}
