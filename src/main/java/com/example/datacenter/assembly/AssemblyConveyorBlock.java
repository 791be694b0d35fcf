/*
 * Declares the belt block of the assembly line, a plain line part with its own tooltip and codec.
 */
package com.example.datacenter.assembly;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** A belt segment of the line; arms stand on it. See {@link AssemblyPartBlock}. */
public class AssemblyConveyorBlock extends AssemblyPartBlock {

	private static final MapCodec<AssemblyConveyorBlock> CODEC = simpleCodec(AssemblyConveyorBlock::new);

	/**
	 * The tooltip key is handed to the shared part block.
	 */
	public AssemblyConveyorBlock(BlockBehaviour.Properties properties) {
		super(properties, "tooltip.datacenter.assembly_conveyor");
		// Starts facing north and unformed until a controller forms a line through it.
		registerDefaultState(stateDefinition.any()
				.setValue(FACING, Direction.NORTH)
				.setValue(AssemblyLine.FORMED, false));
	}

	@Override
	protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
		return CODEC;
	}
}
