// Stand-in for Minecraft's Fluid (not the real class): only what this mod calls.
package net.minecraft.world.level.material;

/** Only the registry's element type; no fluid behaviour in the stand-in. */
public abstract class Fluid {
}
