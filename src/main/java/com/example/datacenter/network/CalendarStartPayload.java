package com.example.datacenter.network;

import com.example.datacenter.calendarintegration.CalendarBridge;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.mining.WorldStart;

import java.time.LocalDate;

import net.minecraft.ChatFormatting;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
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
 * Forwards the world's calendar start date to clients.
 *
 * <p>Two send paths: at login, and, while the calendar integration is present,
 * live pushes when the resolved date changes. Every send first checks that the
 * player's client has this payload's channel.
 */
public record CalendarStartPayload(long startEpochDay) implements CustomPacketPayload {
    /**
     * The client must register this same channel id, or hasChannel is false and nothing is sent.
     */
    public static final Type<CalendarStartPayload> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("datacenter", "calendar_start"));

    /**
     * The date travels as an epoch day, a day count from 1970-01-01, which keeps it small as a
     * VAR_LONG.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CalendarStartPayload> STREAM_CODEC =
        StreamCodec.composite(ByteBufCodecs.VAR_LONG, CalendarStartPayload::startEpochDay,
            CalendarStartPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    private static void send(ServerPlayer player, LocalDate start) {
        // Only clients that know this channel get the payload.
        if (player.connection.hasChannel(TYPE)) {
            PacketDistributor.sendToPlayer(player, new CalendarStartPayload(start.toEpochDay()));
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // The date is resolved from the player's own level at login.
            LocalDate start = MiningEra.startDate(player.serverLevel());
            send(player, start);
            // A client without the channel on a world with a non-default start
            // date is told once, at login, that it shows the wrong date.
            if (!player.connection.hasChannel(TYPE) && !start.equals(MiningEra.LEGACY_START)) {
                // The warning is sent only to clients lacking the channel, and only when the start
                // differs from LEGACY_START.
                player.sendSystemMessage(Component.literal("This world's calendar starts on "
                    + start + ". Your Data Center is too old to know that and shows the wrong date"
                    + " - please update it.").withStyle(ChatFormatting.GOLD));
            }
        }
    }

    // Server-side: re-resolve every 20 ticks while the calendar integration is
    // present and push only on change.
    private static LocalDate lastSent;

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        // This resolves once per second (every 20 ticks), and only while the calendar integration
        // is present.
        if (server.getTickCount() % 20 != 0 || !CalendarBridge.present()) return;
        LocalDate start = MiningEra.startDate(server.overworld());
        // The first resolve after startup only sets the baseline. Players already got the date at
        // login.
        if (lastSent == null) {
            lastSent = start;
        } else if (!start.equals(lastSent)) {
            lastSent = start;
            // The world follows the new start before clients are told about it.
            WorldStart.follow(server, start);
            for (ServerPlayer player : server.getPlayerList().getPlayers()) send(player, start);
        }
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // lastSent is static and outlives a server. Clearing it here makes the next server start
        // from a fresh baseline.
        lastSent = null;
    }
}
