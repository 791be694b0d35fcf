// Stand-in for AE2's AENetworkedBlockEntity (not the real class): only what this mod calls.
package appeng.blockentity.grid;

import appeng.api.networking.IInWorldGridNodeHost;
import appeng.api.networking.IManagedGridNode;
import appeng.blockentity.AEBaseBlockEntity;
import appeng.me.StandInGrid;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** The node is always on the stand-in's one energy grid (the block exists only when AE2 is loaded). */
public class AENetworkedBlockEntity extends AEBaseBlockEntity implements IInWorldGridNodeHost {
    /**
     * getGrid never gives null here, unlike AE2 before the node connects.
     */
    private final IManagedGridNode mainNode = () -> StandInGrid.INSTANCE;

    public AENetworkedBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public IManagedGridNode getMainNode() {
        return mainNode;
    }
}
