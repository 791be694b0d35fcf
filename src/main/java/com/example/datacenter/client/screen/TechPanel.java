package com.example.datacenter.client.screen;

import net.minecraft.client.gui.GuiGraphics;

/** The tech-panel drawing kit every machine screen shares: the panel, slot frames and flat bars. */
public final class TechPanel {
    private static final int FRAME = 0xFF0A0B0E;
    private static final int PANE = 0xFF181B21;
    private static final int CELL = 0xFF14161B;
    private static final int TRACK = 0xFF20232C;
    private static final int ACCENT = 0xFF4FD1C5;

    private TechPanel() {
    }

    /** The dark panel with a one-pixel frame and an accent line under the title row. */
    public static void background(GuiGraphics g, int x, int y, int w, int h) {
        g.fill(x, y, x + w, y + h, FRAME);
        g.fill(x + 1, y + 1, x + w - 1, y + h - 1, PANE);
        g.fill(x + 1, y + 17, x + w - 1, y + 18, ACCENT);
    }

    /** An 18x18 slot frame whose top-left corner is (x, y), edged in the accent colour. */
    public static void slot(GuiGraphics g, int x, int y, int accentArgb) {
        g.fill(x, y, x + 18, y + 18, accentArgb);
        g.fill(x + 1, y + 1, x + 17, y + 17, CELL);
    }

    /** A horizontal bar filled to {@code ratio} (clamped to 0..1) in the given colour. */
    public static void bar(GuiGraphics g, int x, int y, int w, int h, float ratio, int argb) {
        float clamped = Math.max(0f, Math.min(1f, ratio));
        g.fill(x, y, x + w, y + h, TRACK);
        int filled = Math.round(w * clamped);
        if (filled > 0) {
            g.fill(x, y, x + filled, y + h, argb);
        }
    }
}
