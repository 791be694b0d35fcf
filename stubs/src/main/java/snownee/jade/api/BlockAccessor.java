// Stand-in for Jade's BlockAccessor (not the real class): only what this mod calls.
package snownee.jade.api;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockAccessor extends Accessor<BlockPos> {
    BlockEntity getBlockEntity();

    BlockPos getPosition();
}
