// Stand-in for Minecraft's TooltipFlag (not the real class): only what this mod calls.
package net.minecraft.world.item;

public interface TooltipFlag {
    record Default(boolean advanced, boolean creative) implements TooltipFlag {
        public static final Default NORMAL = new Default(false, false);
    }
}
