// Stand-in for AE2's AEBaseBlockEntity (not the real class): only what this mod calls.
package appeng.blockentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class AEBaseBlockEntity extends BlockEntity {
    private static final Map<BlockEntityType<?>, Item> ITEM_BY_TYPE = new HashMap<>();

    public AEBaseBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    /** The item that stands for block entities of this type (e.g. in AE2's network views). */
    public static void registerBlockEntityItem(BlockEntityType<?> type, Item wrappedItem) {
        ITEM_BY_TYPE.put(type, wrappedItem);
    }
}
