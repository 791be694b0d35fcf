// Stand-in for Minecraft's PushReaction (not the real class): only what this mod calls.
package net.minecraft.world.level.material;

public enum PushReaction {
    NORMAL,
    BLOCK
}
