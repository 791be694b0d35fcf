package com.example.datacenter.rack;

import com.example.datacenter.Config;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The air of the site. A room is a closed volume of non-wall blocks of at most
 * {@link #MAX_ROOM_CELLS}; its air temperature rises with the heat machines exhaust into it,
 * falls with what coolers take out, and leaks through its walls towards {@link #AMBIENT_C}.
 * Rooms are found by flood fill when first asked for and found again every
 * {@link #RESCAN_TICKS}, so building or breaking walls is picked up within seconds.
 */
public final class RoomThermalManager {
    /** Outdoor and open-air temperature. */
    public static final float AMBIENT_C = 20f;
    /** Largest enclosed volume simulated as a room, in blocks. */
    public static final int MAX_ROOM_CELLS = 2048;
    /** How long a found room (or a found open space) stands before it is looked at again. */
    static final int RESCAN_TICKS = 100;
    /** Heat capacity of one block of room air with its fittings, J/K. */
    static final float HEAT_CAPACITY_PER_CELL = 100f;
    /** Heat lost through one wall face per kelvin of difference to the ambient, W/K. */
    static final float WALL_LOSS_PER_FACE = 0.5f;
    /** Heat one CFM of air carries per kelvin, W/K. */
    public static final float AIR_W_PER_CFM_K = 0.57f;
    static final float SECONDS_PER_TICK = 0.05f;
    /** How far up a wall must be found for a too-large space to count as an interior. */
    private static final int ROOF_SEARCH = 64;

    /** What a block position is, air-wise. */
    public enum Space { OPEN_AIR, ROOM, LARGE_INTERIOR, WALL }

    /** One closed room and its air temperature. */
    public static final class Room {
        private final long key;
        private final Set<Long> cells;
        private final int wallFaces;
        private float tempC;
        private double pendingWatts;
        private long scannedAt;
        private long lastAsked;

        Room(long key, Set<Long> cells, int wallFaces, float tempC, long now) {
            this.key = key;
            this.cells = cells;
            this.wallFaces = wallFaces;
            this.tempC = tempC;
            this.scannedAt = now;
            this.lastAsked = now;
        }

        /** Identity of the room: its lowest cell, stable while the room is unchanged. */
        public long key() {
            return key;
        }

        public float tempC() {
            return tempC;
        }

        /** The room's air cells as {@link BlockPos#asLong()}. */
        public Set<Long> cells() {
            return cells;
        }

        public int volume() {
            return cells.size();
        }

        /** Heat put into (positive) or taken out of (negative) the room this tick, in watts. */
        public void addHeat(double watts) {
            pendingWatts += watts;
        }
    }

    private record Open(Space space, long until) {
    }

    private static final class LevelRooms {
        final Map<Long, Room> byCell = new HashMap<>();
        final Map<Long, Open> open = new HashMap<>();
        final List<Room> rooms = new ArrayList<>();
    }

    private static final Map<Level, LevelRooms> LEVELS = new WeakHashMap<>();

    private RoomThermalManager() {
    }

    /** Whether the block at {@code pos} closes a room off. */
    public static boolean isWall(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.isAir()) return false;
        Block block = state.getBlock();
        if (block instanceof RoomWall wall) return wall.isRoomWall(state);
        // Machines stand inside rooms; every other solid block is a wall.
        return !(block instanceof EntityBlock);
    }

    /** The room whose air fills {@code pos}, or null for walls, open air and large interiors. */
    @Nullable
    public static Room roomAt(Level level, BlockPos pos) {
        return spaceAt(level, pos) == Space.ROOM ? rooms(level).byCell.get(pos.asLong()) : null;
    }

    /** What {@code pos} is, air-wise. */
    public static Space spaceAt(Level level, BlockPos pos) {
        if (isWall(level, pos)) return Space.WALL;
        // Without the heat model no room is ever looked for.
        if (level.isClientSide || !Config.HEAT_ENABLED.get()) return Space.OPEN_AIR;
        LevelRooms lr = rooms(level);
        long now = level.getGameTime();
        long cell = pos.asLong();
        Room room = lr.byCell.get(cell);
        if (room != null && now < room.scannedAt + RESCAN_TICKS) {
            room.lastAsked = now;
            return Space.ROOM;
        }
        Open open = lr.open.get(cell);
        if (room == null && open != null && now < open.until) return open.space;
        return scan(level, lr, pos, room, now);
    }

    /** Air temperature at {@code pos}: the room's, else the ambient. */
    public static float airTempC(Level level, BlockPos pos) {
        Room room = roomAt(level, pos);
        return room != null ? room.tempC : AMBIENT_C;
    }

    private static LevelRooms rooms(Level level) {
        return LEVELS.computeIfAbsent(level, l -> new LevelRooms());
    }

    private static Space scan(Level level, LevelRooms lr, BlockPos start, @Nullable Room old, long now) {
        if (old != null) drop(lr, old);
        Set<Long> cells = new HashSet<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        cells.add(start.asLong());
        queue.add(start);
        int wallFaces = 0;
        long lowest = start.asLong();
        while (!queue.isEmpty()) {
            BlockPos cell = queue.poll();
            for (Direction d : Direction.values()) {
                BlockPos next = cell.relative(d);
                long key = next.asLong();
                if (cells.contains(key)) continue;
                if (isWall(level, next)) {
                    wallFaces++;
                    continue;
                }
                cells.add(key);
                if (cells.size() > MAX_ROOM_CELLS) {
                    Space space = hasRoof(level, start) ? Space.LARGE_INTERIOR : Space.OPEN_AIR;
                    lr.open.put(start.asLong(), new Open(space, now + RESCAN_TICKS));
                    return space;
                }
                lowest = Math.min(lowest, key);
                queue.add(next);
            }
        }
        float temp = old != null ? old.tempC : AMBIENT_C;
        Room room = new Room(lowest, cells, wallFaces, temp, now);
        if (old != null) room.pendingWatts = old.pendingWatts;
        for (long cell : cells) {
            Room previous = lr.byCell.put(cell, room);
            if (previous != null && previous != room && previous != old) drop(lr, previous);
            lr.open.remove(cell);
        }
        lr.rooms.add(room);
        return Space.ROOM;
    }

    private static boolean hasRoof(Level level, BlockPos start) {
        BlockPos.MutableBlockPos p = start.mutable();
        for (int i = 0; i < ROOF_SEARCH; i++) {
            p.move(Direction.UP);
            if (isWall(level, p)) return true;
        }
        return false;
    }

    private static void drop(LevelRooms lr, Room room) {
        for (long cell : room.cells) lr.byCell.remove(cell, room);
        lr.rooms.remove(room);
    }

    /** Every room's air temperature moves by this tick's heat and its wall losses. */
    public static void tickAll(MinecraftServer server) {
        if (!Config.HEAT_ENABLED.get()) return;
        for (ServerLevel level : server.getAllLevels()) {
            LevelRooms lr = LEVELS.get(level);
            if (lr == null) continue;
            long now = level.getGameTime();
            for (Room room : new ArrayList<>(lr.rooms)) {
                // A room nobody has asked about for a while is forgotten.
                if (now - room.lastAsked > 2L * RESCAN_TICKS) {
                    drop(lr, room);
                    continue;
                }
                double capacity = room.volume() * (double) HEAT_CAPACITY_PER_CELL;
                double loss = room.wallFaces * WALL_LOSS_PER_FACE * (room.tempC - AMBIENT_C);
                room.tempC += (float) ((room.pendingWatts - loss) * SECONDS_PER_TICK / capacity);
                room.pendingWatts = 0;
            }
            lr.open.values().removeIf(o -> o.until <= now);
        }
    }

    /** Drops a level's rooms (it is being unloaded). */
    static void forget(Level level) {
        LEVELS.remove(level);
    }
}
