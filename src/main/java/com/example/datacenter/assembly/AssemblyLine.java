package com.example.datacenter.assembly;

import com.example.datacenter.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Detects, validates and (un)marks assembly lines.
 *
 * <p>A line is a straight group of conveyors extending in one horizontal direction from the
 * controller's sides or back, carrying at least one robot arm, and ending in an output block.
 */
public final class AssemblyLine {

	/** Hard cap on line length, in conveyors. */
	public static final int MAX_LENGTH = 8;

	/** True on every assembly part block state while its line is assembled. */
	public static final BooleanProperty FORMED = BooleanProperty.create("formed");

	/**
	 * @param direction direction from the controller along the line, towards the output
	 * @param arms      number of robot arm blocks laid along the line
	 */
	public record Shape(Direction direction, int length, int arms) {}

	/** Outcome of a {@link #scan}: a {@link Shape} when the line is valid, else the last problem found. */
	public record Scan(Shape shape, AssemblyStatus problem) {}

	private AssemblyLine() {}

	/** Scans horizontally for a line feeding any side or the back of {@code controller}. */
	public static Scan scan(Level level, BlockPos controller, Direction facing) {
		AssemblyStatus problem = AssemblyStatus.NO_CONVEYOR;
		for (Direction side : new Direction[] {
				facing.getClockWise(), facing.getCounterClockWise(), facing.getOpposite() }) {
			int length = 0;
			int arms = 0;
			BlockPos.MutableBlockPos cursor = controller.mutable();
			// The move happens inside the condition, so when a non-conveyor stops the loop the
			// cursor is already on that block. When the cap stops it, the move is skipped and the
			// cursor is still on the eighth conveyor.
			while (length < MAX_LENGTH && level.getBlockState(cursor.move(side)).is(ModBlocks.ASSEMBLY_CONVEYOR.get())) {
				length++;
				// Only a robot arm directly above a conveyor counts. Arms above the output block
				// are never counted.
				if (level.getBlockState(cursor.above()).is(ModBlocks.ASSEMBLY_ROBOT_ARM.get())) arms++;
			}
			// A side with no conveyor leaves the recorded problem unchanged, so it cannot hide an
			// earlier NO_OUTPUT or NO_ARM.
			if (length == 0) continue;
			// The loop stopped on the last conveyor when the length cap was hit.
			if (level.getBlockState(cursor).is(ModBlocks.ASSEMBLY_CONVEYOR.get())) cursor.move(side);
			if (!level.getBlockState(cursor).is(ModBlocks.ASSEMBLY_OUTPUT.get())) {
				problem = AssemblyStatus.NO_OUTPUT;
				continue;
			}
			if (arms == 0) {
				problem = AssemblyStatus.NO_ARM;
				continue;
			}
			return new Scan(new Shape(side, length, arms), null);
		}
		return new Scan(null, problem);
	}

	/**
	 * Sets {@link #FORMED} — and {@code FACING} on the formed states — across the shape's parts.
	 * Active arms are additionally reset when the line breaks.
	 */
	public static void mark(Level level, BlockPos controller, Shape shape, boolean formed) {
		BlockPos.MutableBlockPos cursor = controller.mutable();
		// The bound is inclusive so the output block at distance length + 1 is covered, along with
		// the block above it. Non-part blocks are skipped by set.
		for (int i = 0; i <= shape.length(); i++) {
			cursor.move(shape.direction());
			set(level, cursor, shape.direction(), formed);
			set(level, cursor.above(), shape.direction(), formed);
		}
	}

	private static void set(Level level, BlockPos pos, Direction direction, boolean formed) {
		BlockState state = level.getBlockState(pos);
		if (!isPart(state)) return;
		BlockState next = state.setValue(FORMED, formed);
		// FACING is only written when forming. Unforming leaves it as it was.
		if (formed) next = next.setValue(HorizontalDirectionalBlock.FACING, direction);
		if (next.hasProperty(AssemblyRobotArmBlock.ACTIVE) && !formed) {
			next = next.setValue(AssemblyRobotArmBlock.ACTIVE, false);
		}
		// Block states are shared instances, so an identity check is enough to skip rewriting a
		// block whose state is unchanged.
		if (next != state) {
			level.setBlock(pos, next, Block.UPDATE_CLIENTS);
			// Capability lookups on the output are invalidated so cached results are re-queried
			// after its state changes.
			if (next.is(ModBlocks.ASSEMBLY_OUTPUT.get())) level.invalidateCapabilities(pos);
		}
	}

	/** Activates or deactivates the line's robot arms. */
	public static void setArmsActive(Level level, BlockPos controller, Shape shape, boolean active) {
		BlockPos.MutableBlockPos cursor = controller.mutable();
		// The bound is exclusive, so the block above the output is never touched here, unlike in
		// mark.
		for (int i = 0; i < shape.length(); i++) {
			cursor.move(shape.direction());
			BlockPos above = cursor.above();
			BlockState state = level.getBlockState(above);
			if (state.is(ModBlocks.ASSEMBLY_ROBOT_ARM.get())
					&& state.getValue(AssemblyRobotArmBlock.ACTIVE) != active) {
				level.setBlock(above, state.setValue(AssemblyRobotArmBlock.ACTIVE, active), Block.UPDATE_CLIENTS);
			}
		}
	}

	public static boolean isPart(BlockState state) {
		return state.is(ModBlocks.ASSEMBLY_CONVEYOR.get())
				|| state.is(ModBlocks.ASSEMBLY_ROBOT_ARM.get())
				|| state.is(ModBlocks.ASSEMBLY_OUTPUT.get());
	}

	/**
	 * Finds the controller driving the line a formed part belongs to — walking back against the
	 * line's direction over conveyors until a controller is found, which counts only if its line
	 * runs the same way.
	 */
	public static AssemblyControllerBlockEntity controllerOf(Level level, BlockPos part) {
		BlockState state = level.getBlockState(part);
		if (!isPart(state) || !state.getValue(FORMED)) return null;
		Direction direction = state.getValue(HorizontalDirectionalBlock.FACING);
		BlockPos.MutableBlockPos cursor = part.mutable();
		// An arm sits one block above its conveyor, so the walk starts from the conveyor below it.
		if (state.is(ModBlocks.ASSEMBLY_ROBOT_ARM.get())) cursor.move(Direction.DOWN);
		// The walk covers MAX_LENGTH + 2 positions. From the output of an 8-conveyor line, the
		// controller is reached at i = 9.
		for (int i = 0; i <= MAX_LENGTH + 1; i++) {
			if (level.getBlockEntity(cursor) instanceof AssemblyControllerBlockEntity controller) {
				Shape shape = controller.shape();
				// A controller whose line runs another way, or which has no shape, yields null
				// rather than continuing the search.
				return shape != null && shape.direction() == direction ? controller : null;
			}
			// Position 0 is skipped because the starting block may be the output, which is not a
			// conveyor.
			if (i > 0 && !level.getBlockState(cursor).is(ModBlocks.ASSEMBLY_CONVEYOR.get())) return null;
			cursor.move(direction.getOpposite());
		}
		return null;
	}
}
