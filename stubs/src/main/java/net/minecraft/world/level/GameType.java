// Stand-in for Minecraft's GameType (not the real class): only what this mod calls.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL,
    CREATIVE
}
