/*
 * Concrete part block that ends an assembly line; on top of the shared part behaviour it sets only
 * a NORTH-facing, unformed default state and its codec.
 */
package com.example.datacenter.assembly;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Line endpoint. See {@link AssemblyPartBlock}. */
public class AssemblyOutputBlock extends AssemblyPartBlock {

	/**
	 * Rebuilds the block from its properties alone, with this class's fixed tooltip key.
	 */
	private static final MapCodec<AssemblyOutputBlock> CODEC = simpleCodec(AssemblyOutputBlock::new);

	public AssemblyOutputBlock(BlockBehaviour.Properties properties) {
		super(properties, "tooltip.datacenter.assembly_output");
		registerDefaultState(stateDefinition.any()
				.setValue(FACING, Direction.NORTH)
				.setValue(AssemblyLine.FORMED, false));
	}

	@Override
	protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
		return CODEC;
	}
}
