package com.example.datacenter.assembly;

import com.example.datacenter.registry.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The head of an assembly line. Its line runs off its sides or back; {@link AssemblyLine#FORMED}
 * is set while one stands.
 */
public class AssemblyControllerBlock extends HorizontalDirectionalBlock implements EntityBlock {

	private static final MapCodec<AssemblyControllerBlock> CODEC = simpleCodec(AssemblyControllerBlock::new);

	public AssemblyControllerBlock(BlockBehaviour.Properties properties) {
		super(properties);
		registerDefaultState(stateDefinition.any()
				.setValue(FACING, Direction.NORTH)
				.setValue(AssemblyLine.FORMED, false));
	}

	@Override
	protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
		return CODEC;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(FACING, AssemblyLine.FORMED);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
	}

	@Nullable
	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new AssemblyControllerBlockEntity(pos, state);
	}

	@Nullable
	@Override
	@SuppressWarnings("unchecked")
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
		if (level.isClientSide || type != ModBlockEntities.ASSEMBLY_CONTROLLER.get()) return null;
		return (BlockEntityTicker<T>) (BlockEntityTicker<AssemblyControllerBlockEntity>) AssemblyControllerBlockEntity::serverTick;
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		if (!(level.getBlockEntity(pos) instanceof AssemblyControllerBlockEntity controller)) return InteractionResult.PASS;
		if (!level.isClientSide) player.openMenu(controller, pos);
		return InteractionResult.SUCCESS;
	}

	/** The line's parts are released and everything the controller holds drops. */
	@Override
	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
		if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof AssemblyControllerBlockEntity controller) {
			controller.dissolve();
			for (int i = 0; i < controller.getInventory().getSlots(); i++) {
				ItemStack stack = controller.getInventory().getStackInSlot(i);
				if (!stack.isEmpty()) Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), stack.copy());
			}
		}
		super.onRemove(state, level, pos, newState, movedByPiston);
	}
}
