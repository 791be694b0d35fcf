// Stand-in for NeoForge's IPayloadContext (not the real class): only what this mod calls.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The sending player (server-bound) or the receiving client's player (client-bound). */
    Player player();
}
