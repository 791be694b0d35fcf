package com.example.datacenter.incident;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

/** Which owners are hosting customers right now: the ones a DDoS can hit. */
public final class SiteActivity {
    /** An owner counts as hosting for this long after its last earning tick. */
    static final int ACTIVE_TICKS = 200;

    private static final Map<MinecraftServer, Map<UUID, Integer>> LAST_HOSTING = new WeakHashMap<>();

    private SiteActivity() {
    }

    /** A rack of {@code owner} earned from hosting this tick. */
    public static void reportHosting(ServerLevel level, @Nullable UUID owner) {
        if (owner == null) return;
        MinecraftServer server = level.getServer();
        LAST_HOSTING.computeIfAbsent(server, s -> new HashMap<>()).put(owner, server.getTickCount());
    }

    /** Owners that hosted within the last {@link #ACTIVE_TICKS}. */
    static List<UUID> activeOwners(MinecraftServer server) {
        List<UUID> owners = new ArrayList<>();
        Map<UUID, Integer> last = LAST_HOSTING.get(server);
        if (last == null) return owners;
        int now = server.getTickCount();
        last.values().removeIf(t -> now - t > ACTIVE_TICKS);
        owners.addAll(last.keySet());
        return owners;
    }

    static void forget(MinecraftServer server) {
        LAST_HOSTING.remove(server);
    }
}
