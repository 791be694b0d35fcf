// Stand-in for Minecraft's SoundInstance (not the real class): only what this mod calls.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
}
