package com.example.datacenter.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Server-authored refusal messages, sent to the one player whose shop action
 * was refused.
 */
public record ShopRefusalPayload(String reason) implements CustomPacketPayload {
    /**
     * Clients lacking this channel id get the chat fallback in send.
     */
    public static final Type<ShopRefusalPayload> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("datacenter", "shop_refusal"));

    public static final StreamCodec<RegistryFriendlyByteBuf, ShopRefusalPayload> STREAM_CODEC =
        StreamCodec.composite(ByteBufCodecs.STRING_UTF8, ShopRefusalPayload::reason,
            ShopRefusalPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void send(ServerPlayer player, String reason) {
        // Both paths deliver to this one player only.
        if (player.connection.hasChannel(TYPE)) {
            PacketDistributor.sendToPlayer(player, new ShopRefusalPayload(reason));
        } else {
            // Clients without the channel get a plain chat line showing the reason.
            player.sendSystemMessage(toComponent(reason));
        }
    }

    // --- Localized reasons -------------------------------------------------
    //
    // A reason is either a plain (English) string or a KEYED one: "tr:" + a
    // translation key + "\u001F"-separated arguments. The key rides the wire and
    // is turned into a translatable component on decode.

    private static final String KEY_PREFIX = "tr:";
    private static final char SEP = '\u001F'; // ASCII Unit Separator

    /** Encode a translatable reason for the wire. */
    public static String keyed(String key, Object... args) {
        StringBuilder sb = new StringBuilder(KEY_PREFIX).append(key);
        // Each argument is appended as its string form. For example, keyed("a.b", 3, "x") gives
        // "tr:a.b", then SEP, "3", SEP, "x".
        for (Object arg : args) sb.append(SEP).append(arg);
        return sb.toString();
    }

    /**
     * Any reason starting with "tr:" is decoded as keyed, including plain text that happens to
     * start that way.
     */
    public static boolean isKeyed(String reason) { return reason.startsWith(KEY_PREFIX); }

    /** Strip the keyed prefix and split the payload into [key, args...]. */
    public static String[] parts(String reason) {
        // A limit of -1 keeps trailing empty arguments. A key with no arguments yields a
        // one-element array.
        return reason.substring(KEY_PREFIX.length()).split(String.valueOf(SEP), -1);
    }

    /** Decode a reason to a component. Keyed → translatable; plain → literal. */
    public static Component toComponent(String reason) {
        // Plain reasons are shown verbatim, untranslated.
        if (!isKeyed(reason)) return Component.literal(reason);
        String[] parts = parts(reason);
        // split always returns at least the key, so this length is never negative. All arguments
        // arrive as strings.
        Object[] args = new Object[parts.length - 1];
        System.arraycopy(parts, 1, args, 0, args.length);
        return Component.translatable(parts[0], args);
    }
}
