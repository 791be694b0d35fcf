// Stand-in for Minecraft's ServerCommonPacketListenerImpl (not the real class): only what this mod calls.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;

/** A connection that knows whether the client has the mod's channels; sending does nothing. */
public abstract class ServerCommonPacketListenerImpl {
    /** Whether the client speaks the mod's payload channels (a modded client does). */
    public boolean hasChannels = true;

    protected ServerCommonPacketListenerImpl(MinecraftServer server) {
    }

    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return hasChannels;
    }

    public void send(Packet<?> packet) {
    }
}
