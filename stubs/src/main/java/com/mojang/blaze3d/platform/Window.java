// Stand-in for Mojang's blaze3d Window (not the real class): only what this mod calls.
package com.mojang.blaze3d.platform;

/** A fixed-size window with a GUI scale; nothing is shown. */
public final class Window {
    private final int width;
    private final int height;
    private double guiScale = 1;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The largest scale up to {@code guiScale} (0 = as large as fits) that leaves at least 320x240. */
    public int calculateScale(int guiScale, boolean forceUnicode) {
        int scale = 1;
        while (scale != guiScale && scale < width && scale < height
                && width / (scale + 1) >= 320 && height / (scale + 1) >= 240) {
            scale++;
        }
        if (forceUnicode && scale % 2 != 0) scale++;
        return scale;
    }

    public double getGuiScale() {
        return guiScale;
    }

    public void setGuiScale(double guiScale) {
        this.guiScale = guiScale;
    }

    public int getGuiScaledWidth() {
        int w = (int) (width / guiScale);
        return width / guiScale > w ? w + 1 : w;
    }

    public int getGuiScaledHeight() {
        int h = (int) (height / guiScale);
        return height / guiScale > h ? h + 1 : h;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
