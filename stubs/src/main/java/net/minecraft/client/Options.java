// Stand-in for Minecraft's Options (not the real class): only what this mod calls.
package net.minecraft.client;

public class Options {
    private final OptionInstance<Integer> guiScale = new OptionInstance<>(2);

    public OptionInstance<Integer> guiScale() {
        return guiScale;
    }
}
