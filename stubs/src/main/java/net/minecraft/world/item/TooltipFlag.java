// Stand-in for Minecraft's TooltipFlag (not the real class): only what this mod calls.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag.Default NORMAL = Default.NORMAL;

    boolean isAdvanced();

    boolean isCreative();

    record Default(boolean advanced, boolean creative) implements TooltipFlag {
        public static final Default NORMAL = new Default(false, false);
        public static final Default ADVANCED = new Default(true, false);

        @Override
        public boolean isAdvanced() {
            return advanced;
        }

        @Override
        public boolean isCreative() {
            return creative;
        }
    }
}
