/*
 * Declares the robot arm, a line part that adds an ACTIVE state to the shared facing and formed
 * properties and carries its own block entity. The controller sets ACTIVE while it installs parts.
 */
package com.example.datacenter.assembly;

import com.mojang.serialization.MapCodec;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** A robot arm standing on a conveyor; {@link #ACTIVE} while the line works. See {@link AssemblyPartBlock}. */
public class AssemblyRobotArmBlock extends AssemblyPartBlock implements EntityBlock {

	/** True while the controller is installing parts. */
	public static final BooleanProperty ACTIVE = BooleanProperty.create("active");

	private static final MapCodec<AssemblyRobotArmBlock> CODEC = simpleCodec(AssemblyRobotArmBlock::new);

	public AssemblyRobotArmBlock(BlockBehaviour.Properties properties) {
		super(properties, "tooltip.datacenter.assembly_robot_arm");
		// Starts facing north, unformed and idle; all three properties are set because the state
		// definition holds all of them.
		registerDefaultState(stateDefinition.any()
				.setValue(FACING, Direction.NORTH)
				.setValue(AssemblyLine.FORMED, false)
				.setValue(ACTIVE, false));
	}

	@Override
	protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
		return CODEC;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// Keeps the parent's facing and formed properties; without this call the default state set
		// in the constructor would name properties the block lacks.
		super.createBlockStateDefinition(builder);
		builder.add(ACTIVE);
	}

	@Nullable
	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		// Each arm block gets its own arm block entity.
		return new AssemblyRobotArmBlockEntity(pos, state);
	}
}
