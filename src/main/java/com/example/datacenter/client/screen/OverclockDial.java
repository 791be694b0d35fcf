package com.example.datacenter.client.screen;

import com.example.datacenter.component.Overclock;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * The rack's overclock controls, drawn as one row on the tech panel: a {@code -} button, a
 * {@code +} button, and an overclock / power-draw readout to their right.
 *
 * <p>The percentage is colour-coded: grey at stock, green while inside the safe headroom, amber
 * past it. Clicks are sent as container-button clicks with the ids the caller passes in.
 */
public final class OverclockDial {
    /** Widget height in panel pixels. */
    public static final int HEIGHT = 12;

    private static final int BUTTON_W = 12;
    private static final int GAP = 3;

    private OverclockDial() {}

    public static void render(GuiGraphics g, Font font, int x, int y, int step,
            int mouseX, int mouseY) {
        // Step 10 is the top of the dial. "+" is enabled only below it and "-" only above 0,
        // matching the limits that click() checks.
        boolean up = step < 10;
        drawButton(g, font, x, y, "-", step > 0, mouseX, mouseY);
        drawButton(g, font, x + BUTTON_W + GAP, y, "+", up, mouseX, mouseY);

        // Math.round turns a fraction such as 0.25 into 25 and keeps a float error like 0.2499
        // from showing as 24.
        int percent = Math.round(Overclock.fraction(step) * 100f);
        int percentColor = step == 0 ? 0xFF9096A5
                : Overclock.fraction(step) <= Overclock.safeHeadroom(0)
                        ? 0xFF4FD1C5 : 0xFFE8A33D;
        // The readout starts after both buttons, their gaps and 4 px more: x + 2 * (12 + 3) + 4 =
        // x + 34. That leaves 160 - 34 = 126 px for the text.
        int readoutX = x + 2 * (BUTTON_W + GAP) + 4;
        int maxIncTextRight = x + 160;
        int availableWidth = maxIncTextRight - readoutX;

        String percentText = Component.translatable(
                "gui.datacenter.overclock", percent).getString();
        // Locale.ROOT keeps the decimal separator a dot, so the multiplier reads 1.35 and never
        // 1,35.
        String powerNote = step > 0
                ? Component.translatable("gui.datacenter.overclock.power", String.format(java.util.Locale.ROOT, "%.2f", Overclock.powerMultiplier(Overclock.fraction(step)))).getString()
                : "";

        int gap = 6;
        // The 6 px gap counts only when there is a power note, so at step 0 the whole width goes
        // to the percentage.
        int powerNoteWidth = powerNote.isEmpty() ? 0 : gap + font.width(powerNote);
        if (font.width(percentText) + powerNoteWidth > availableWidth) {
            // Too wide: fall back to the short label.
            percentText = Component.translatable(
                    "gui.datacenter.overclock.short", percent).getString();
        }
        if (font.width(percentText) + powerNoteWidth > availableWidth) {
            // Still over: the percentage and its colour are the essential readout, so drop
            // the power note rather than print a glyph outside the panel.
            powerNote = "";
        }

        g.drawString(font, percentText, readoutX, y + 2, percentColor, true);
        if (!powerNote.isEmpty()) {
            g.drawString(font, powerNote,
                    readoutX + font.width(percentText) + gap, y + 2,
                    0xFF9096A5, true);
        }
    }

    private static void drawButton(GuiGraphics g, Font font, int x, int y, String label,
            boolean enabled, int mouseX, int mouseY) {
        // A disabled button never shows hover.
        boolean hovered = enabled && mouseX >= x && mouseX < x + BUTTON_W
                && mouseY >= y && mouseY < y + BUTTON_W;
        g.fill(x, y, x + BUTTON_W, y + BUTTON_W, 0xFF20232C);
        // Only the top and left edges light on hover, so the bottom and right stay dark.
        g.fill(x, y, x + BUTTON_W, y + 1, hovered ? 0xFF4FD1C5 : 0xFF0A0B0E);
        g.fill(x, y + BUTTON_W - 1, x + BUTTON_W, y + BUTTON_W, 0xFF0A0B0E);
        g.fill(x, y, x + 1, y + BUTTON_W, hovered ? 0xFF4FD1C5 : 0xFF0A0B0E);
        g.fill(x + BUTTON_W - 1, y, x + BUTTON_W, y + BUTTON_W, 0xFF0A0B0E);
        int colour = !enabled ? 0xFF9096A5 : hovered ? 0xFF4FD1C5 : 0xFFE7E9EE;
        g.drawString(font, label, x + (BUTTON_W - font.width(label)) / 2, y + 2, colour, false);
    }

    /** Whether the click hit an enabled button; if so, sends the matching button click to the server. */
    public static boolean click(double mouseX, double mouseY, int x, int y, int step,
            int containerId, int downButtonId, int upButtonId) {
        // Both buttons share one 12 px band, so a click above or below it cannot hit either.
        if (mouseY < y || mouseY >= y + BUTTON_W) {
            return false;
        }
        int id = -1;
        // The hit areas mirror render(): x to x+12 for "-" and x+15 to x+27 for "+". The 3 px gap
        // between them hits nothing.
        if (mouseX >= x && mouseX < x + BUTTON_W && step > 0) {
            id = downButtonId;
        } else if (mouseX >= x + BUTTON_W + GAP && mouseX < x + 2 * BUTTON_W + GAP
                && step < 10) {
            id = upButtonId;
        }
        if (id == -1) {
            return false;
        }
        Minecraft mc = Minecraft.getInstance();
        // Without a gameMode nothing is sent, but the click is still reported as handled and not
        // passed on.
        if (mc.gameMode != null) {
            mc.gameMode.handleInventoryButtonClick(containerId, id);
        }
        return true;
    }
}
