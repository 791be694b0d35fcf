package com.example.datacenter.client.screen;

import com.example.datacenter.component.Reliability;
import com.example.datacenter.component.UpkeepText;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Upkeep-discount indicator for a row: a green {@code -N%} right-aligned at
 * {@code rightX}, with the full breakdown in a hover tooltip over the row.
 */
final class UpkeepBadge {
    private static final int GREEN = 0xFF6FD08C;

    private UpkeepBadge() {}

    /** Draw the badge; nothing is drawn when the total discount is not positive. */
    static void draw(GuiGraphics graphics, Font font, int packed, int rightX, int y) {
        int total = Reliability.Discount.unpack(packed).total();
        // A zero or negative total hides the badge.
        if (total <= 0) return;
        String text = "-" + total + "%";
        // Right-aligned: the text ends at rightX.
        graphics.drawString(font, text, rightX - font.width(text), y, GREEN, true);
    }

    /** Tooltip lines when the cursor is over the row, or null. */
    static List<Component> tooltip(int packed, int rowX, int barY, int rowWidth, int mouseX, int mouseY) {
        // The hover band is 10 px tall, from barY - 2 up to but not including barY + 8, across the
        // row's width.
        if (mouseX < rowX || mouseX >= rowX + rowWidth
                || mouseY < barY - 2 || mouseY >= barY + 8) return null;
        return UpkeepText.lines(Reliability.Discount.unpack(packed));
    }
}
