// Stand-in for NeoForge's PacketDistributor (not the real class): only what this mod calls.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Stand-in: server and client share one JVM, so sending a payload encodes it with its registered
 * StreamCodec, decodes it again and hands the copy to the handler registered for the other side.
 */
public final class PacketDistributor {
    private static Player localPlayer;
    private static MinecraftServer server;

    private PacketDistributor() {
    }

    /** Stand-in: the client's player, i.e. the sender of server-bound payloads (set by the start). */
    public static void setLocalPlayer(Player player) {
        localPlayer = player;
    }

    /** Stand-in: the server whose players sendToAllPlayers reaches (set by the start). */
    public static void setServer(MinecraftServer current) {
        server = current;
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (CustomPacketPayload p : all(payload, payloads)) deliver(p, true, localPlayer);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        for (CustomPacketPayload p : all(payload, payloads)) deliver(p, false, player);
    }

    private static List<CustomPacketPayload> all(CustomPacketPayload payload, CustomPacketPayload[] payloads) {
        List<CustomPacketPayload> list = new ArrayList<>();
        list.add(payload);
        list.addAll(List.of(payloads));
        return list;
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(CustomPacketPayload payload, boolean toServer, Player player) {
        PayloadRegistrar.Registration<T> registration =
                (PayloadRegistrar.Registration<T>) PayloadRegistrar.find(payload.type(), toServer);
        if (registration == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered for "
                    + (toServer ? "the server" : "the client"));
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.EMPTY);
        registration.codec().encode(buf, (T) payload);
        T copy = registration.codec().decode(buf);
        IPayloadContext context = () -> player;
        registration.handler().handle(copy, context);
    }
}
