/*
 * A one-bay hosting rack two blocks tall. Only the lower half carries the block entity and ticker;
 * the upper half is a shell that forwards clicks down. Placement needs air above and then sets the
 * upper half, and removing either half clears its partner if that is still the matching half.
 * showServer copies the loaded flag onto both halves, and the kind chooses the top customer class
 * and whether colocation is allowed.
 */
package com.example.datacenter.hosting;

import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A server shelf or cabinet: two blocks tall, one bay. The lower half holds the hosting rack
 * block entity; breaking either half removes both.
 */
public class SingleServerRackBlock extends HostingRackBlock {
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.DOUBLE_BLOCK_HALF;
    /** A server sits in the bay (shown on both halves). */
    public static final BooleanProperty LOADED = BooleanProperty.create("loaded");

    /** The two single-server racks. */
    public enum Kind {
        /** Open shelf: small-business customers at most, no colocation. */
        SHELF,
        /** Locked cabinet: every customer class, colocation allowed. */
        CABINET
    }

    private final Kind kind;
    /**
     * Built per instance because the constructor given to simpleCodec must also carry the kind.
     */
    private final MapCodec<SingleServerRackBlock> codec;

    public SingleServerRackBlock(Properties properties, Kind kind) {
        super(properties);
        this.kind = kind;
        this.codec = simpleCodec(p -> new SingleServerRackBlock(p, kind));
        // The default is the lower, empty half facing north; FACING comes from the parent's state
        // definition.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH)
                .setValue(HALF, DoubleBlockHalf.LOWER).setValue(LOADED, false));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return codec;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(HALF, LOADED);
    }

    @Override
    public int bayCapacity() {
        return 1;
    }

    @Override
    public CustomerClass maxCustomerClass() {
        // A shelf caps customers at small business; a cabinet keeps the full range up to finance.
        return kind == Kind.SHELF ? CustomerClass.SMALL_BUSINESS : CustomerClass.FINANCE;
    }

    @Override
    public boolean allowsColocation() {
        return kind == Kind.CABINET;
    }

    /** Needs a free block above for the upper half. */
    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockPos above = context.getClickedPos().above();
        // Returning null cancels the placement, so anything other than air above, even a
        // replaceable block, refuses it.
        if (!context.getLevel().getBlockState(above).isAir()) return null;
        return super.getStateForPlacement(context);
    }

    /** Places the upper half. */
    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        if (state.getValue(HALF) == DoubleBlockHalf.LOWER) {
            // The upper half copies facing and loaded from the placed lower state. setBlock does
            // not go through setPlacedBy, so this runs once.
            level.setBlock(pos.above(), state.setValue(HALF, DoubleBlockHalf.UPPER), Block.UPDATE_ALL);
        }
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Only the lower half gets a block entity, so the rack has a single inventory and bay.
        return state.getValue(HALF) == DoubleBlockHalf.LOWER
                ? new HostingRackBlockEntity(SingleServerRacks.BLOCK_ENTITY.get(), pos, state) : null;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The type check makes the unchecked cast below hold; the upper half never ticks.
        if (state.getValue(HALF) != DoubleBlockHalf.LOWER || type != SingleServerRacks.BLOCK_ENTITY.get()) return null;
        return (BlockEntityTicker<T>) (BlockEntityTicker<HostingRackBlockEntity>) HostingRackBlockEntity::tick;
    }

    /** The upper half opens the machine below it. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        if (state.getValue(HALF) == DoubleBlockHalf.UPPER) {
            // Passes the lower half's state and position, so the parent opens the block entity
            // that lives there.
            return super.useWithoutItem(level.getBlockState(pos.below()), level, pos.below(), player, hit);
        }
        return super.useWithoutItem(state, level, pos, player, hit);
    }

    /** Removing one half removes the other. */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        super.onRemove(state, level, pos, newState, movedByPiston);
        // A change within the same block, such as showServer toggling LOADED, also calls onRemove.
        // Returning here keeps the partner from being torn down.
        if (state.is(newState.getBlock())) return;
        BlockPos other = state.getValue(HALF) == DoubleBlockHalf.LOWER ? pos.above() : pos.below();
        BlockState otherState = level.getBlockState(other);
        // Only the matching opposite half is cleared, so a separate rack stacked against this one
        // is left alone. Clearing it runs its own onRemove, which finds this half already gone and
        // stops there.
        if (otherState.is(this) && otherState.getValue(HALF) != state.getValue(HALF)) {
            level.setBlock(other, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    /** Shows whether the bay holds a server on both halves; no-op for other hosting racks. */
    public static void showServer(HostingRackBlockEntity be, boolean loaded) {
        Level level = be.getLevel();
        BlockState state = be.getBlockState();
        // A block entity not yet placed in a level has none. Other hosting racks lack LOADED and
        // are skipped.
        if (level == null || !(state.getBlock() instanceof SingleServerRackBlock)) return;
        BlockPos pos = be.getBlockPos();
        // Writes only on a real change, so no block update is sent when nothing differs.
        if (state.getValue(LOADED) != loaded) {
            level.setBlock(pos, state.setValue(LOADED, loaded), Block.UPDATE_ALL);
        }
        BlockState upper = level.getBlockState(pos.above());
        // The upper half is checked to be this block first, since it may be missing or replaced.
        if (upper.is(state.getBlock()) && upper.getValue(LOADED) != loaded) {
            level.setBlock(pos.above(), upper.setValue(LOADED, loaded), Block.UPDATE_ALL);
        }
    }
}
