package com.example.datacenter.endgame;

import com.example.datacenter.Config;
import com.example.datacenter.mining.BitcoinDifficultyHistory;
import com.example.datacenter.wallet.OwnerMessages;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The milestone ladders, scaled by {@code endgame.milestoneScale}: the Hall of Fame of real
 * supercomputers for compute (Frontier being about 13,000 flagship GPUs) and the Mining Records,
 * the whole real Bitcoin network of a year, for SHA-256 hashrate. Each owner's highest rung is
 * kept per world; reaching a new one is told to the owner.
 */
public final class Leaderboard extends SavedData {
    private static final String ID = "datacenter_leaderboard";

    /** A machine of Frontier's: the Impulse MI250X, compute per tick with its memory bandwidth. */
    private static final double FRONTIER_COMPUTE = 13_000 * 55_513 * 1.2;
    private static final double FRONTIER_RMAX_TFLOPS = 1_102_000;
    /** The Hall of Fame: name and LINPACK Rmax in TFLOPS. */
    private static final String[] HALL_NAMES = {"asci_red", "earth_simulator", "roadrunner", "titan", "summit",
            "frontier"};
    private static final double[] HALL_RMAX = {1.068, 35.86, 1_026, 17_590, 148_600, 1_102_000};
    /** The Mining Records: the Bitcoin network on New Year's Day of these years. */
    private static final int[] RECORD_YEARS = {2010, 2011, 2013, 2014, 2016, 2018, 2020, 2022, 2024};

    private final Map<UUID, int[]> rungs = new HashMap<>();

    private Leaderboard() {
    }

    static Leaderboard get(MinecraftServer server) {
        return server.overworld().getDataStorage()
                .computeIfAbsent(new SavedData.Factory<>(Leaderboard::new, Leaderboard::load), ID);
    }

    public static void endTick(MinecraftServer server) {
        Map<UUID, ComputeCensus.Tally> compute = ComputeCensus.lastTick();
        Map<UUID, HashCensus.Tally> hash = HashCensus.lastTick();
        if (compute.isEmpty() && hash.isEmpty()) return;
        Leaderboard board = get(server);
        double scale = Config.MILESTONE_SCALE.get();
        compute.forEach((key, tally) -> {
            int rung = 0;
            while (rung < HALL_RMAX.length
                    && tally.compute() >= FRONTIER_COMPUTE * HALL_RMAX[rung] / FRONTIER_RMAX_TFLOPS * scale) rung++;
            if (board.raise(key, 0, rung)) {
                OwnerMessages.toOwner(server, key, Component.translatable("endgame.datacenter.hall_of_fame",
                        Component.translatable("endgame.datacenter.hall_of_fame." + HALL_NAMES[rung - 1]))
                        .withStyle(ChatFormatting.GOLD));
            }
        });
        hash.forEach((key, tally) -> {
            int rung = 0;
            while (rung < RECORD_YEARS.length && tally.hashrate() >= recordHashrate(rung) * scale) rung++;
            if (board.raise(key, 1, rung)) {
                OwnerMessages.toOwner(server, key, Component.translatable("endgame.datacenter.mining_record",
                        RECORD_YEARS[rung - 1]).withStyle(ChatFormatting.GOLD));
            }
        });
    }

    /** The owner of the most compute in the last tick, or null when nobody ran any. */
    @Nullable
    static UUID computeLeader() {
        UUID best = null;
        double most = 0;
        for (Map.Entry<UUID, ComputeCensus.Tally> e : ComputeCensus.lastTick().entrySet()) {
            if (e.getValue().compute() > most) {
                most = e.getValue().compute();
                best = e.getKey();
            }
        }
        return best;
    }

    /** The owner of the most SHA-256 hashrate in the last tick, or null when nobody mined. */
    @Nullable
    static UUID hashLeader() {
        UUID best = null;
        double most = 0;
        for (Map.Entry<UUID, HashCensus.Tally> e : HashCensus.lastTick().entrySet()) {
            if (e.getValue().hashrate() > most) {
                most = e.getValue().hashrate();
                best = e.getKey();
            }
        }
        return best;
    }

    private static double recordHashrate(int rung) {
        return BitcoinDifficultyHistory.networkHashrateOn(LocalDate.of(RECORD_YEARS[rung], 1, 1)).orElse(0.0);
    }

    /** Raises the owner's rung on ladder {@code ladder} (0 compute, 1 hash); true if it rose. */
    private boolean raise(UUID key, int ladder, int rung) {
        int[] r = rungs.computeIfAbsent(key, k -> new int[2]);
        if (rung <= r[ladder]) return false;
        r[ladder] = rung;
        setDirty();
        return true;
    }

    private static Leaderboard load(CompoundTag tag, HolderLookup.Provider registries) {
        Leaderboard board = new Leaderboard();
        for (String key : tag.getAllKeys()) {
            int[] r = tag.getIntArray(key);
            if (r.length == 2) board.rungs.put(UUID.fromString(key), r);
        }
        return board;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        rungs.forEach((key, r) -> tag.putIntArray(key.toString(), r));
        return tag;
    }
}
