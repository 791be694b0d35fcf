/*
 * Draws the grid connection panel from the client copies of the block entity's values, and sends
 * clicks on its seven buttons to the server as menu button ids. Each frame, renderBg works out
 * every figure again: draw against the limit, the tariff trend, cost per real hour now and at the
 * limit, the wallet, the meter and bill, and site capacity. mouseClicked repeats the button grid
 * math from renderBg, so the two layouts must be changed together.
 */
package com.example.datacenter.client.screen;

import com.example.datacenter.power.GridConnectionBlockEntity;
import com.example.datacenter.power.GridConnectionMenu;
import com.example.datacenter.util.UsdFormat;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class GridConnectionScreen extends TechPanelScreen<GridConnectionMenu> {
    /**
     * The order matters: the index of each label is the button id sent on click, and indices 0 to
     * 2 are treated as decreases.
     */
    private static final String[] LABELS = {"-100 kW", "-10 kW", "-1 kW", "+1 kW", "+10 kW", "+100 kW", "Unlimited"};
    private static final int BTN_W = 44;
    private static final int BTN_H = 12;
    /**
     * 20 ticks a second times 3600 seconds gives 72,000 ticks per real hour.
     */
    private static final double TICKS_PER_REAL_HOUR = 20.0 * 60.0 * 60.0;

    public GridConnectionScreen(GridConnectionMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        imageWidth = 240;
        imageHeight = 164;
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        g.drawString(font, title, titleLabelX, titleLabelY, -1578514, true);
    }

    @Override protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        TechPanel.background(g, leftPos, topPos, imageWidth, imageHeight);
        GridConnectionBlockEntity be = menu.getBlockEntity();

        int x = leftPos + 8;
        int y = topPos + 18;

        double drawKw = be.getClientDrawFe() / 1000.0;
        int limitKw = be.getClientLimitKw();
        // A limit of zero or less means no cap, so every later branch keys on this flag.
        boolean unlimited = limitKw <= 0;
        double priceCents = be.getClientPriceHundredths() / 100.0;
        double nextPriceCents = be.getClientNextYearPriceHundredths() / 100.0;
        // The rate arrives scaled by a million, so 1,000 here becomes 0.001 hours per tick.
        double hoursPerTick = be.getClientHoursPerTickMicro() / 1_000_000.0;
        // FE times hours per tick gives Wh per tick, /1000 gives kWh, times the price and 72,000
        // ticks gives cents per real hour; for example 5000 FE at 0.001 hours per tick and 10
        // cents gives 0.005 kWh × 10 × 72,000 = 3,600 cents.
        double centsPerRealHourNow = be.getClientDrawFe() * hoursPerTick / 1000.0 * priceCents * TICKS_PER_REAL_HOUR;
        // The -1 is never shown, because the unlimited case draws a fixed text instead.
        double centsPerRealHourMax = unlimited ? -1 : limitKw * 1000.0 * hoursPerTick / 1000.0 * priceCents * TICKS_PER_REAL_HOUR;

        // Current draw against the configured limit.
        String limitText = unlimited ? GuiText.tr("gui.datacenter.grid.unlimited") : limitKw + " kW";
        int w = imageWidth - 16;
        text.draw(g, font,
                GuiText.tr("gui.datacenter.grid.drawing", String.format(Locale.ROOT, "%.1f", drawKw), limitText),
                x, y, w, be.isClientUnpaid() ? -2075313 : -1578514, true);

        // An uncapped limit shows an empty bar, and Math.max guards the division; at 95% or more
        // the bar switches to the warning colour.
        float ratio = unlimited ? 0 : (float) Math.min(1.0, drawKw / Math.max(1, limitKw));
        TechPanel.bar(g, x, y + 10, imageWidth - 16, 6, ratio,
                ratio >= 0.95f ? -1531075 : -11546171);

        // Prices step in hundredths of a cent, so the 0.005 margin lets any real change read as
        // rising or falling, while equal prices read as flat.
        String trend = nextPriceCents > priceCents + 0.005
                ? GuiText.tr("gui.datacenter.grid.rising") : nextPriceCents < priceCents - 0.005
                ? GuiText.tr("gui.datacenter.grid.falling") : GuiText.tr("gui.datacenter.grid.flat");
        text.draw(g, font,
                GuiText.tr("gui.datacenter.grid.tariff", String.format(Locale.ROOT, "%.2f", priceCents), trend,
                        String.format(Locale.ROOT, "%.2f", nextPriceCents)),
                x, y + 20, w, -11546171, true);

        // Running cost per real hour, now and at the limit.
        text.draw(g, font, GuiText.tr("gui.datacenter.grid.this_draw",
                UsdFormat.format(Math.round(centsPerRealHourNow))), x, y + 32, w, -1578514, true);
        text.draw(g, font, unlimited ? Component.translatable("gui.datacenter.grid.at_limit_uncapped").getString()
                        : GuiText.tr("gui.datacenter.grid.at_limit", UsdFormat.format(Math.round(centsPerRealHourMax))),
                x, y + 42, w, unlimited ? -1531075 : -7301467, true);

        // Block-local wallet plus this grid's meter/bill.
        text.draw(g, font,
                GuiText.tr("gui.datacenter.wallet_line", UsdFormat.format(be.getClientWalletCents())),
                x, y + 54, w, -12599441, true);
        text.draw(g, font, GuiText.tr("gui.datacenter.grid.meter",
                String.format(Locale.ROOT, "%,.1f", be.getClientLifetimeWh() / 1000.0),
                UsdFormat.format(be.getClientLifetimePaidCents())), x, y + 64, w, -7301467, true);
        if (be.isClientUnpaid()) {
            text.draw(g, font,
                    Component.translatable("gui.datacenter.grid.cut_off", UsdFormat.format(be.getClientOwedCents())).getString(),
                    x, y + 76, w, -2075313, true);
        } else {
            text.draw(g, font, GuiText.tr("gui.datacenter.grid.limit_hint"), x, y + 76, w, -7301467, true);
        }
        int siteCap = be.getClientSiteCapacityKw();
        double siteUsedKw = be.getClientSiteUsedFe() / 1000.0;
        String siteText = siteCap <= 0
                ? GuiText.tr("gui.datacenter.grid.site_nocap", String.format(Locale.ROOT, "%,.0f", siteUsedKw))
                : GuiText.tr("gui.datacenter.grid.site", String.format(Locale.ROOT, "%,.0f", siteUsedKw),
                String.format(Locale.ROOT, "%,d", siteCap));
        // Full counts from 98% of a positive cap, for example from 490 kW on a 500 kW cap; with no
        // cap the site is never full.
        boolean siteFull = siteCap > 0 && siteUsedKw >= siteCap * 0.98;
        text.draw(g, font, siteText + (siteFull ? GuiText.tr("gui.datacenter.grid.full") : ""),
                x, y + 86, w, siteFull ? -2075313 : -7301467, true);

        // Adjustment buttons: six kW steps plus an unlimited toggle.
        for (int i = 0; i < LABELS.length; i++) {
            // Four columns 48 px apart and 16 px rows: buttons 0 to 3 sit on the first row and 4
            // to 6 on the second.
            int bx = x + (i % 4) * 48;
            int by = y + 102 + (i / 4) * 16;
            boolean minus = i < 3;
            // The unlimited button greys out once already unlimited; minus buttons grey out only
            // when a finite limit is 1 kW or less; plus buttons are always live.
            boolean enabled = i == GridConnectionMenu.UNLIMITED_BUTTON ? !unlimited : !minus || unlimited || limitKw > 1;
            boolean hover = enabled && mouseX >= bx && mouseX < bx + BTN_W && mouseY >= by && mouseY < by + BTN_H;
            // Minus and plus buttons share one fill; only the unlimited button gets its own
            // colour.
            int fill = !enabled ? -14671060 : hover ? -12599441
                    : i == GridConnectionMenu.UNLIMITED_BUTTON ? -1531075
                    : minus ? -13865368 : -13865368;
            g.fill(bx, by, bx + BTN_W, by + BTN_H, fill);
            String label = i == GridConnectionMenu.UNLIMITED_BUTTON ? GuiText.tr("gui.datacenter.grid.btn_unlimited") : LABELS[i];
            g.drawString(font, label, bx + (BTN_W - font.width(label)) / 2, by + 2,
                    !enabled ? -7301467 : hover ? -16119026 : -1578514, false);
        }
    }

    @Override public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0) {
            int x = leftPos + 8;
            int y = topPos + 18;
            for (int i = 0; i < LABELS.length; i++) {
                int bx = x + (i % 4) * 48;
                int by = y + 102 + (i / 4) * 16;
                // This hit test ignores the enabled state drawn in renderBg, so a click on a
                // greyed button still sends its index.
                if (mouseX >= bx && mouseX < bx + BTN_W && mouseY >= by && mouseY < by + BTN_H) {
                    Minecraft mc = Minecraft.getInstance();
                    // Nothing changes locally; the new limit shows up only once the block entity's
                    // client values update.
                    if (mc.gameMode != null) mc.gameMode.handleInventoryButtonClick(menu.containerId, i);
                    return true;
                }
            }
        }
        // Right clicks and clicks outside the buttons fall through to the parent screen.
        return super.mouseClicked(mouseX, mouseY, button);
    }
}
