/*
 * Draws, hit-tests and explains the sales-mode row of the hosting rack screen, reading everything
 * from the block entity's client-side getters. The render method paints the two mode arrows and a
 * status text on the first line. For SHARED and VPS it adds a second line with a fill slider and
 * the order/churn summary. The click method reuses the same geometry (HEIGHT, BUTTON_W, GAP,
 * secondLineY) to turn a press into a menu button id for the server, so visible buttons and
 * clickable areas line up. The tooltip covers both lines and appends customer and market
 * summaries.
 */
package com.example.datacenter.client.screen;

import com.example.datacenter.hosting.CustomerSegment;
import com.example.datacenter.hosting.HostingMode;
import com.example.datacenter.hosting.HostingModeRates;
import com.example.datacenter.hosting.HostingProduct;
import com.example.datacenter.hosting.HostingRackBlockEntity;
import com.example.datacenter.hosting.HostingRackMenu;
import com.example.datacenter.hosting.HostingRates;
import com.example.datacenter.hosting.SharedOffer;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.util.UsdFormat;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Verkaufsmodus-Zeile des Hosting-Racks: links Pfeile zum Moduswechsel,
 * daneben Modus und Kundenstand. Shared und VPS besitzen eine zweite Zeile
 * mit dem Auslastungsregler.
 */
public final class HostingModeRow {
    /** Höhe einer Knopfzeile. */
    public static final int HEIGHT = 12;
    /** Gesamthöhe beider Zeilen (Hover-Bereich des Tooltips). */
    public static final int ROW_HEIGHT = 26;
    /**
     * Row width in pixels; the status text and the right-aligned flow text end at x + WIDTH, and
     * the tooltip hover box uses the same right edge.
     */
    private static final int WIDTH = 160;
    /**
     * Buttons are square: drawButton uses BUTTON_W for width and height, while click checks the
     * vertical range with HEIGHT, which has the same value (12).
     */
    private static final int BUTTON_W = 12;
    private static final int GAP = 3;

    /**
     * Holds only static helpers and constants, so it is never instantiated.
     */
    private HostingModeRow() {}

    /** Verkaufsmodi mit Auslastungsregler (zweite Zeile). */
    private static boolean hasFill(HostingMode mode) {
        // The render, tooltip and click methods all branch on this, so a mode added here gets its
        // slider line, capacity tooltip and clickable -/+ buttons together.
        return mode == HostingMode.SHARED || mode == HostingMode.VPS;
    }

    /** Y der Auslastungszeile (Shared/VPS). */
    private static int secondLineY(int y) {
        // The second line starts 2 px below the first button line; with y = 189 it spans 203 to
        // 214, which ends exactly at the last pixel of ROW_HEIGHT (189 + 26 = 215, exclusive).
        return y + HEIGHT + 2;
    }

    public static void render(GuiGraphics graphics, Font font, int x, int y, HostingRackBlockEntity be,
                              int mouseX, int mouseY) {
        // The arrows are always drawn enabled.
        drawButton(graphics, font, x, y, "<", true, mouseX, mouseY);
        drawButton(graphics, font, x + BUTTON_W + GAP, y, ">", true, mouseX, mouseY);

        HostingMode mode = be.getClientHostingMode();
        HostingProduct product = be.getClientProduct();
        // Ein gewähltes Produkt zeigt seinen eigenen Namen statt der Modus-Kurzform.
        String key = product == null ? mode.translationKey() : product.translationKey();
        // Text starts after both buttons plus a 4 px margin: 12*2 + 3*2 + 4 = x + 34, leaving 160
        // - 34 = 126 px for the status text.
        int textX = x + BUTTON_W * 2 + GAP * 2 + 4;
        int status = be.getClientModeStatus();
        String text = Component.translatable(key + ".short").getString();
        String flow = null;
        // Default teal; each branch below may override it. Checks run in order: moving first, then
        // the blocked statuses, then the customer count. A DEDICATED rack with no blocking status
        // shows only its name, and flow stays null, so no flow text is drawn.
        int color = 0xFF4FD1C5;
        if (status == HostingRackBlockEntity.MODE_MOVING) {  // Wechsel läuft, mit Countdown
            text += " " + Component.translatable("hosting.mode.moving",
                    be.getClientModeSecondsLeft()).getString();
            color = 0xFFE8A33D;
        } else if (status == HostingRackBlockEntity.MODE_NO_PANEL || status == HostingRackBlockEntity.MODE_NO_HYPERVISOR || status == HostingRackBlockEntity.MODE_NO_SERVER || status == HostingRackBlockEntity.MODE_NO_GAME_OS) {
            // Gesperrt: der Grund statt eines Kundenstands.
            text += " - " + Component.translatable("hosting.mode.status." + status).getString();
            color = 0xFFE0554F;
        } else if (mode != HostingMode.DEDICATED) {
            // Kunden / Kapazität; mehr Kunden als Kapazität in Warnfarbe.
            text += " " + Math.round(be.getClientModeCustomers())
                    + "/" + Math.round(be.getClientModeCapacity());
            // The 0.5 margin matches the rounding in the text: 10.4 customers on capacity 10 shows
            // "10/10" in teal, while 10.6 shows "11/10" in the warning colour.
            if (be.getClientModeCustomers() > be.getClientModeCapacity() + 0.5) {
                color = 0xFFE8A33D;
            }
            // Zufluss und Kündigungen
            flow = Component.translatable("hosting.mode.flow",
                    oneDecimal(be.getClientOrders()), oneDecimal(be.getClientChurn())).getString();
        }
        // The line is shortened to fit between textX and the row's right edge, so long
        // translations never run past WIDTH.
        graphics.drawString(font, GuiText.fit(font, text, x + WIDTH - textX), textX, y + 2, color, true);
        // Zweite Zeile (Shared/VPS): Auslastungsregler in Prozent, über 100 %
        // in Warnfarbe.
        int secondY = secondLineY(y);
        // Without a slider, the flow text may use the whole width from textX.
        int flowX = textX;
        if (hasFill(mode)) {
            int fill = be.getClientHostingFill();
            // Minus is drawn enabled only above the first FILL_STEPS entry and plus only below the
            // last, which greys them out at the slider's ends.
            drawButton(graphics, font, x, secondY, "-", fill > HostingModeRates.FILL_STEPS[0], mouseX, mouseY);
            drawButton(graphics, font, x + BUTTON_W + GAP, secondY, "+",
                    fill < HostingModeRates.FILL_STEPS[HostingModeRates.FILL_STEPS.length - 1],
                    mouseX, mouseY);
            String fillText = fill + "%";
            // Fill values above 100 % get the warning colour.
            graphics.drawString(font, fillText, textX, secondY + 2,
                    fill > 100 ? 0xFFE8A33D : 0xFF9096A5, true);
            // The flow text must start 6 px past the percent label so the two never overlap.
            flowX = textX + font.width(fillText) + 6;
        }
        if (flow != null) {
            // Zufluss/Kündigungen rechtsbündig, bei Platzmangel gekürzt.
            String shown = GuiText.fit(font, flow, x + WIDTH - flowX);
            // Right-aligned: the shortened string's own width is subtracted from the row's right
            // edge.
            graphics.drawString(font, shown, x + WIDTH - font.width(shown),
                    secondY + 2, 0xFF9096A5, true);
        }
    }

    /** Tooltip der Modus-Zeile: Beschreibung, Status, Kunden und Marktüberblick. */
    public static List<Component> tooltip(int x, int y, HostingRackBlockEntity be, int mouseX, int mouseY) {
        // The hover box always spans both lines (ROW_HEIGHT), even for modes without a second
        // line; null outside lets the caller fall back to other tooltips.
        if (mouseX < x || mouseX >= x + WIDTH || mouseY < y || mouseY >= y + ROW_HEIGHT) {
            return null;
        }
        LocalDate today = today();
        HostingMode mode = be.getClientHostingMode();
        HostingProduct product = be.getClientProduct();
        // Same product-over-mode key choice as render, so the tooltip title matches the row text.
        String key = product == null ? mode.translationKey() : product.translationKey();
        List<Component> lines = new ArrayList<>();
        lines.add(Component.translatable(key).withStyle(ChatFormatting.WHITE));
        lines.add(Component.translatable(key + ".desc").withStyle(ChatFormatting.GRAY));
        int status = be.getClientModeStatus();
        // Every status other than OK and MOVING gets a red explanation line, whose key is built
        // from the numeric status.
        if (status != HostingRackBlockEntity.MODE_OK && status != HostingRackBlockEntity.MODE_MOVING) {  // Sperre: eigene Erklärzeile
            lines.add(Component.translatable("hosting.mode.status." + status + ".desc").withStyle(ChatFormatting.RED));
        }
        // Capacity and bottleneck are shown only for slider modes and only while the rack is
        // running normally.
        if (hasFill(mode) && status == HostingRackBlockEntity.MODE_OK) {  // Kapazität und Engpass
            lines.add(Component.translatable("hosting.mode.capacity",
                    Math.round(be.getClientModeCapacity()),
                    Component.translatable("hosting.mode.bottleneck." + be.getClientModeBottleneck()))
                    .withStyle(ChatFormatting.GRAY));
            lines.add(Component.translatable("hosting.mode.fill", be.getClientHostingFill())
                    .withStyle(ChatFormatting.DARK_GRAY));
        }
        if (product != null) {
            // Kundenstand des Produkts
            lines.addAll(customers(be, product, today));
        }
        // Marktkontext
        lines.add(Component.empty());
        lines.addAll(market(today));
        lines.add(Component.empty());
        lines.add(Component.translatable("hosting.mode.switch_hint").withStyle(ChatFormatting.DARK_GRAY));
        return lines;
    }

    /** Eine Nachkommastelle, ab 10 gerundet. */
    private static String oneDecimal(double value) {
        // Locale.ROOT keeps a dot as decimal separator whatever the client language; e.g. 3.14
        // gives "3.1" and 12.6 gives "13".
        return value >= 10 ? String.valueOf(Math.round(value))
                : String.format(Locale.ROOT, "%.1f", value);
    }

    /** Kundenzeilen des Tooltips. */
    private static List<Component> customers(HostingRackBlockEntity be, HostingProduct product, LocalDate today) {
        List<Component> lines = new ArrayList<>();
        // Shows current stock next to the reach computed from product, date and the rack's
        // reputation points.
        lines.add(Component.translatable("hosting.customers.count",
                        Math.round(be.getClientStock()),
                        Math.round(HostingModeRates.reach(product, today, be.getClientReputationPoints())))
                .withStyle(ChatFormatting.GRAY));
        // Zufluss und Kündigungen
        lines.add(Component.translatable("hosting.customers.flow",
                        oneDecimal(be.getClientOrders()), oneDecimal(be.getClientChurn()))
                .withStyle(ChatFormatting.GRAY));
        List<Map.Entry<CustomerSegment, Integer>> mix = be.getClientMix();
        if (!mix.isEmpty()) {
            // Above 0.5, stock rounds to at least one customer, so the mix describes customers;
            // otherwise it describes incoming orders.
            MutableComponent who = Component.translatable(be.getClientStock() > 0.5
                    ? "hosting.customers.mix" : "hosting.customers.mix_orders");
            for (Map.Entry<CustomerSegment, Integer> e : mix) {
                who.append(" ").append(Component.translatable(e.getKey().translationKey()))
                        .append(" " + e.getValue() + "%");
            }
            lines.add(who.withStyle(ChatFormatting.GRAY));
        }
        int[] factors = be.getClientMixFactors();  // nur anzeigen, wenn [0] > 0
        // Reads indices 0 to 2, so the array from getClientMixFactors must hold at least three
        // entries.
        if (factors[0] > 0) {
            lines.add(Component.translatable("hosting.customers.effect", factors[0], factors[1], factors[2])
                    .withStyle(ChatFormatting.DARK_GRAY));
        }
        return lines;
    }

    /** Marktübersicht der Verkaufsmodi zum Datum. */
    public static List<Component> market(LocalDate today) {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.translatable("hosting.mode.market", today.getYear()).withStyle(ChatFormatting.GOLD));
        lines.add(line(HostingMode.DEDICATED, today, Component.translatable("hosting.mode.market.dedicated",
                UsdFormat.format(Math.round(HostingRates.usdMinRentMonth(today) * 100)))));
        lines.add(line(HostingMode.SHARED, today, Component.translatable("hosting.mode.market.shared",
                UsdFormat.format(Math.round(HostingModeRates.sharedUsdPerAccount(today) * 100)),
                UsdFormat.format(Math.round(HostingModeRates.sharedNetPerAccount(today) * 100)))));
        // Vor der VPS-Einführung nur ein Hinweis statt Preisen.
        if (today.isBefore(HostingMode.VPS.since())) {
            lines.add(Component.translatable("hosting.mode.market.vps_later")
                    .withStyle(ChatFormatting.DARK_GRAY));
        } else {
            lines.add(line(HostingMode.VPS, today, Component.translatable("hosting.mode.market.vps",
                    UsdFormat.format(Math.round(HostingModeRates.vpsUsd(today) * 100)),
                    UsdFormat.format(Math.round(HostingModeRates.vpsNetPerVps(today) * 100)))));
        }
        // Colocation: Preis je Server und Belegung.
        lines.add(line(HostingMode.COLOCATION, today, Component.translatable("hosting.mode.market.colocation",
                UsdFormat.format(Math.round(HostingModeRates.coloUsdPerServer(today) * 100)),
                Math.round(HostingModeRates.coloOccupancy(today) * 100))));
        // Mail and reseller unit prices are always listed; the game price is appended only once
        // that offer exists on the date.
        MutableComponent kinds = Component.translatable("hosting.mode.market.kinds",
                UsdFormat.format(Math.round(HostingModeRates.unitUsd(HostingProduct.SHARED_MAIL, today) * 100)),
                UsdFormat.format(Math.round(HostingModeRates.unitUsd(HostingProduct.SHARED_RESELLER, today) * 100)));
        if (SharedOffer.GAME.existsOn(today)) {
            kinds.append(Component.translatable("hosting.mode.market.game",
                    UsdFormat.format(Math.round(HostingModeRates.unitUsd(HostingProduct.SHARED_GAME, today) * 100))));
        }
        lines.add(kinds.withStyle(ChatFormatting.GRAY));
        return lines;
    }

    /**
     * Appends the mode's market share in dark grey, e.g. 0.237 gives " (24%)"; the outer grey
     * style colours the body, while the appended part keeps its own dark grey.
     */
    private static Component line(HostingMode mode, LocalDate today, MutableComponent body) {
        return body.append(Component.literal(" (" + Math.round(HostingModeRates.marketShare(mode, today) * 100) + "%)")
                .withStyle(ChatFormatting.DARK_GRAY)).withStyle(ChatFormatting.GRAY);
    }

    /**
     * Schickt Klicks auf die Modus-Pfeile (222/223) und den Auslastungsregler
     * (220/221) als Menü-Button an den Server.
     */
    public static boolean click(double mouseX, double mouseY, int x, int y, HostingRackBlockEntity be,
                                int containerId) {
        // -1 means no button hit; each branch below may replace it with a menu button id.
        int id = -1;
        // The first line is tested first; the second line is tested only in slider modes, so a
        // click there in other modes returns false and falls through to the caller.
        if (mouseY >= y && mouseY < y + HEIGHT) {
            if (mouseX >= x && mouseX < x + BUTTON_W) {
                id = HostingRackMenu.MODE_PREV_BUTTON;
            } else if (mouseX >= x + BUTTON_W + GAP && mouseX < x + BUTTON_W * 2 + GAP) {
                id = HostingRackMenu.MODE_NEXT_BUTTON;
            }
        } else if (hasFill(be.getClientHostingMode())
                && mouseY >= secondLineY(y) && mouseY < secondLineY(y) + HEIGHT) {
            // Auslastungsregler (Shared/VPS)
            if (mouseX >= x && mouseX < x + BUTTON_W) {
                id = HostingRackMenu.FILL_DOWN_BUTTON;
            } else if (mouseX >= x + BUTTON_W + GAP && mouseX < x + BUTTON_W * 2 + GAP) {
                id = HostingRackMenu.FILL_UP_BUTTON;
            }
        }
        if (id == -1) {
            return false;
        }
        Minecraft mc = Minecraft.getInstance();
        // Without a game mode nothing is sent, but the click still counts as handled.
        if (mc.gameMode != null) {
            mc.gameMode.handleInventoryButtonClick(containerId, id);
        }
        return true;
    }

    private static LocalDate today() {
        Minecraft mc = Minecraft.getInstance();
        // Without a loaded level the real system date is used, so the market text still has a
        // date.
        return mc.level != null ? MiningEra.currentDate(mc.level) : LocalDate.now();
    }

    private static void drawButton(GuiGraphics graphics, Font font, int x, int y,
                                   String label, boolean enabled, int mouseX, int mouseY) {
        // Disabled buttons never show a hover state; the vertical range reuses BUTTON_W because
        // the button is square.
        boolean hovered = enabled && mouseX >= x && mouseX < x + BUTTON_W
                && mouseY >= y && mouseY < y + BUTTON_W;
        graphics.fill(x, y, x + BUTTON_W, y + BUTTON_W, 0xFF20232C);
        // Only the top and left edges light up on hover; bottom and right stay dark.
        int border = hovered ? 0xFF4FD1C5 : 0xFF0A0B0E;
        graphics.fill(x, y, x + BUTTON_W, y + 1, border);
        graphics.fill(x, y + BUTTON_W - 1, x + BUTTON_W, y + BUTTON_W, 0xFF0A0B0E);
        graphics.fill(x, y, x + 1, y + BUTTON_W, border);
        graphics.fill(x + BUTTON_W - 1, y, x + BUTTON_W, y + BUTTON_W, 0xFF0A0B0E);
        int labelColor = enabled ? (hovered ? 0xFF4FD1C5 : 0xFFE7E9EE) : 0xFF9096A5;
        // Centres the label horizontally, e.g. a label 5 px wide starts (12 - 5) / 2 = 3 px in.
        graphics.drawString(font, label, x + (BUTTON_W - font.width(label)) / 2, y + 2, labelColor, false);
    }
}
