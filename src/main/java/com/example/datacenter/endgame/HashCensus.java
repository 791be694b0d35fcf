package com.example.datacenter.endgame;

import com.example.datacenter.mining.MiningAlgorithm;
import com.example.datacenter.wallet.MachineOwner;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/**
 * The SHA-256 hashrate each owner ran this tick, for the Mining Records: miners {@link #report}
 * during their tick, {@link #endTick} publishes the sums and starts the next count. (The
 * server-wide network denominator is {@code mining.HashrateCensus}.)
 */
public final class HashCensus {
    /** One owner's SHA-256 hashrate in one tick, and the name to show for it. */
    public record Tally(Component name, double hashrate) {
    }

    private static Map<UUID, Tally> current = new HashMap<>();
    private static Map<UUID, Tally> last = Map.of();

    private HashCensus() {
    }

    /** A miner's hashrate this tick; only SHA-256 is measured against the Bitcoin records. */
    public static void report(Level level, MachineOwner owner, MiningAlgorithm algorithm, double hashrate) {
        if (algorithm != MiningAlgorithm.SHA256 || hashrate <= 0 || !(level instanceof ServerLevel sl)
                || owner.id() == null) return;
        UUID key = owner.key(sl);
        if (key == null) return;
        current.merge(key, new Tally(owner.displayName(), hashrate),
                (a, b) -> new Tally(a.name(), a.hashrate() + b.hashrate()));
    }

    public static void endTick(MinecraftServer server) {
        last = current;
        current = new HashMap<>();
    }

    /** Each owner's SHA-256 hashrate in the last complete tick. */
    public static Map<UUID, Tally> lastTick() {
        return last;
    }
}
