package com.example.datacenter.politics;

import com.example.datacenter.Config;
import com.example.datacenter.mining.MiningEra;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The world's politics: six policy areas, each in one state at a time. A state changes at random
 * times, about once every two fictional years per area ({@code politics.frequency} scales that),
 * and never to the state it is in. Turned off ({@code politics.enabled}), every factor is neutral.
 */
public final class Politics extends SavedData {
    private static final String ID = "datacenter_politics";
    private static final double SECONDS_PER_CHANGE = 2 * 365.25 * 86_400;

    /** A policy area and its states; the first state is where every world begins. */
    public enum Area {
        RENEWABLE_SUBSIDY("none", "subsidy"),
        CARBON_LEVY("none", "levy", "high_levy"),
        GRID_MORATORIUM("open", "moratorium"),
        MINING_REGULATION("permitted", "taxed", "restricted"),
        WATER_RESTRICTIONS("none", "restricted"),
        LOCAL_HOSTING_MANDATE("none", "mandate");

        private final String[] states;

        Area(String... states) {
            this.states = states;
        }

        String key() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    /** Mining payout factor per mining-regulation state. */
    private static final double[] MINING_FACTORS = {1.0, 0.85, 0.5};
    /** Hosting income factor per local-hosting-mandate state. */
    private static final double[] HOSTING_FACTORS = {1.0, 1.15};

    private final int[] state = new int[Area.values().length];

    private Politics() {
    }

    public static Politics get(ServerLevel level) {
        return level.getServer().overworld().getDataStorage()
                .computeIfAbsent(new SavedData.Factory<>(Politics::new, Politics::load), ID);
    }

    /** Rolls each area for a change once per server tick. */
    public static void tick(MinecraftServer server) {
        double frequency = Config.POLITICS_FREQUENCY.get();
        if (!Config.POLITICS_ENABLED.get() || frequency <= 0.0) return;
        ServerLevel overworld = server.overworld();
        Politics politics = get(overworld);
        double chance = frequency * MiningEra.fictionalSecondsPerTick() / SECONDS_PER_CHANGE;
        RandomSource random = overworld.getRandom();
        for (Area area : Area.values()) {
            if (random.nextDouble() >= chance) continue;
            int current = politics.state[area.ordinal()];
            // Any other state, never the one it is in.
            int next = (current + 1 + random.nextInt(area.states.length - 1)) % area.states.length;
            politics.state[area.ordinal()] = next;
            politics.setDirty();
            server.getPlayerList().broadcastSystemMessage(Component.translatable("news.prefix")
                    .append(Component.translatable("policy.datacenter.changed", areaName(area),
                            stateName(area, next))), false);
        }
    }

    /** What hosting earns under the local-hosting mandate; 1.0 on the client and with politics off. */
    public static double hostingFactor(Level level) {
        if (!(level instanceof ServerLevel sl) || !Config.POLITICS_ENABLED.get()) return 1.0;
        return HOSTING_FACTORS[get(sl).state[Area.LOCAL_HOSTING_MANDATE.ordinal()]];
    }

    /** What mining pays under the current mining regulation; 1.0 with politics off. */
    public double miningFactor() {
        if (!Config.POLITICS_ENABLED.get()) return 1.0;
        return MINING_FACTORS[state[Area.MINING_REGULATION.ordinal()]];
    }

    /** One line per area: its name and its current state. */
    public List<Component> summary() {
        List<Component> lines = new ArrayList<>();
        if (!Config.POLITICS_ENABLED.get()) {
            lines.add(Component.translatable("policy.datacenter.disabled").withStyle(ChatFormatting.GRAY));
            return lines;
        }
        for (Area area : Area.values()) {
            lines.add(Component.translatable("policy.datacenter.line", areaName(area),
                    stateName(area, state[area.ordinal()])));
        }
        return lines;
    }

    private static Component areaName(Area area) {
        return Component.translatable("policy.datacenter.area." + area.key());
    }

    private static Component stateName(Area area, int s) {
        return Component.translatable("policy.datacenter.state." + area.key() + "." + area.states[s]);
    }

    private static Politics load(CompoundTag tag, HolderLookup.Provider registries) {
        Politics politics = new Politics();
        for (Area area : Area.values()) {
            int s = tag.getInt(area.key());
            politics.state[area.ordinal()] = s >= 0 && s < area.states.length ? s : 0;
        }
        return politics;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        for (Area area : Area.values()) tag.putInt(area.key(), state[area.ordinal()]);
        return tag;
    }
}
