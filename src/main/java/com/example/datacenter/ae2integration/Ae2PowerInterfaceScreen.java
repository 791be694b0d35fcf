/*
 * Draws the power interface panel entirely from the block entity's client mirror values. It first
 * picks a status text, hint and colour tone by checking, in order, for no grid, no compute, supply
 * below grid usage, and otherwise OK. It then draws a banner, a supply-versus-draw bar, a storage
 * bar, a compute line with a rate tooltip, and up to two hint lines. Supply is the compute
 * available for one demand unit, converted to AE per tick.
 */
package com.example.datacenter.ae2integration;

import com.example.datacenter.client.screen.GuiText;
import com.example.datacenter.client.screen.TechPanel;
import com.example.datacenter.client.screen.TechPanelScreen;
import com.example.datacenter.util.ByteFormat;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;

/**
 * GUI for the AE2 power interface: status, supply vs. draw, grid storage, compute
 * facts and a hint, built on the shared {@link TechPanel} widgets.
 */
public class Ae2PowerInterfaceScreen extends TechPanelScreen<Ae2PowerInterfaceMenu> {
    /**
     * Inner margin; content width is imageWidth - 2 * PAD = 160 pixels.
     */
    private static final int PAD = 8;

    /**
     * ARGB colours with full alpha; DANGER, WARN and OK serve as the status tone for the banner
     * stripe and supply bar.
     */
    private static final int DANGER = 0xFFE0554F;
    private static final int WARN = 0xFFE8A33D;
    private static final int OK = 0xFF3FBF6F;
    private static final int BG_CELL = 0xFF20232C;
    private static final int LABEL = 0xFF9096A5;
    private static final int VALUE = 0xFFE7E9EE;
    private static final int STORAGE = 0xFF4FD1C5;

    public Ae2PowerInterfaceScreen(Ae2PowerInterfaceMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 176;
        this.imageHeight = 216;
        // Places the inventory label at 216 - 104 = 112 pixels from the panel top.
        this.inventoryLabelY = imageHeight - 104;
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        TechPanel.background(g, leftPos, topPos, imageWidth, imageHeight);
        Ae2PowerInterfaceBlockEntity be = menu.getBlockEntity();
        boolean connected = be.isClientConnected();
        long avail = be.getClientComputeAvailable();
        // Example: 4500 compute available gives 4.5 AE per tick.
        double computeAe = avail / Ae2PowerInterfaceBlockEntity.computePerAe();
        double usage = be.getClientAeUsage();
        double stored = be.getClientAeStored();
        double cap = be.getClientAeCapacity();
        // True from half capacity upward; for example, 800 stored of 1600 counts as near full and
        // selects the "full" hint.
        boolean nearFull = cap > 0 && stored >= cap * 0.5;

        String state;
        String fix;
        int tone;
        if (!connected) {
            state = GuiText.tr("gui.datacenter.ae2.state.no_grid");
            fix = GuiText.tr("gui.datacenter.ae2.hint.no_grid");
            tone = DANGER;
        } else if (avail <= 0) {
            state = GuiText.tr("gui.datacenter.ae2.state.no_compute");
            fix = GuiText.tr("gui.datacenter.ae2.hint.no_compute");
            tone = DANGER;
        } else if (computeAe < usage * 0.995) {
            // Shortfall in compute units, rounded up; for example, usage 10 against 9.5 AE
            // supplied gives 0.5 * 1000 = 500.
            long shortfall = (long) Math.ceil((usage - computeAe) * Ae2PowerInterfaceBlockEntity.computePerAe());
            // An unpowered grid escalates the shortfall from a warning to the "down" state in
            // DANGER colour.
            boolean drained = !be.isClientGridPowered();
            state = GuiText.tr(drained ? "gui.datacenter.ae2.state.down" : "gui.datacenter.ae2.state.short");
            fix = GuiText.tr("gui.datacenter.ae2.hint.short", ByteFormat.format(shortfall));
            tone = drained ? DANGER : WARN;
        } else {
            state = GuiText.tr("gui.datacenter.ae2.state.ok");
            fix = GuiText.tr(nearFull ? "gui.datacenter.ae2.hint.full" : "gui.datacenter.ae2.hint.charging");
            tone = OK;
        }

        int x = leftPos + PAD;
        int w = imageWidth - PAD * 2;
        int right = x + w;
        int y = topPos + 18;

        // Status banner.
        g.fill(x, y, right, y + 14, BG_CELL);
        // A 3-pixel stripe in the status tone marks the left edge of the banner.
        g.fill(x, y, x + 3, y + 14, tone);
        text.draw(g, font, state, x + 7, y + 3, w - 10, tone, true);
        y += 19;

        // Supply vs. draw.
        g.drawString(font, GuiText.tr("gui.datacenter.ae2.supply"), x, y, LABEL, false);
        // Without a grid there is no usage to compare against, so only the per-tick supply is
        // shown.
        String supply = connected
                ? GuiText.tr("gui.datacenter.ae2.supply_of", ae(computeAe), ae(usage))
                : GuiText.tr("gui.datacenter.ae2.per_tick", ae(computeAe));
        text.drawRight(g, font, supply, right, y, w - 50, VALUE, false);
        // Fill is clamped to 1. With zero usage, the bar is full if there is any supply; for
        // example, 4.5 of 9 AE fills half.
        float fill = usage > 0 ? (float) Math.min(1.0, computeAe / usage) : (computeAe > 0 ? 1f : 0f);
        // The bar is drawn empty while disconnected, even if the cable offers compute.
        TechPanel.bar(g, x, y + 10, w, 5, connected ? fill : 0f, tone);
        y += 20;

        // Grid storage.
        g.drawString(font, GuiText.tr("gui.datacenter.ae2.storage"), x, y, LABEL, false);
        // Shows "-" when there is no grid or the grid reports zero capacity, which also avoids
        // dividing by zero in the bar below.
        String storeText = connected && cap > 0
                ? GuiText.tr("gui.datacenter.ae2.storage_of", ae(stored), ae(cap)) : "-";
        text.drawRight(g, font, storeText, right, y, w - 60, VALUE, false);
        TechPanel.bar(g, x, y + 10, w, 5, cap > 0 ? (float) Math.min(1.0, stored / cap) : 0f, STORAGE);
        y += 20;

        // Compute facts.
        g.drawString(font, GuiText.tr("gui.datacenter.ae2.compute"), x, y, LABEL, false);
        text.drawRight(g, font, GuiText.tr("gui.datacenter.ae2.per_tick_bytes", ByteFormat.format(avail)),
                right, y, w - 56, VALUE, false);
        // Tooltip over the compute row showing the conversion rate, formatted from the 1000-per-AE
        // constant.
        text.tip(x, y - 1, w, 10, GuiText.tr("gui.datacenter.ae2.rate",
                ByteFormat.format((long) Ae2PowerInterfaceBlockEntity.computePerAe())));
        y += 13;

        // Hint: at most two lines, the full text as a tooltip when it is longer.
        List<FormattedCharSequence> lines = font.split(Component.literal(fix), w);
        for (int i = 0; i < Math.min(2, lines.size()); i++) {
            g.drawString(font, lines.get(i), x, y + i * 10, LABEL, false);
        }
        // The 20-pixel tooltip area covers both drawn lines, so a truncated hint stays readable.
        if (lines.size() > 2) text.tip(x, y - 1, w, 20, fix);
    }

    /** AE2 energy with one decimal below 1000, compact above. */
    private static String ae(double units) {
        // Example: 12.345 becomes "12.3", while 1500.4 is rounded to 1500 and passed to
        // compactNumber.
        if (units < 1_000) {
            return String.format(Locale.ROOT, "%.1f", units);
        }
        return GuiText.compactNumber(Math.round(units));
    }
}
