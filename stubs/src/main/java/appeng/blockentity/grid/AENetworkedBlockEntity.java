// Stand-in for AE2's AENetworkedBlockEntity (not the real class): only what this mod calls.
package appeng.blockentity.grid;

import appeng.api.networking.IInWorldGridNodeHost;
import appeng.api.networking.IManagedGridNode;
import appeng.blockentity.AEBaseBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** AE2 is absent: the node never joins a grid. */
public class AENetworkedBlockEntity extends AEBaseBlockEntity implements IInWorldGridNodeHost {
    private final IManagedGridNode mainNode = () -> null;

    public AENetworkedBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public IManagedGridNode getMainNode() {
        return mainNode;
    }
}
