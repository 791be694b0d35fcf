package com.example.datacenter.client.screen;

import com.example.datacenter.util.UsdFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** Shared GUI text rules: translations, fit-or-tooltip, compact values.
 *  A GUI clips at pixel width, so every string is fit to its space; when it does
 *  not fit, the full string goes into a hover tooltip instead of a chopped label. */
public final class GuiText {

    /**
     * fit subtracts this width, so the clipped text plus the ellipsis stays within maxWidth.
     */
    public static final String ELLIPSIS = "...";
    /** Hover tooltips wrap at this pixel width instead of one endless row. */
    private static final int TOOLTIP_WIDTH = 220;

    /** A translation formatted with the args. Thin shim
     *  over {@link Component#translatable} so call sites stay short. */
    public static String tr(String key, Object... args) {
        return Component.translatable(key, args).getString();
    }

    /** Cooling mode to its localized detail line. */
    public static String cooling(int mode, float roomTempC, int watts) {
        // Mode 0 and any unknown mode fall back to open air.
        return switch (mode) {
            case 1 -> tr("gui.datacenter.cooling.sealed_room", Math.round(roomTempC));
            case 2 -> tr("gui.datacenter.cooling.blocked", watts);
            case 3 -> tr("gui.datacenter.cooling.exhaust_blocked", watts);
            case 4 -> tr("gui.datacenter.cooling.intake_blocked", watts);
            case 5 -> tr("gui.datacenter.cooling.large_interior", watts);
            case 6 -> tr("gui.datacenter.cooling.not_simulated");
            default -> tr("gui.datacenter.cooling.open_air", watts);
        };
    }

    /** Cooling mode to its localized positioning hint. */
    public static String coolingWhere(int mode) {
        // Mode 6 has no hint of its own and gets the open-air hint.
        return tr(switch (mode) {
            case 1 -> "gui.datacenter.where.sealed_room";
            case 2 -> "gui.datacenter.where.blocked";
            case 3 -> "gui.datacenter.where.exhaust_blocked";
            case 4 -> "gui.datacenter.where.intake_blocked";
            case 5 -> "gui.datacenter.where.large_interior";
            default -> "gui.datacenter.where.open_air";
        });
    }

    /** Filter remaining as a percent: negative means none
     *  installed, anything else is "{n}% left". */
    public static String filter(float percent) {
        return percent < 0 ? tr("gui.datacenter.filter.none")
                : tr("gui.datacenter.filter.left", Math.round(percent));
    }

    private record Tip(int x, int y, int w, int h, String text) {}

    /**
     * Only clear() empties this list and draw() adds to it on every clipped call, so callers clear
     * before each redraw or regions pile up.
     */
    private final List<Tip> tips = new ArrayList<>();

    /** Forgets the previously registered tooltip regions. */
    public void clear() { tips.clear(); }

    /** Register a region whose full text needs to be readable somehow (dynamic
     *  labels that do not flow through draw()/drawRight()). */
    public void tip(int x, int y, int w, int h, String text) {
        tips.add(new Tip(x, y, w, h, text));
    }

    /** Draws the string clipped to maxWidth. If it had to be clipped, the complete
     *  string is registered for the hover tooltip. Returns the drawn width. */
    public int draw(GuiGraphics g, Font font, String text, int x, int y, int maxWidth, int colour, boolean shadow) {
        String shown = fit(font, text, maxWidth);
        // The hover region starts one pixel above the text, is 10 px tall and covers the clipped
        // width, never less than 1 px.
        if (!shown.equals(text)) tips.add(new Tip(x, y - 1, Math.max(1, font.width(shown)), 10, text));
        g.drawString(font, shown, x, y, colour, shadow);
        return font.width(shown);
    }

    /** Right-aligned variant: the string's right edge stays put, the clipped
     *  version grows leftwards. */
    public int drawRight(GuiGraphics g, Font font, String text, int right, int y, int maxWidth, int colour, boolean shadow) {
        String shown = fit(font, text, maxWidth);
        // The x position comes from the clipped width, so the right edge stays at right.
        int x = right - font.width(shown);
        if (!shown.equals(text)) tips.add(new Tip(x, y - 1, Math.max(1, font.width(shown)), 10, text));
        g.drawString(font, shown, x, y, colour, shadow);
        return font.width(shown);
    }

    /** Shows a hover tooltip if the mouse is over a clipped region.
     *  Returns true if a tooltip was drawn. */
    public boolean render(GuiGraphics g, Font font, int mouseX, int mouseY) {
        for (Tip t : tips) {
            // Regions are tested in registration order and the first hit wins.
            if (mouseX >= t.x && mouseX < t.x + t.w && mouseY >= t.y && mouseY < t.y + t.h) {
                // Wrap the full text to the tooltip width.
                List<FormattedCharSequence> lines = font.split(Component.literal(t.text), TOOLTIP_WIDTH);
                g.renderTooltip(font, lines, mouseX, mouseY);
                return true;
            }
        }
        return false;
    }

    /** Clip a string to pixel width, ending with an ellipsis if needed. */
    public static String fit(Font font, String text, int maxWidth) {
        if (font.width(text) <= maxWidth) return text;
        // When maxWidth is narrower than the ellipsis itself, the result is just the ellipsis and
        // still overflows.
        return font.plainSubstrByWidth(text, Math.max(0, maxWidth - font.width(ELLIPSIS))) + ELLIPSIS;
    }

    /** Full {@link UsdFormat} string, or the compact form once it no longer fits. */
    public static String usd(Font font, long cents, int maxWidth) {
        String full = UsdFormat.format(cents);
        // The compact form is not re-measured and can still be wider than maxWidth.
        return font.width(full) <= maxWidth ? full : compactUsd(cents);
    }

    /** Compact currency: sums under $1000 keep their cents, larger ones switch
     *  to a K/M/B/T/Q scale. */
    public static String compactUsd(long cents) {
        double dollars = cents / 100.0;
        String sign = dollars < 0 ? "-" : "";
        double abs = Math.abs(dollars);
        // For example, 123456 cents is $1234.56, which becomes "$1.23K".
        if (abs < 1000.0) return sign + String.format(Locale.ROOT, "$%.2f", abs);
        return sign + "$" + compact(abs);
    }

    /** Compact count: values from 10,000 up use a k/M/B/T/Q scale. */
    public static String compactNumber(long value) {
        // The threshold here is 10,000, not 1,000, and K is lowercased, so 12345 gives "12.3k".
        if (Math.abs(value) < 10_000L) return Long.toString(value);
        String sign = value < 0 ? "-" : "";
        return sign + compact(Math.abs((double) value)).replace("K", "k");
    }

    /** Scales by thousands up to Q and keeps about three significant digits. */
    private static String compact(double abs) {
        String[] units = {"", "K", "M", "B", "T", "Q"};
        int unit = 0;
        // Scaling stops at Q, so larger values keep extra digits, e.g. "9223Q".
        while (abs >= 1000.0 && unit < units.length - 1) {
            abs /= 1000.0;
            unit++;
        }
        String number = abs >= 100.0 ? String.format(Locale.ROOT, "%.0f", abs)
                : abs >= 10.0 ? String.format(Locale.ROOT, "%.1f", abs)
                : String.format(Locale.ROOT, "%.2f", abs);
        return number + units[unit];
    }
}
