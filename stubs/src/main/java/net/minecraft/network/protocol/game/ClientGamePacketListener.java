// Stand-in for Minecraft's ClientGamePacketListener (not the real class): only what this mod calls.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
