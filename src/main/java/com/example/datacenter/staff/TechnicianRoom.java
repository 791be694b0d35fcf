package com.example.datacenter.staff;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * What counts as "the room" for a technician: open air connected to the start
 * position, and the machines bordering it.
 */
public final class TechnicianRoom {

	private TechnicianRoom() {}

	/** The walk's only budget: the most open cells it will visit. */
	public static final int MAX_CELLS = 30_000;

	/** How far from the start the walk may reach on each axis. */
	public static final int RADIUS = 48;

	/**
	 * Runs the whole flood fill at once and returns the machines found, nearest first.
	 */
	public static List<BlockPos> machines(Level level, BlockPos start, BlockPos exclude) {
		Walk walk = new Walk(level, start, exclude);
		// Each pass may expand up to MAX_CELLS cells, and step also stops once seen reaches
		// MAX_CELLS, so this loop ends.
		while (!walk.step(level, MAX_CELLS)) {
		}
		return walk.machines();
	}

	/**
	 * The same flood fill, resumable: it can be advanced a few cells at a time.
	 */
	public static final class Walk {
		private final BlockPos start;
		private final BlockPos exclude;
		private final Set<BlockPos> seen = new HashSet<>();
		private final Set<BlockPos> machines = new HashSet<>();
		private final ArrayDeque<BlockPos> queue = new ArrayDeque<>();

		public Walk(Level level, BlockPos start, BlockPos exclude) {
			// Positions are copied with immutable() before being kept, so a mutable BlockPos
			// passed in cannot change set or queue entries later.
			this.start = start.immutable();
			this.exclude = exclude;
			// If the start is not open, the queue stays empty and the walk finds no machines.
			if (open(level, this.start)) {
				queue.add(this.start);
				seen.add(this.start);
			}
		}

		/** Expand up to `cells` BFS nodes; returns true once the fill is complete. */
		public boolean step(Level level, int cells) {
			for (int n = 0; n < cells && !queue.isEmpty() && seen.size() < MAX_CELLS; n++) {
				BlockPos cell = queue.poll();
				for (Direction dir : Direction.values()) {
					BlockPos next = cell.relative(dir);
					// Unloaded cells are neither walked nor reported, so the walk never reaches
					// into unloaded chunks.
					if (!seen.contains(next) && level.isLoaded(next)
							&& Math.abs(next.getX() - start.getX()) <= RADIUS
							&& Math.abs(next.getY() - start.getY()) <= RADIUS
							&& Math.abs(next.getZ() - start.getZ()) <= RADIUS) {
						if (open(level, next)) {
							seen.add(next.immutable());
							queue.add(next.immutable());
						} else if (level.getBlockEntity(next) != null && !next.equals(exclude)) {
							machines.add(next.immutable());
						}
					}
				}
			}
			return queue.isEmpty() || seen.size() >= MAX_CELLS;
		}

		public List<BlockPos> machines() {
			List<BlockPos> out = new ArrayList<>(machines);
			out.sort(Comparator.comparingDouble(p -> p.distSqr(start)));
			return out;
		}
	}

	static boolean open(Level level, BlockPos pos) {
		BlockState state = level.getBlockState(pos);
		// A block entity with no collision shape still counts as a machine, not air.
		return state.getCollisionShape(level, pos).isEmpty() && level.getBlockEntity(pos) == null;
	}
}
