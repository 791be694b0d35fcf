package com.example.datacenter.cable;

import com.example.datacenter.rack.RackBlockEntity;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * The compute network: cables, powered switches and interlocks join racks (which produce
 * compute) with {@link ComputeSink}s (which consume it). A network delivers what its racks
 * produced, up to the bandwidth of its slowest cable or switch, split among the sinks by
 * their demand units. Networks are found once per tick and shared by every device on them.
 */
public final class ComputeNetwork {
    /** Largest network followed, in cable and switch blocks. */
    static final int MAX_CONDUITS = 4096;

    private static final NetworkState NONE = new NetworkState(0L, 0, Map.of(), Set.of());
    private static final Map<Level, Cache> CACHES = new WeakHashMap<>();

    private static final class Cache {
        long tick = Long.MIN_VALUE;
        final Map<BlockPos, NetworkState> byDevice = new HashMap<>();
    }

    /** What one network delivers this tick. */
    public static final class NetworkState {
        private final long deliverable;
        private final int totalUnits;
        private final Map<BlockPos, Long> supplyPerDevice;
        private final Set<BlockPos> devices;

        NetworkState(long deliverable, int totalUnits, Map<BlockPos, Long> supplyPerDevice, Set<BlockPos> devices) {
            this.deliverable = deliverable;
            this.totalUnits = totalUnits;
            this.supplyPerDevice = supplyPerDevice;
            this.devices = devices;
        }

        /** Compute bytes this tick for a device on the network asking for {@code demandUnits}. */
        public long deliverableForDevice(BlockPos devicePos, int demandUnits) {
            if (!devices.contains(devicePos) || demandUnits <= 0) return 0L;
            long perUnit = deliverable / Math.max(1, totalUnits);
            return Math.min(deliverable, perUnit * demandUnits);
        }

        /** Each demanding sink's share this tick; empty when no sink wants compute. */
        public Map<BlockPos, Long> supplyPerDevice() {
            return supplyPerDevice;
        }

        /** Total compute the network delivers this tick. */
        public long deliverable() {
            return deliverable;
        }
    }

    private ComputeNetwork() {
    }

    /** The network the device at {@code devicePos} is attached to; never null. */
    public static NetworkState resolve(Level level, BlockPos devicePos) {
        if (level.isClientSide) return NONE;
        Cache cache = CACHES.computeIfAbsent(level, l -> new Cache());
        long now = level.getGameTime();
        if (cache.tick != now) {
            cache.tick = now;
            cache.byDevice.clear();
        }
        NetworkState state = cache.byDevice.get(devicePos);
        if (state == null) {
            state = build(level, devicePos, cache);
            cache.byDevice.put(devicePos.immutable(), state);
        }
        return state;
    }

    /** Drops a level's cached networks. */
    static void forget(Level level) {
        CACHES.remove(level);
    }

    private static NetworkState build(Level level, BlockPos device, Cache cache) {
        Set<BlockPos> conduits = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        long bandwidth = Long.MAX_VALUE;
        for (Direction d : Direction.values()) {
            BlockPos next = device.relative(d);
            long bw = conduitBandwidth(level, next);
            if (bw > 0 && conduits.add(next)) {
                queue.add(next);
                bandwidth = Math.min(bandwidth, bw);
            }
        }
        if (conduits.isEmpty()) return NONE;
        Set<BlockPos> devices = new HashSet<>();
        while (!queue.isEmpty() && conduits.size() < MAX_CONDUITS) {
            BlockPos at = queue.poll();
            for (Direction d : Direction.values()) {
                BlockPos next = at.relative(d);
                if (conduits.contains(next) || devices.contains(next)) continue;
                long bw = conduitBandwidth(level, next);
                if (bw > 0) {
                    conduits.add(next);
                    queue.add(next);
                    bandwidth = Math.min(bandwidth, bw);
                } else {
                    BlockEntity be = level.getBlockEntity(next);
                    if (be instanceof RackBlockEntity || be instanceof ComputeSink) devices.add(next);
                }
            }
        }
        long supply = 0L;
        int totalUnits = 0;
        Map<BlockPos, Integer> demand = new LinkedHashMap<>();
        for (BlockPos pos : devices) {
            BlockEntity be = level.getBlockEntity(pos);
            if (be instanceof RackBlockEntity rack) supply += rack.getLastComputeOutput();
            if (be instanceof ComputeSink sink) {
                int units = sink.activeDemandUnits();
                if (units > 0) {
                    demand.put(pos, units);
                    totalUnits += units;
                }
            }
        }
        long deliverable = Math.min(supply, bandwidth);
        long perUnit = deliverable / Math.max(1, totalUnits);
        Map<BlockPos, Long> shares = new HashMap<>();
        demand.forEach((pos, units) -> shares.put(pos, perUnit * units));
        NetworkState state = new NetworkState(deliverable, totalUnits, shares, devices);
        for (BlockPos pos : devices) cache.byDevice.put(pos, state);
        return state;
    }

    /** Bandwidth of a cable, interlock or powered switch at {@code pos}; 0 for anything else. */
    private static long conduitBandwidth(Level level, BlockPos pos) {
        Block block = level.getBlockState(pos).getBlock();
        if (block instanceof CableBlock cable) return cable.bandwidth();
        if (block instanceof SwitchBlock sw && level.getBlockEntity(pos) instanceof SwitchBlockEntity be
                && be.isPowered()) {
            return sw.bandwidth();
        }
        return 0L;
    }
}
