// Stand-in for Minecraft's DamageSource (not the real class): only what this mod calls.
package net.minecraft.world.damagesource;

/** Inert: what hurt an entity; nothing here deals damage. */
public class DamageSource {
    public DamageSource(String msgId) {
    }
}
