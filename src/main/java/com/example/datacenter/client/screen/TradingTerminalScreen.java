/*
 * Draws a trading panel with three parts: a column of coin tabs, a log-scaled price chart for the
 * selected coin, and a grid of sell and buy buttons. The selected coin is held in one field.
 * mouseClicked sets it and renderBg reads it on every frame. A click on an action button goes to
 * the server as an inventory button id that combines the coin and the action. Rendering and
 * hit-testing each compute the same layout on their own, so any change to the geometry must be
 * made in both.
 */
package com.example.datacenter.client.screen;

import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.trading.CoinMarket;
import com.example.datacenter.trading.TradingTerminalMenu;
import com.example.datacenter.util.UsdFormat;

import java.time.LocalDate;
import java.util.Locale;
import java.util.OptionalDouble;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class TradingTerminalScreen extends TechPanelScreen<TradingTerminalMenu> {

    /**
     * Tabs are stacked every 12 px but are only 11 px tall, which leaves a 1 px gap between them.
     */
    private static final int TAB_W = 34, TAB_H = 11, TAB_STEP = 12;
    private static final int CHART_X = 46, CHART_Y = 20, CHART_W = 196, CHART_H = 70, CHART_DAYS = 365;
    /**
     * The order of this array matters: indices 0–2 are sell actions and 3–6 are buy actions. The
     * index is used for the enabled check and is also sent to the server inside the button id.
     */
    private static final String[] LABELS = {
            "gui.datacenter.trade.sell_10", "gui.datacenter.trade.sell_50", "gui.datacenter.trade.sell_all",
            "gui.datacenter.trade.buy_100", "gui.datacenter.trade.buy_1k", "gui.datacenter.trade.buy_10k",
            "gui.datacenter.trade.buy_max"
    };
    private static final int BTN_W = 46, BTN_H = 12;

    /**
     * Ordinal of the selected CoinMarket, shared by renderBg and mouseClicked.
     */
    private int coin = 0;

    public TradingTerminalScreen(TradingTerminalMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 250;
        this.imageHeight = 170;
    }

    @Override protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        g.drawString(font, title, titleLabelX, titleLabelY, -1578514, true);
    }

    /**
     * Falls back to MiningEra.START_DATE while no client level is loaded.
     */
    private LocalDate today() {
        var mc = Minecraft.getInstance();
        return mc.level != null ? MiningEra.currentDate(mc.level) : MiningEra.START_DATE;
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        TechPanel.background(g, leftPos, topPos, imageWidth, imageHeight);
        LocalDate today = today();
        CoinMarket sel = CoinMarket.ofOrdinal(coin);

        for (CoinMarket c : CoinMarket.values()) {
            int y = topPos + 20 + c.ordinal() * TAB_STEP;
            // The tab label colour shows one of three states: selected, priced today, or not yet
            // priced.
            boolean active = c.ordinal() == coin, exists = c.priceOn(today).isPresent();
            g.fill(leftPos + 8, y, leftPos + 8 + TAB_W, y + TAB_H, active ? -11546171 : -14671060);
            g.drawString(font, c.ticker, leftPos + 8 + (TAB_W - font.width(c.ticker)) / 2, y + 2,
                    active ? -16119026 : exists ? -1578514 : -7301467, false);
        }

        int cx = leftPos + CHART_X, cy = topPos + CHART_Y;
        g.fill(cx, cy, cx + CHART_W, cy + CHART_H, -16119026);
        g.fill(cx + 1, cy + 1, cx + CHART_W - 1, cy + CHART_H - 1, -15789802);
        // There is one sample per pixel column inside the 1 px border, 194 in all. For sample i
        // the chart looks back (193 − i) × 365 / 194 days, truncated. So i = 0 is 363 days ago and
        // i = 193 is today.
        double[] series = new double[CHART_W - 2];
        // hi starts at 0, so it stays 0 unless at least one positive price was found.
        double lo = Double.MAX_VALUE, hi = 0.0;
        for (int i = 0; i < series.length; i++) {
            LocalDate d = today.minusDays((long) ((series.length - 1 - i) * (double) CHART_DAYS / series.length));
            OptionalDouble p = sel.priceOn(d);
            // Missing and non-positive prices become NaN. These are skipped when computing the
            // range and they break the line, because the log of such a price is undefined.
            series[i] = p.isPresent() && p.getAsDouble() > 0 ? p.getAsDouble() : Double.NaN;
            if (!Double.isNaN(series[i])) { lo = Math.min(lo, series[i]); hi = Math.max(hi, series[i]); }
        }
        if (hi > 0) {
            // Log-scaled price line with 10% headroom above and below.
            double logLow = Math.log(lo * 0.9), logHigh = Math.log(hi * 1.1);
            int prevY = -1;
            for (int i = 0; i < series.length; i++) {
                if (Double.isNaN(series[i])) { prevY = -1; continue; }
                // Maps the log price into the rows between the border and the bottom. The Math.max
                // keeps the divisor positive.
                int y = cy + CHART_H - 2 - (int) Math.round((Math.log(series[i]) - logLow) / Math.max(1e-9, logHigh - logLow) * (CHART_H - 4));
                int x = cx + 1 + i;
                // Draws a vertical run from the previous y to this one, so steep moves appear as a
                // connected line and not as separate dots.
                if (prevY >= 0) g.fill(x, Math.min(y, prevY), x + 1, Math.max(y, prevY) + 1, -11546171);
                else g.fill(x, y, x + 1, y + 1, -11546171);
                prevY = y;
            }
            // Prices are in dollars. They are rounded to cents because UsdFormat takes cents.
            g.drawString(font, GuiText.tr("gui.datacenter.trade.high", UsdFormat.format(Math.round(hi * 100))), cx + 4, cy + 3, -7301467, false);
            g.drawString(font, GuiText.tr("gui.datacenter.trade.low", UsdFormat.format(Math.round(lo * 100))), cx + 4, cy + CHART_H - 11, -7301467, false);
        } else {
            g.drawString(font, GuiText.tr("gui.datacenter.trade.not_yet", sel.ticker), cx + 8, cy + CHART_H / 2 - 4, -7301467, false);
        }

        OptionalDouble priceOpt = sel.priceOn(today);
        double price = priceOpt.isPresent() ? priceOpt.getAsDouble() : 0.0;
        // Units are converted to whole coins, for example 250 units at 100 units per coin gives
        // 2.5.
        double coins = menu.getClientUnits(sel) / sel.unitsPerCoin;
        int ty = cy + CHART_H + 6;
        text.draw(g, font, GuiText.tr("gui.datacenter.trade.price", sel.ticker, price > 0 ? UsdFormat.format(Math.round(price * 100)) : "-"), cx, ty, CHART_W, -1578514, true);
        String holding = GuiText.tr("gui.datacenter.trade.holding",
                String.format(Locale.ROOT, "%.6f", coins), sel.ticker);
        long holdingCents = Math.round(coins * price * 100);
        // The USD value is given the width left over after the holding text.
        text.draw(g, font, holding + GuiText.usd(font, holdingCents, CHART_W - font.width(holding)), cx, ty + 10, CHART_W, -11546171, true);
        text.draw(g, font, GuiText.tr("gui.datacenter.trade.wallet_fee", UsdFormat.format(menu.getClientUsdCents())), cx, ty + 20, CHART_W, -7301467, true);

        for (int i = 0; i < LABELS.length; i++) {
            // The buttons sit four to a row with 4 px gaps. For example, i = 5 falls in column 1
            // of row 1, at cx + 50 and ty + 50.
            int bx = cx + (i % 4) * (BTN_W + 4), by = ty + 34 + (i / 4) * (BTN_H + 4);
            // Sell buttons need a coin balance and buy buttons need USD. All of them are disabled
            // when there is no price today.
            boolean enabled = price > 0 && (i < 3 ? menu.getClientUnits(sel) > 0 : menu.getClientUsdCents() > 0);
            boolean hover = enabled && mouseX >= bx && mouseX < bx + BTN_W && mouseY >= by && mouseY < by + BTN_H;
            g.fill(bx, by, bx + BTN_W, by + BTN_H, !enabled ? -14671060 : hover ? -12599441 : i < 3 ? -1531075 : -13865368);
            g.drawString(font, GuiText.tr(LABELS[i]), bx + (BTN_W - font.width(GuiText.tr(LABELS[i]))) / 2, by + 2,
                    !enabled ? -7301467 : hover ? -16119026 : -1578514, false);
        }
    }

    @Override public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0) {
            // Tabs are tested before buttons, and the first hit consumes the click.
            for (CoinMarket c : CoinMarket.values()) {
                int y = topPos + 20 + c.ordinal() * TAB_STEP;
                if (mouseX >= leftPos + 8 && mouseX < leftPos + 8 + TAB_W && mouseY >= y && mouseY < y + TAB_H) {
                    coin = c.ordinal();
                    return true;
                }
            }
            // Repeats the layout from renderBg, so the two must stay in sync.
            int cx = leftPos + CHART_X, ty = topPos + CHART_Y + CHART_H + 6;
            for (int i = 0; i < LABELS.length; i++) {
                int bx = cx + (i % 4) * (BTN_W + 4), by = ty + 34 + (i / 4) * (BTN_H + 4);
                if (mouseX >= bx && mouseX < bx + BTN_W && mouseY >= by && mouseY < by + BTN_H) {
                    // For example, coin ordinal 2 with buy_1k (index 4) sends id 24. With seven
                    // actions the index stays below 10, so each coin has its own range of ids.
                    var mc = Minecraft.getInstance();
                    // Button id encodes the selected coin and the action index.
                    if (mc.gameMode != null)
                        mc.gameMode.handleInventoryButtonClick(menu.containerId, coin * 10 + i);
                    return true;
                }
            }
        }
        // Other buttons and misses are passed to the parent screen.
        return super.mouseClicked(mouseX, mouseY, button);
    }
}
