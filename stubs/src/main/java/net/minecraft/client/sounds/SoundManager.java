// Stand-in for Minecraft's SoundManager (not the real class): only what this mod calls.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

/** Plays nothing: there is no audio here. */
public class SoundManager {
    public void play(SoundInstance sound) {
    }
}
