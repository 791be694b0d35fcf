// Stand-in for Minecraft's SoundSource (not the real class): only what this mod calls.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, NEUTRAL
}
