// Stand-in for Minecraft's Mth (not the real class): only what this mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }
}
