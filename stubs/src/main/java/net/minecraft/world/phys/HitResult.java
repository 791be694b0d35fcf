// Stand-in for Minecraft's HitResult (not the real class): only what this mod calls.
package net.minecraft.world.phys;

public abstract class HitResult {
    /**
     * Location is dropped; Minecraft keeps it.
     */
    protected HitResult(Vec3 location) {
    }
}
