/*
 * Wires each mod payload type to its codec and handler in one register call, and turns shop
 * results into either a receipt payload or a chat line. Four client-bound handlers feed the client
 * calendar (start date and pace) and the shop receipt screen; four server-bound payloads are
 * handled by their own static handle methods. sendReceipt is the server's single path for shop
 * feedback and picks the payload only when the player's connection has the receipt channel.
 */
package com.example.datacenter.network;

import com.example.datacenter.client.screen.ShopReceipt;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.util.UsdFormat;

import java.time.LocalDate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registers the mod's payloads. The channel is optional: clients without it still join, and
 * every sender checks {@code hasChannel} and falls back to chat.
 */
public final class NetworkHandler {
    /**
     * Handed to the registrar as the protocol version for every payload registered below.
     */
    private static final String VERSION = "1";

    private NetworkHandler() {
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(VERSION).optional();
        // The start date travels as an epoch day number, for example 0 decodes to 1970-01-01.
        registrar.playToClient(CalendarStartPayload.TYPE, CalendarStartPayload.STREAM_CODEC,
                (payload, context) -> MiningEra.setServerStart(LocalDate.ofEpochDay(payload.startEpochDay())));
        registrar.playToClient(CalendarPacePayload.TYPE, CalendarPacePayload.STREAM_CODEC,
                (payload, context) -> MiningEra.setServerPace(payload.days()));
        registrar.playToClient(ShopRefusalPayload.TYPE, ShopRefusalPayload.STREAM_CODEC,
                (payload, context) -> ShopReceipt.showRefusal(payload.reason()));
        registrar.playToClient(ShopReceiptPayload.TYPE, ShopReceiptPayload.STREAM_CODEC,
                (payload, context) -> ShopReceipt.show(payload));
        // Server-bound payloads carry no handler logic here; each type's own handle method does
        // the work.
        registrar.playToServer(SellItemPayload.TYPE, SellItemPayload.STREAM_CODEC, SellItemPayload::handle);
        registrar.playToServer(SellCoinPayload.TYPE, SellCoinPayload.STREAM_CODEC, SellCoinPayload::handle);
        registrar.playToServer(OpenReorderMenuPayload.TYPE, OpenReorderMenuPayload.STREAM_CODEC,
                OpenReorderMenuPayload::handle);
        registrar.playToServer(StartEnchantDownloadPayload.TYPE, StartEnchantDownloadPayload.STREAM_CODEC,
                StartEnchantDownloadPayload::handle);
    }

    /**
     * Tells the player what a shop action did: kind 0 bought, 1 sold, 2 reordered; {@code cents}
     * is the total. Clients without the channel get a chat line.
     */
    public static void sendReceipt(ServerPlayer player, int kind, Item item, int count, long cents) {
        if (player.connection.hasChannel(ShopReceiptPayload.TYPE)) {
            PacketDistributor.sendToPlayer(player,
                    new ShopReceiptPayload(kind, BuiltInRegistries.ITEM.getId(item), count, cents));
            return;
        }
        // Any kind other than 1 or 2 reads as bought.
        String verb = kind == 1 ? "sold" : kind == 2 ? "reordered" : "bought";
        // For kind 1 with count 3 this builds the translated sold label, then ": 3x ", the item's
        // name, and a plus sign before the formatted total; bought and reordered show a minus
        // instead.
        player.sendSystemMessage(Component.translatable("gui.datacenter.receipt." + verb)
                .append(": " + count + "x ")
                .append(Component.translatable(item.getDescriptionId()))
                .append("  " + (kind == 1 ? "+" : "-") + UsdFormat.format(cents)));
    }
}
