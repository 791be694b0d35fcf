package com.example.datacenter.assembly;

import com.example.datacenter.rack.MachineBlock;
import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/**
 * The head of an assembly line. Its line runs off its sides or back; {@link AssemblyLine#FORMED}
 * is set while one stands.
 */
public class AssemblyControllerBlock extends MachineBlock {

	private static final MapCodec<AssemblyControllerBlock> CODEC = simpleCodec(AssemblyControllerBlock::new);

	public AssemblyControllerBlock(BlockBehaviour.Properties properties) {
		super(properties, AssemblyControllerBlockEntity::new, AssemblyControllerBlockEntity::serverTick, false);
		registerDefaultState(defaultBlockState().setValue(AssemblyLine.FORMED, false));
	}

	@Override
	protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
		return CODEC;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(FACING, AssemblyLine.FORMED);
	}

	/** The line's parts are released and everything the controller holds drops. */
	@Override
	protected void dropContents(Level level, BlockPos pos, @Nullable BlockEntity be) {
		if (be instanceof AssemblyControllerBlockEntity controller) {
			controller.dissolve();
			drop(level, pos, controller.getInventory());
		}
	}
}
