// Stand-in for Minecraft's MobCategory (not the real class): only what this mod calls.
package net.minecraft.world.entity;

public enum MobCategory {
    MISC
}
