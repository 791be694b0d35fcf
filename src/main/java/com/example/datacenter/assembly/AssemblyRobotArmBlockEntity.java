package com.example.datacenter.assembly;

import com.example.datacenter.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Block entity of the robot arm; it holds no state of its own. */
public class AssemblyRobotArmBlockEntity extends BlockEntity {

	/**
	 * No fields or overrides, so saving and loading use only the base BlockEntity behaviour.
	 */
	public AssemblyRobotArmBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntities.ASSEMBLY_ROBOT_ARM.get(), pos, state);
	}
}
