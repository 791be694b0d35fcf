/*
 * Draws the mining container's GUI from values synced to the client on the block entity. The GUI
 * has a tinted slot grid, a block of seven status lines and a payout toggle in the title row.
 * Clicks on that toggle are sent to the server as a menu button click. renderPayoutToggle and
 * mouseClicked both use payoutX, payoutW and payoutY, so the area that takes clicks matches the
 * drawn button.
 */
package com.example.datacenter.client.screen;

import com.example.datacenter.Config;
import com.example.datacenter.asic.MiningContainerBlockEntity;
import com.example.datacenter.asic.MiningContainerMenu;
import com.example.datacenter.util.CoinFormat;
import com.example.datacenter.util.HashrateFormat;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/** Container screen: 12-slot rack, controller summary and payout toggle. */
public class MiningContainerScreen extends TechPanelScreen<MiningContainerMenu> {
    /**
     * Vertical spacing between the stacked status lines.
     */
    private static final int LINE = 10;
    private static final int PAYOUT_W = 84;
    private static final int PAYOUT_H = 12;

    public MiningContainerScreen(MiningContainerMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageWidth = 176;
        this.imageHeight = 230;
        // Moves the player inventory label below the last status line, which sits at offset 60 + 6
        // * LINE = 120.
        this.inventoryLabelY = 126;
    }

    @Override
    protected void renderBg(GuiGraphics g, float pt, int mouseX, int mouseY) {
        TechPanel.background(g, leftPos, topPos, imageWidth, imageHeight);

        MiningContainerBlockEntity be = menu.getBlockEntity();
        int active = be.getClientLength();
        int i = 0;
        // The first 12 slots in the menu's order are tinted as rack slots and the rest in teal. A
        // rack slot whose index is at or past the client length is shaded as inert. For example,
        // with length 5, slots 0 to 4 are amber and slots 5 to 11 are dark.
        for (Slot s : menu.slots) {
            boolean rack = i < 12;
            boolean inert = rack && i >= active;
            int tint = rack ? (inert ? 0xFF20232C : 0xFFE8A33D) : 0xFF4FD1C5;
            TechPanel.slot(g, leftPos + s.x - 1, topPos + s.y - 1, tint);
            if (inert) {
                g.fill(leftPos + s.x, topPos + s.y, leftPos + s.x + 16, topPos + s.y + 16, 0x99101216);
            }
            i++;
        }

        int y = topPos + 60;
        int tx = leftPos + 8;
        // The toggle is drawn before the status text and takes no space in the text column.
        renderPayoutToggle(g, be, mouseX, mouseY);

        // A length below 2 shows the incomplete message. Otherwise the length fills the first two
        // arguments, and 27 times it fills the third, so 4 gives 4, 4, 108.
        boolean ok = active >= 2;
        String structure = ok
                ? GuiText.tr("gui.datacenter.container.structure", active, active, active * 27)
                : GuiText.tr("gui.datacenter.container.incomplete");
        text.draw(g, font, structure, tx, y, imageWidth - 16, ok ? 0xFF3FBF6F : 0xFFE0554F, true);

        String units = GuiText.tr("gui.datacenter.container.units", be.getClientUnits())
                + (be.getClientHydro() > 0 ? GuiText.tr("gui.datacenter.container.hydro", be.getClientHydro()) : "");
        text.draw(g, font, units, tx, y + LINE, imageWidth - 16, 0xFFE7E9EE, true);

        String hs = GuiText.tr("gui.datacenter.container.sha", HashrateFormat.format(be.getClientShaHashrate()))
                + (be.getClientOtherHashrate() > 0
                        ? GuiText.tr("gui.datacenter.container.other", HashrateFormat.format(be.getClientOtherHashrate()))
                        : "");
        text.draw(g, font, hs, tx, y + LINE * 2, imageWidth - 16, 0xFF4FD1C5, true);

        // The last argument is the number of satoshis in one bitcoin, the scale between the sat
        // and BTC unit names.
        String maxRate = CoinFormat.ratePerHour(be.getClientSatPerHour(), "BTC", "sat", 100_000_000D);
        text.draw(g, font, GuiText.tr("gui.datacenter.container.yield", maxRate), tx, y + LINE * 3,
                imageWidth - 16, 0xFF9096A5, true);

        String power = GuiText.tr("gui.datacenter.container.power", be.getClientPowerDelivered(),
                be.getClientRatedWatts(), GuiText.compactNumber(roundEnergyForDisplay(be.getClientEnergyStored())));
        // The power line turns amber only when a rated wattage exists and delivery falls short of
        // it. A rating of 0 keeps it the default colour.
        text.draw(g, font, power, tx, y + LINE * 4, imageWidth - 16,
                be.getClientRatedWatts() > 0 && be.getClientPowerDelivered() < be.getClientRatedWatts() ? 0xFFE8A33D : 0xFFE7E9EE,
                true);

        String temp = GuiText.tr("gui.datacenter.temp_line", String.format(java.util.Locale.ROOT, "%.1f", be.getClientTempC()), GuiText.coolingWhere(be.getClientMode()));
        // Temperatures of 100 or more show red, 85 to below 100 show amber, and lower values the
        // default colour.
        text.draw(g, font, temp, tx, y + LINE * 5, imageWidth - 16,
                be.getClientTempC() >= 100 ? 0xFFE0554F : be.getClientTempC() >= 85 ? 0xFFE8A33D : 0xFFE7E9EE, true);

        String water = be.getClientHydro() > 0
                ? GuiText.tr("gui.datacenter.container.water", be.getClientFlowMb(), be.getClientWaterMb(), be.getClientHotMb())
                : GuiText.tr("gui.datacenter.container.water_none");
        // Red flags a hydro setup whose flow is zero or negative.
        int waterColor = be.getClientHydro() > 0 && be.getClientFlowMb() <= 0 ? 0xFFE0554F : 0xFF9096A5;
        text.draw(g, font, water, tx, y + LINE * 6, imageWidth - 16, waterColor, true);
    }

    private int payoutX() {
        // Right-aligns the toggle with an 8 px margin.
        return leftPos + imageWidth - 8 - payoutW();
    }

    private int payoutW() {
        // Narrows the toggle so it clears the title. With a title 80 px wide, min(84, 176 - 16 -
        // 80 - 6) = 74.
        return Math.min(PAYOUT_W, imageWidth - 16 - font.width(title) - 6);
    }

    private int payoutY() {
        return topPos + 6;
    }

    private void renderPayoutToggle(GuiGraphics g, MiningContainerBlockEntity be, int mouseX, int mouseY) {
        // There is no toggle while SHA hashrate is zero or less, and mouseClicked checks the same
        // condition.
        if (be.getClientShaHashrate() <= 0) {
            return;
        }
        int mode = be.getClientPayoutMode();
        int x = payoutX();
        int y = payoutY();
        // mode 2 shows the solo count but cannot be toggled
        boolean enabled = mode != 2;
        int pw = payoutW();
        boolean hover = mouseX >= x && mouseX < x + pw && mouseY >= y && mouseY < y + PAYOUT_H;
        String label = switch (mode) {
            case 1, 2 ->
                    GuiText.tr(be.getClientSoloBlocks() == 1 ? "gui.datacenter.solo_one" : "gui.datacenter.solo_many", be.getClientSoloBlocks());
            default -> GuiText.tr("gui.datacenter.pool_fee", String.format(Locale.ROOT, "%.0f", Config.POOL_FEE_PERCENT.get()));
        };
        // The label keeps 2 px padding on each side. Solo modes switch to the shorter solo-count
        // text before fitting, while the pool label is fitted as it is.
        if (font.width(label) > pw - 4) {
            label = GuiText.fit(font, mode == 0
                    ? label : GuiText.tr("gui.datacenter.solo_count", be.getClientSoloBlocks()), pw - 4);
        }
        // Colour priority: disabled, then hover, then amber for mode 1, then teal.
        int fill = !enabled ? 0xFF20232C : hover ? 0xFF3FBF6F
                : mode == 1 ? 0xFFE8A33D : 0xFF2C6E68;
        g.fill(x, y, x + pw, y + PAYOUT_H, fill);
        g.drawString(font, label, x + (pw - font.width(label)) / 2, y + 2,
                !enabled ? 0xFF9096A5 : hover ? 0xFF0A0B0E : 0xFFE7E9EE, false);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        MiningContainerBlockEntity be = menu.getBlockEntity();
        // Repeats the render conditions, so only a visible, enabled button takes the click.
        if (be.getClientShaHashrate() > 0
                && be.getClientPayoutMode() != 2
                && mx >= payoutX() && mx < payoutX() + payoutW()
                && my >= payoutY() && my < payoutY() + PAYOUT_H) {
            net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
            if (mc.gameMode != null) {
                // button id 100 toggles the payout mode on the server
                mc.gameMode.handleInventoryButtonClick(menu.containerId, MiningContainerMenu.PAYOUT_TOGGLE_BUTTON);
            }
            // The click is consumed even if no game mode is present to send it.
            return true;
        }
        return super.mouseClicked(mx, my, button);
    }

}
