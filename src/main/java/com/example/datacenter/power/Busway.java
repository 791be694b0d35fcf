/*
 * Joins touching busway machines of one family into groups and moves power between them. Positions
 * are cached per level; a cache miss starts a breadth-first scan from the asking position, and
 * every position found maps to the same shared list. Input.receiveEnergy fills its own machine
 * first and passes the rest to the other members in scan order. draw pulls from the fullest member
 * until both buffers stand equally full. changed() clears a level's whole cache, so the next
 * lookup scans again.
 */
package com.example.datacenter.power;

import com.example.datacenter.rack.DemoCabinet;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * Touching machines of one {@link BuswayMachine.Family} form a busway: power offered to any
 * of them fills that one first and then the others, and each tick a member draws from the
 * fullest member until their buffers stand equally full. A machine alone is untouched; a
 * demo machine is off the busway and takes nothing.
 */
public final class Busway {
    /** Most machines one busway joins. */
    static final int MAX_MEMBERS = 64;

    /**
     * Weak keys let a discarded Level's cache be collected. Every member position of a group maps
     * to one list instance, so a single scan answers lookups from any member until changed()
     * clears the level.
     */
    private static final Map<Level, Map<BlockPos, List<BlockPos>>> GROUPS = new WeakHashMap<>();

    private Busway() {
    }

    /** The energy capability of a busway machine. */
    public static class Input implements IEnergyStorage {
        private final BuswayMachine machine;

        public Input(BuswayMachine machine) {
            this.machine = machine;
        }

        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            // A demo machine refuses all power, and canReceive reports false to match.
            if (!onBusway(machine)) return 0;
            int taken = machine.getEnergyStorage().receiveEnergy(maxReceive, simulate);
            // Other members are tried only when this buffer took less than the offer. For example,
            // an offer of 1000 of which this buffer takes 300 leaves 700 to offer to the next
            // member.
            if (taken < maxReceive && machine instanceof BlockEntity be && be.getLevel() != null) {
                for (BuswayMachine other : members(be.getLevel(), be.getBlockPos())) {
                    // This machine's own buffer was already filled above.
                    if (other == machine) continue;
                    // The simulate flag is passed on, so a simulated offer reports the same total
                    // as a real one without storing anything.
                    taken += other.getEnergyStorage().receiveEnergy(maxReceive - taken, simulate);
                    if (taken >= maxReceive) break;
                }
            }
            return taken;
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            return 0;
        }

        /**
         * Only this machine's own buffer is reported, even though receiveEnergy may place more
         * than its free room across the busway.
         */
        @Override
        public int getEnergyStored() {
            return machine.getEnergyStorage().getEnergyStored();
        }

        @Override
        public int getMaxEnergyStored() {
            return machine.getEnergyStorage().getMaxEnergyStored();
        }

        @Override
        public boolean canExtract() {
            return false;
        }

        @Override
        public boolean canReceive() {
            return onBusway(machine);
        }
    }

    private static boolean onBusway(BuswayMachine machine) {
        // Only a DemoCabinet whose isDemo() is true is off the busway; every other BuswayMachine
        // is on it.
        return !(machine instanceof DemoCabinet demo && demo.isDemo());
    }

    /** The machine's topology may have changed (loaded, removed, demo toggled). */
    public static void changed(@Nullable Level level, BlockPos pos) {
        // The whole level's cache is dropped, not only the groups containing pos.
        if (level != null) GROUPS.remove(level);
    }

    /** Evens this member's buffer with the fullest member of its busway; nothing when alone. */
    public static void draw(BuswayMachine machine) {
        if (!onBusway(machine) || !(machine instanceof BlockEntity be) || be.getLevel() == null) return;
        List<BuswayMachine> members = members(be.getLevel(), be.getBlockPos());
        // Fewer than two live members means there is nothing to even out.
        if (members.size() < 2) return;
        EnergyStorage mine = machine.getEnergyStorage();
        BuswayMachine fullest = null;
        // best starts at this machine's own fill, so only a strictly fuller member is picked. A
        // tie leaves fullest null, and nothing moves.
        double best = fill(mine);
        for (BuswayMachine other : members) {
            double f = fill(other.getEnergyStorage());
            if (other != machine && f > best) {
                best = f;
                fullest = other;
            }
        }
        if (fullest == null) return;
        EnergyStorage theirs = fullest.getEnergyStorage();
        // Long arithmetic keeps products like b * ca from overflowing int. Solving (a + x) / ca =
        // (b - x) / cb for x gives the next line. For example, a = 0 of ca = 100 and b = 100 of cb
        // = 300 gives (10000 - 0) / 400 = 25, leaving 25/100 and 75/300.
        long a = mine.getEnergyStored(), ca = mine.getMaxEnergyStored();
        long b = theirs.getEnergyStored(), cb = theirs.getMaxEnergyStored();
        // The amount that leaves both buffers equally full.
        int even = (int) ((b * ca - a * cb) / (ca + cb));
        // The result is zero or negative when this buffer is already as full as the other one, or
        // when truncation leaves nothing to move.
        if (even <= 0) return;
        // First simulate to learn how much this buffer can accept, capped by its receive rate.
        // Then extract only that amount, and insert exactly what came out, so no energy is created
        // or lost between the two buffers.
        int room = mine.receiveEnergy(even, true);
        int moved = theirs.extractEnergy(room, false);
        mine.receiveEnergy(moved, false);
    }

    private static double fill(EnergyStorage storage) {
        int max = storage.getMaxEnergyStored();
        // A zero-capacity buffer counts as full, which avoids a division by zero.
        return max <= 0 ? 1.0 : storage.getEnergyStored() / (double) max;
    }

    /** The machines on the busway of the machine at {@code pos}, itself included. */
    static List<BuswayMachine> members(Level level, BlockPos pos) {
        Map<BlockPos, List<BlockPos>> groups = GROUPS.computeIfAbsent(level, l -> new HashMap<>());
        // The lookup is keyed by exact position; a miss scans from here and registers every found
        // position.
        List<BlockPos> group = groups.get(pos);
        if (group == null) {
            group = scan(level, pos);
            for (BlockPos member : group) groups.put(member, group);
        }
        List<BuswayMachine> machines = new ArrayList<>(group.size());
        for (BlockPos member : group) {
            // Cached positions are rechecked on each call, so a position whose block entity has
            // since changed or become a demo is left out. The order of the returned list is the
            // scan order.
            if (level.getBlockEntity(member) instanceof BuswayMachine m && onBusway(m)) machines.add(m);
        }
        return machines;
    }

    private static List<BlockPos> scan(Level level, BlockPos start) {
        Set<BlockPos> found = new LinkedHashSet<>();
        // A start that is not a live busway machine yields a one-position group, which the filter
        // in members() then reduces to nothing.
        if (!(level.getBlockEntity(start) instanceof BuswayMachine first) || !onBusway(first)) {
            return List.of(start);
        }
        BuswayMachine.Family family = first.busFamily();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        found.add(start);
        queue.add(start);
        // The size check runs once per expanded position, so MAX_MEMBERS bounds the scan's work
        // rather than fixing the exact group size.
        while (!queue.isEmpty() && found.size() < MAX_MEMBERS) {
            BlockPos at = queue.poll();
            for (Direction d : Direction.values()) {
                BlockPos next = at.relative(d);
                if (found.contains(next)) continue;
                // Only non-demo machines of the start machine's family join. The LinkedHashSet
                // keeps them in discovery order.
                if (level.getBlockEntity(next) instanceof BuswayMachine m && onBusway(m) && m.busFamily() == family) {
                    found.add(next);
                    queue.add(next);
                }
            }
        }
        return new ArrayList<>(found);
    }
}
