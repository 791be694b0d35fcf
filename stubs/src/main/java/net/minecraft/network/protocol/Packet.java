// Stand-in for Minecraft's Packet (not the real class): only what this mod calls.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
