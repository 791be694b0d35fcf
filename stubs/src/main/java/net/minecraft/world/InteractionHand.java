// Stand-in for Minecraft's InteractionHand (not the real class): only what this mod calls.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND
}
