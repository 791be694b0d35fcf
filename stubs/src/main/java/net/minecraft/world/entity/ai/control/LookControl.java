// Stand-in for Minecraft's LookControl (not the real class): only what this mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

/** Inert: where a mob looks is only for the eye. */
public class LookControl {
    public LookControl(Mob mob) {
    }

    public void setLookAt(double x, double y, double z) {
    }

    public void tick() {
    }
}
