package com.example.datacenter.endgame;

import com.example.datacenter.wallet.MachineOwner;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/**
 * The compute each owner ran this tick, total and datacenter-grade: machines {@link #report}
 * during their tick, {@link #endTick} publishes the sums for the {@link Leaderboard} and starts
 * the next count. Unowned machines don't count.
 */
public final class ComputeCensus {
    /** One owner's compute in one tick, and the name to show for it. */
    public record Tally(Component name, double compute, double datacenterCompute) {
    }

    private static Map<UUID, Tally> current = new HashMap<>();
    private static Map<UUID, Tally> last = Map.of();

    private ComputeCensus() {
    }

    public static void report(Level level, MachineOwner owner, double compute, double datacenterCompute) {
        if (!(level instanceof ServerLevel sl) || owner.id() == null || compute <= 0) return;
        UUID key = owner.key(sl);
        if (key == null) return;
        current.merge(key, new Tally(owner.displayName(), compute, datacenterCompute),
                (a, b) -> new Tally(a.name(), a.compute() + b.compute(), a.datacenterCompute() + b.datacenterCompute()));
    }

    public static void endTick(MinecraftServer server) {
        last = current;
        current = new HashMap<>();
    }

    /** Each owner's compute in the last complete tick. */
    public static Map<UUID, Tally> lastTick() {
        return last;
    }
}
