/*
 * Keeps clients' calendar pace in step with the server's configuration. A login handler sends the
 * configured pace to the joining player, while a tick handler polls the configuration once every
 * 20 ticks and compares it with the static lastSent, broadcasting only a differing value to
 * everyone online. The first poll after startup records the pace without broadcasting, and the
 * stop handler clears lastSent so a later server in the same process starts that way again.
 */
package com.example.datacenter.network;

import com.example.datacenter.mining.MiningEra;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Forwards the calendar pace (fictional days per Minecraft day) to clients: at login, and every
 * second when it changed. Read from the configured pace, not the synced one, which an integrated
 * server shares with its client.
 */
public record CalendarPacePayload(int days) implements CustomPacketPayload {
    public static final Type<CalendarPacePayload> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("datacenter", "calendar_pace"));

    /**
     * Writes days as a variable-length int and rebuilds the record from that one int on decode.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CalendarPacePayload> STREAM_CODEC =
        StreamCodec.composite(ByteBufCodecs.VAR_INT, CalendarPacePayload::days, CalendarPacePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    /**
     * Players whose client did not register this channel get nothing; unlike shop receipts, the
     * pace has no chat fallback.
     */
    private static void send(ServerPlayer player, int days) {
        if (player.connection.hasChannel(TYPE)) {
            PacketDistributor.sendToPlayer(player, new CalendarPacePayload(days));
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            send(player, MiningEra.configuredFictionalDaysPerMcDay());
        }
    }

    /**
     * 0 means nothing recorded yet; the value is shared by every server run in the process until
     * onServerStopped clears it.
     */
    private static int lastSent;

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        // 20 ticks is one second at the normal tick rate, so configuration changes reach clients
        // within about a second.
        if (server.getTickCount() % 20 != 0) return;
        int pace = MiningEra.configuredFictionalDaysPerMcDay();
        if (lastSent == 0) {
            lastSent = pace;
        } else if (pace != lastSent) {
            lastSent = pace;
            for (ServerPlayer player : server.getPlayerList().getPlayers()) send(player, pace);
        }
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        lastSent = 0;
    }
}
