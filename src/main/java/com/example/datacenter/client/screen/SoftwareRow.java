/*
 * Holds static helpers that a rack screen calls with the same x, y and choice count for drawing,
 * hovering and clicking, so the hit areas match what was drawn. render draws two arrow buttons and
 * then the OS name, which turns into an amber reinstall message while a countdown runs. tooltip
 * builds the OS details for the current in-game date. click turns a press on an arrow into the
 * previous or next button id and sends it to the server through the game mode.
 */
package com.example.datacenter.client.screen;

import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.software.OperatingSystem;
import com.example.datacenter.software.SoftwareSwitch;
import com.example.datacenter.software.SoftwareTooltip;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * The installed-software row of the rack screens: {@code <} / {@code >} buttons that step through the
 * operating systems on offer, then the installed OS, or the reimage countdown while it reinstalls.
 * Clicks go to the menu as {@link SoftwareSwitch} button ids.
 */
public final class SoftwareRow {
    private static final int HEIGHT = 12;
    private static final int BUTTON_W = 12;
    private static final int GAP = 3;

    private SoftwareRow() {
    }

    public static void render(GuiGraphics g, Font font, int x, int y, OperatingSystem os, int reinstallTicks,
            int choices, int mouseX, int mouseY) {
        // With fewer than two OS choices there is nothing to step to, so the arrows draw greyed,
        // never highlight and ignore clicks.
        boolean enabled = choices >= 2;
        drawButton(g, font, x, y, "<", enabled, mouseX, mouseY);
        drawButton(g, font, x + BUTTON_W + GAP, y, ">", enabled, mouseX, mouseY);
        // The text starts after two 12-pixel buttons, two 3-pixel gaps and 4 more pixels, at x +
        // 34.
        int textX = x + 2 * (BUTTON_W + GAP) + 4;
        String name = os.displayName().getString();
        int colour = 0xFFE7E9EE;
        if (reinstallTicks > 0) {
            // Ticks become whole seconds rounded up: 21 ticks show 2 seconds, 20 show 1, and 1
            // still shows 1.
            name = Component.translatable("gui.datacenter.software.reinstalling", name,
                    (reinstallTicks + 19) / 20).getString();
            colour = 0xFFE8A33D;
        }
        // The name is clipped to the space left of a 160-pixel row, which is 126 pixels after the
        // arrows.
        g.drawString(font, GuiText.fit(font, name, x + 160 - textX), textX, y + 2, colour, true);
    }

    /** The OS details while the mouse is over the row {@code [x, x+width) x [y, y+12)}, else null. */
    public static List<Component> tooltip(int x, int y, OperatingSystem os, int choices, int mouseX, int mouseY,
            int width) {
        // The bounds are half-open. Null tells the caller to show no tooltip.
        if (mouseX < x || mouseX >= x + width || mouseY < y || mouseY >= y + HEIGHT) {
            return null;
        }
        // The built lines are copied into a new list so the switch hint can be appended.
        List<Component> lines = new ArrayList<>(SoftwareTooltip.build(os, today()));
        if (choices >= 2) {
            lines.add(Component.empty());
            lines.add(Component.translatable("gui.datacenter.software.switch_hint")
                    .withStyle(ChatFormatting.DARK_GRAY));
        }
        return lines;
    }

    /** Whether the click hit an enabled arrow; if so, sends the matching button click to the server. */
    public static boolean click(double mouseX, double mouseY, int x, int y, int choices, int containerId) {
        // The vertical test uses the button size of 12, the same as the row height.
        if (choices < 2 || mouseY < y || mouseY >= y + BUTTON_W) {
            return false;
        }
        int id;
        if (mouseX >= x && mouseX < x + BUTTON_W) {
            id = SoftwareSwitch.SOFTWARE_PREV_BUTTON;
        } else if (mouseX >= x + BUTTON_W + GAP && mouseX < x + 2 * BUTTON_W + GAP) {
            id = SoftwareSwitch.SOFTWARE_NEXT_BUTTON;
        } else {
            // A click in the 3-pixel gap between the arrows, or past them, is not claimed.
            return false;
        }
        Minecraft mc = Minecraft.getInstance();
        if (mc.gameMode != null) {
            mc.gameMode.handleInventoryButtonClick(containerId, id);
        }
        // The click counts as handled even when there is no game mode to send it through.
        return true;
    }

    private static LocalDate today() {
        Minecraft mc = Minecraft.getInstance();
        // With no level loaded, the real-world date stands in for the in-game date.
        return mc.level != null ? MiningEra.currentDate(mc.level) : LocalDate.now();
    }

    private static void drawButton(GuiGraphics g, Font font, int x, int y, String label, boolean enabled,
            int mouseX, int mouseY) {
        // A disabled button never shows as hovered.
        boolean hovered = enabled && mouseX >= x && mouseX < x + BUTTON_W && mouseY >= y && mouseY < y + BUTTON_W;
        g.fill(x, y, x + BUTTON_W, y + BUTTON_W, 0xFF20232C);
        int border = hovered ? 0xFF4FD1C5 : 0xFF0A0B0E;
        // Only the top and left edges take the hover colour; the bottom and right edges stay dark.
        g.fill(x, y, x + BUTTON_W, y + 1, border);
        g.fill(x, y + BUTTON_W - 1, x + BUTTON_W, y + BUTTON_W, 0xFF0A0B0E);
        g.fill(x, y, x + 1, y + BUTTON_W, border);
        g.fill(x + BUTTON_W - 1, y, x + BUTTON_W, y + BUTTON_W, 0xFF0A0B0E);
        int colour = !enabled ? 0xFF9096A5 : hovered ? 0xFF4FD1C5 : 0xFFE7E9EE;
        // The label is centred horizontally by its measured font width.
        g.drawString(font, label, x + (BUTTON_W - font.width(label)) / 2, y + 2, colour, false);
    }
}
