package com.example.datacenter.certification;

import com.example.datacenter.rack.RackThermalSimulation;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.level.Level;

/**
 * The tiers the Certification Terminals have certified, by room. A certificate lapses
 * when its terminal stops renewing it.
 */
public final class CertificationRegistry {
    /** How long a published tier stands without being renewed. */
    static final int VALID_TICKS = 60;

    private record Entry(CertificationTier tier, long until) {
    }

    private static final Map<Level, Map<Long, Entry>> TIERS = new WeakHashMap<>();

    private CertificationRegistry() {
    }

    /** A terminal certifies the room with this key. */
    static void publish(Level level, long roomKey, CertificationTier tier) {
        TIERS.computeIfAbsent(level, l -> new HashMap<>())
                .put(roomKey, new Entry(tier, level.getGameTime() + VALID_TICKS));
    }

    /** The tier of the room the machine breathes from; NONE without a room or a terminal. */
    public static CertificationTier tierFor(Level level, RackThermalSimulation thermal) {
        if (level == null || !thermal.hasRoom()) return CertificationTier.NONE;
        Map<Long, Entry> rooms = TIERS.get(level);
        Entry entry = rooms == null ? null : rooms.get(thermal.roomKey());
        return entry == null || entry.until < level.getGameTime() ? CertificationTier.NONE : entry.tier;
    }
}
