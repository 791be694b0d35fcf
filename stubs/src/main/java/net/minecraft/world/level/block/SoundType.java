// Stand-in for Minecraft's SoundType (not the real class): only what this mod calls.
package net.minecraft.world.level.block;

/** Inert: only names the kind of sound. */
public class SoundType {
    public static final SoundType STONE = new SoundType();
    public static final SoundType WOOD = new SoundType();
    public static final SoundType METAL = new SoundType();

    protected SoundType() {
    }
}
