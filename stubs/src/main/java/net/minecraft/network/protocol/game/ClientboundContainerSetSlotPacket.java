// Stand-in for Minecraft's ClientboundContainerSetSlotPacket (not the real class): only what this mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.item.ItemStack;

/** Inert: the stand-in's client shares the server's player, so there is no slot to set. */
public class ClientboundContainerSetSlotPacket implements Packet<ClientGamePacketListener> {
    public ClientboundContainerSetSlotPacket(int containerId, int stateId, int slot, ItemStack itemStack) {
    }
}
