/*
 * Draws the rack's status panel from the client-side values cached on its RackBlockEntity and
 * routes clicks to the contract tag, software row and overclock dial. renderBg paints the
 * background, slot frames, heat and dust bars, four status lines, the filter line, and the
 * software and overclock rows at fixed offsets from topPos. render then draws the contract tag and
 * tooltips on top. mouseClicked tests the same widgets at the positions they were drawn at, and
 * the first one that accepts the click ends the handling.
 */
package com.example.datacenter.client.screen;

import com.example.datacenter.rack.RackBlockEntity;
import com.example.datacenter.rack.RackMenu;
import com.example.datacenter.util.ByteFormat;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/**
 * Main rack GUI: slots, temperature and dust bars, status lines, the software row and the
 * overclock dial.
 */
public class RackScreen extends TechPanelScreen<RackMenu> {
    /** Height of one status row on the panel. */
    private static final int LINE_HEIGHT = 10;

    public RackScreen(RackMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 176;
        this.imageHeight = 280;
        this.inventoryLabelY = 176;
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        TechPanel.background(guiGraphics, leftPos, topPos, imageWidth, imageHeight);

        for (Slot slot : menu.slots) {
            TechPanel.slot(guiGraphics, leftPos + slot.x - 1, topPos + slot.y - 1, 0xFF4FD1C5);
        }

        // --- Status block (left of panel interior) ---
        RackBlockEntity be = menu.getBlockEntity();
        int x = leftPos + 8;

        // Temperature bar + numeric
        float temp = be.getClientRackTempC();
        int barY = topPos + 61;
        int barWidth = 100;
        // Map 20-150°C range onto 0-100%
        float pct = (temp - 20f) / 130f;
        TechPanel.bar(guiGraphics, x, barY, barWidth, 6, pct, heatColor(temp));
        guiGraphics.drawString(font, Math.round(temp) + "°C", x + barWidth + 6, barY - 1,
                heatColor(temp), true);

        // Unpaid-upkeep badge, right-aligned on the heat row.
        UpkeepBadge.draw(guiGraphics, font, be.getClientUpkeep(), leftPos + imageWidth - 8, barY - 1);

        // Status lines
        long energy = be.getClientEnergyStored();
        long energyMax = be.getClientEnergyMax();
        // Stored and maximum energy are shown in compact form, next to the current power demand;
        // the stored value goes through roundEnergyForDisplay first.
        String energyStr = GuiText.tr("gui.datacenter.energy_line",
                GuiText.compactNumber(roundEnergyForDisplay(energy)), GuiText.compactNumber(energyMax),
                be.getClientPowerDemand());
        // Compute output is multiplied by 20 before ByteFormat formats it, so a reading of 1000 is
        // formatted as 20000.
        String computeStr = GuiText.tr("gui.datacenter.compute_line",
                ByteFormat.format(be.getClientComputeOutput() * 20L));

        // Cooling row: mode, room temperature and cooling capacity.
        String coolingStr = GuiText.cooling(be.getClientMode(),
                be.getClientRoomTempC(), be.getClientCapacityWatts());

        // Intake and exhaust temperatures together.
        String airStr = GuiText.tr("gui.datacenter.intake_exhaust",
                Math.round(be.getClientIntakeTempC()), Math.round(be.getClientExhaustTempC()));

        // Text lines start 12 pixels below the heat bar and are LINE_HEIGHT apart, each given the
        // panel's inner width. Energy and compute are drawn bright, cooling and air grey.
        int lineY = barY + 12;
        text.draw(guiGraphics, font, energyStr, x, lineY, imageWidth - 16, 0xFFE7E9EE, true);
        text.draw(guiGraphics, font, computeStr, x, lineY + LINE_HEIGHT, imageWidth - 16, 0xFFE7E9EE, true);
        text.draw(guiGraphics, font, coolingStr, x, lineY + LINE_HEIGHT * 2, imageWidth - 16, 0xFF9096A5, true);
        text.draw(guiGraphics, font, airStr, x, lineY + LINE_HEIGHT * 3, imageWidth - 16, 0xFF9096A5, true);

        // Dust bar
        float dustPercent = be.getClientDustPercent();
        int dustBarY = topPos + 117;
        // Dust arrives on a 0-100 scale and is divided by 100 for the bar, while the label shows
        // the rounded percentage.
        TechPanel.bar(guiGraphics, x, dustBarY, barWidth, 6,
                dustPercent / 100f, dustColor(dustPercent));
        guiGraphics.drawString(font, Component.translatable("gui.datacenter.dust",
                Math.round(dustPercent)), x + barWidth + 6, dustBarY - 1, dustColor(dustPercent), true);

        float filterPercent = be.getClientFilterPercent();
        String filterStr = GuiText.filter(filterPercent);
        text.draw(guiGraphics, font, filterStr, x, topPos + 129,
                imageWidth - 16, 0xFF9096A5, true);

        // Installed software row.
        SoftwareRow.render(guiGraphics, font, x, topPos + 155,
                menu.getBlockEntity().getClientOperatingSystem(),
                menu.getBlockEntity().getClientReinstallTicks(),
                menu.getBlockEntity().getClientSoftwareChoices(), mouseX, mouseY);

        // Overclock dial; its +/- clicks are container-button clicks 200/201.
        OverclockDial.render(guiGraphics, font, x, topPos + 141,
                menu.getBlockEntity().getClientOverclockStep(), mouseX, mouseY);
    }

    /** Dust-level color: green when clean, red when dirty. */
    private static int dustColor(float dustPercent) {
        // The thresholds are inclusive: 66% and up is red, 33% up to under 66% is amber, and below
        // 33% is green.
        if (dustPercent >= 66f) return 0xFFE0554F;
        if (dustPercent >= 33f) return 0xFFE8A33D;
        return 0xFF3FBF6F;
    }

    /** Heat-level color for the temperature bar. */
    private static int heatColor(float temp) {
        // 100°C and up is red, above 85°C up to 100 is amber, and exactly 85°C is still green.
        if (temp >= 100f) return 0xFFE0554F;
        if (temp > 85f) return 0xFFE8A33D;
        return 0xFF3FBF6F;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The panel is drawn first by super.render, so the contract tag and the tooltips appear
        // above the panel and slots.
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        // Contract tag in top-right corner (outside panel)
        RackBlockEntity be = menu.getBlockEntity();
        ContractTag.draw(guiGraphics, font, be, leftPos + imageWidth, topPos, mouseX, mouseY);

        // Upkeep tooltip on hover
        List<Component> upkeepTip = UpkeepBadge.tooltip(be.getClientUpkeep(), leftPos + 8, topPos + 61,
                imageWidth - 16, mouseX, mouseY);
        // A null result means no upkeep tooltip this frame; the call is given the heat row's x, y
        // and inner width.
        if (upkeepTip != null) {
            guiGraphics.renderComponentTooltip(font, upkeepTip, mouseX, mouseY);
        }

        // The software row's own tooltip.
        List<Component> tip = SoftwareRow.tooltip(leftPos + 8, topPos + 155,
                menu.getBlockEntity().getClientOperatingSystem(),
                menu.getBlockEntity().getClientSoftwareChoices(), mouseX, mouseY, imageWidth - 16);
        if (tip != null) {
            guiGraphics.renderComponentTooltip(font, tip, mouseX, mouseY);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the contract tag checks for the left button; the software row and overclock dial
        // are offered a click from any button.
        if (button == 0 && ContractTag.click(font, menu.getBlockEntity(),
                leftPos + imageWidth, topPos, mouseX, mouseY, menu.containerId)) {
            return true;
        }
        if (SoftwareRow.click(mouseX, mouseY, leftPos + 8, topPos + 155,
                menu.getBlockEntity().getClientSoftwareChoices(), menu.containerId)) {
            return true;
        }
        // Uses the same x and y as the dial's render call. OverclockDial.click returns false
        // unless an enabled - or + was hit, which lets the click reach the superclass.
        if (OverclockDial.click(mouseX, mouseY, leftPos + 8, topPos + 141,
                menu.getBlockEntity().getClientOverclockStep(), menu.containerId, RackMenu.OVERCLOCK_DOWN_BUTTON, RackMenu.OVERCLOCK_UP_BUTTON)) {
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }
}
