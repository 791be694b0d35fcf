package com.example.datacenter.endgame;

import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

/**
 * Shows the leaderboard to the players: every ten seconds, when more than one owner competes
 * and the lead in compute or in SHA-256 hashrate has passed to another owner, everyone is told.
 */
public final class LeaderboardDisplay {
    private static final int INTERVAL_TICKS = 200;

    private static UUID computeLeader;
    private static UUID hashLeader;

    private LeaderboardDisplay() {
    }

    public static void tick(MinecraftServer server) {
        if (server.getTickCount() % INTERVAL_TICKS != 0) return;
        Map<UUID, ComputeCensus.Tally> compute = ComputeCensus.lastTick();
        UUID lead = Leaderboard.computeLeader();
        if (compute.size() > 1 && lead != null && !Objects.equals(lead, computeLeader)) {
            announce(server, "endgame.datacenter.leader.compute", compute.get(lead).name());
        }
        computeLeader = lead;
        Map<UUID, HashCensus.Tally> hash = HashCensus.lastTick();
        lead = Leaderboard.hashLeader();
        if (hash.size() > 1 && lead != null && !Objects.equals(lead, hashLeader)) {
            announce(server, "endgame.datacenter.leader.hash", hash.get(lead).name());
        }
        hashLeader = lead;
    }

    private static void announce(MinecraftServer server, String key, Component name) {
        server.getPlayerList().broadcastSystemMessage(
                Component.translatable(key, name).withStyle(ChatFormatting.AQUA), false);
    }
}
