// Stand-in for NeoForge's BlockCapability (not the real class): only what this mod calls.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A capability blocks can have (item handler, energy storage ...), with the providers that
 * {@link RegisterCapabilitiesEvent} registered for it, asked in registration order.
 */
public final class BlockCapability<T, C> {
    private final ResourceLocation name;
    private final Map<Block, List<IBlockCapabilityProvider<T, C>>> byBlock = new HashMap<>();
    private final Map<BlockEntityType<?>, List<IBlockCapabilityProvider<T, C>>> byBlockEntityType = new HashMap<>();

    /**
     * The type and context classes are dropped here, whereas NeoForge keeps them and returns them
     * from typeClass and contextClass.
     */
    private BlockCapability(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        this.name = name;
    }

    public static <T, C> BlockCapability<T, C> create(ResourceLocation name, Class<T> typeClass,
                                                      Class<C> contextClass) {
        return new BlockCapability<>(name, typeClass, contextClass);
    }

    public static <T> BlockCapability<T, Direction> createSided(ResourceLocation name, Class<T> typeClass) {
        return create(name, typeClass, Direction.class);
    }

    void registerForBlock(Block block, IBlockCapabilityProvider<T, C> provider) {
        byBlock.computeIfAbsent(block, b -> new ArrayList<>()).add(provider);
    }

    <BE extends BlockEntity> void registerForBlockEntity(BlockEntityType<BE> type,
                                                          ICapabilityProvider<? super BE, C, T> provider) {
        byBlockEntityType.computeIfAbsent(type, t -> new ArrayList<>()).add((level, pos, state, be, context) -> {
            @SuppressWarnings("unchecked")
            BE typed = (BE) be;
            return provider.getCapability(typed, context);
        });
    }

    /** The first non-null answer of the providers for this block, then for its block entity's type. */
    @Nullable
    public T getCapability(Level level, BlockPos pos, @Nullable BlockState state, @Nullable BlockEntity blockEntity,
                           C context) {
        if (state == null) {
            state = level.getBlockState(pos);
        }
        for (IBlockCapabilityProvider<T, C> provider : byBlock.getOrDefault(state.getBlock(), List.of())) {
            T found = provider.getCapability(level, pos, state, blockEntity, context);
            if (found != null) {
                return found;
            }
        }
        if (blockEntity == null) {
            blockEntity = level.getBlockEntity(pos);
        }
        if (blockEntity == null || blockEntity.isRemoved()) {
            return null;
        }
        for (IBlockCapabilityProvider<T, C> provider
                : byBlockEntityType.getOrDefault(blockEntity.getType(), List.of())) {
            T found = provider.getCapability(level, pos, state, blockEntity, context);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "BlockCapability[" + name + "]";
    }
}
