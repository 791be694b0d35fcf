/*
 * Client screen of the hosting rack menu: renderBg paints the panel, active slots and the block
 * entity's readings at fixed offsets from topPos, then delegates the software, overclock and
 * sales-mode rows to their helpers. The render method layers tooltips on top: the upkeep tooltip,
 * then the software-row or mode-row tooltip. When neither row tooltip applies, hovering the yield
 * line shows the market tooltip. The mouseClicked method offers a click to the contract tag, mode
 * row, software row and overclock dial in turn before the default handling. The offsets 61, 161,
 * 175 and MODE_ROW_Y appear in drawing, tooltips and clicks alike, so moving a row means changing
 * every use.
 */
package com.example.datacenter.client.screen;

import com.example.datacenter.hosting.CustomerClass;
import com.example.datacenter.hosting.CustomerSegment;
import com.example.datacenter.hosting.HostingDemand;
import com.example.datacenter.hosting.HostingMode;
import com.example.datacenter.hosting.HostingRackBlock;
import com.example.datacenter.hosting.HostingRackBlockEntity;
import com.example.datacenter.hosting.HostingRackMenu;
import com.example.datacenter.hosting.HostingRates;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.util.UsdFormat;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.level.Level;

/**
 * GUI des Hosting-Racks: Temperatur, Ertrag, Energie, Kühlung, Staub,
 * Kundschaft und die Einstellzeilen.
 */
public class HostingRackScreen extends TechPanelScreen<HostingRackMenu> {
    private static final int LINE_HEIGHT = 10;
    /**
     * Top of the sales-mode row; shared by drawing, the tooltip and the click test so they hit the
     * same area.
     */
    private static final int MODE_ROW_Y = 189;

    public HostingRackScreen(HostingRackMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 176;
        // Panel height follows the menu's player inventory position, extending 92 px below its
        // top.
        this.imageHeight = menu.playerInvTop() + 72 + 20;
        // Inventory label sits 12 px above the player inventory.
        this.inventoryLabelY = menu.playerInvTop() - 12;
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        TechPanel.background(g, leftPos, topPos, imageWidth, imageHeight);

        for (Slot slot : menu.slots) {
            // Inactive slots get no frame, so hidden slots leave no empty box.
            if (!slot.isActive()) {
                continue;
            }
            // The frame starts one pixel up and left so it surrounds the slot.
            TechPanel.slot(g, leftPos + slot.x - 1, topPos + slot.y - 1, 0xFF4FD1C5);
        }

        HostingRackBlockEntity be = menu.getBlockEntity();
        final int pad = 8;

        // Temperatur-Balken (20–150 °C)
        float temp = be.getClientRackTempC();
        // The same y (topPos + 61) is used by the upkeep tooltip in render, so badge and tooltip
        // line up.
        int barY = topPos + 61;
        // Maps 20 to 150 °C onto 0 to 1, e.g. 85 °C gives (85 - 20) / 130 = 0.5; temperatures
        // outside that range give values below 0 or above 1.
        float tempRatio = (temp - 20f) / 130f;
        TechPanel.bar(g, leftPos + pad, barY, 100, 6, tempRatio, heatColor(temp));
        g.drawString(font, Math.round(temp) + "°C", leftPos + pad + 100 + 6, barY - 1,
                heatColor(temp), true);

        // Wartungsanzeige rechts auf Höhe des Balkens.
        UpkeepBadge.draw(g, font, be.getClientUpkeep(), leftPos + imageWidth - 8, barY - 1);

        // Text lines follow at 10 px steps from topPos + 73; the market hover band in render (y 72
        // to 82) covers the first of them, the rate line.
        int textY = barY + 12;
        // Cents per tick times 20 ticks per second times 3600 seconds gives cents per hour, e.g.
        // 0.5 cents per tick becomes 36000 cents, shown as 360 USD per hour.
        long usdPerHour = Math.round(be.getClientUsdCentsPerTick() * 20.0 * 3600.0);
        String rateLine = GuiText.tr("gui.datacenter.hosting_rate", UsdFormat.format(usdPerHour));
        String energyLine = GuiText.tr("gui.datacenter.energy_line",
                GuiText.compactNumber(roundEnergyForDisplay(be.getClientEnergyStored())),
                GuiText.compactNumber(be.getClientEnergyMax()),
                be.getClientPowerDemand());

        // Kühlung sowie Ansaug- und Abluft-Temperatur.
        String cooling = GuiText.cooling(be.getClientMode(), be.getClientRoomTempC(),
                be.getClientCapacityWatts());
        String airLine = GuiText.tr("gui.datacenter.intake_exhaust",
                Math.round(be.getClientIntakeTempC()), Math.round(be.getClientExhaustTempC()));
        // Each line is drawn within the panel width minus both paddings.
        text.draw(g, font, rateLine, leftPos + pad, textY, imageWidth - pad * 2, 0xFF4FD1C5, true);
        text.draw(g, font, energyLine, leftPos + pad, textY + 10, imageWidth - pad * 2, 0xFFE7E9EE, true);
        text.draw(g, font, cooling, leftPos + pad, textY + 20, imageWidth - pad * 2, 0xFF9096A5, true);
        text.draw(g, font, airLine, leftPos + pad, textY + 30, imageWidth - pad * 2, 0xFF9096A5, true);

        // Staubfüllstand mit Balken.
        float dust = be.getClientDustPercent();
        int dustY = topPos + 117;
        // Dust is a percentage, so it is divided by 100 to give the bar ratio.
        TechPanel.bar(g, leftPos + pad, dustY, 100, 6, dust / 100f, dustColor(dust));
        g.drawString(font, Component.translatable("gui.datacenter.dust", Math.round(dust)),
                leftPos + pad + 100 + 6, dustY - 1, dustColor(dust), true);
        // Filterzustand
        text.draw(g, font, GuiText.filter(be.getClientFilterPercent()), leftPos + pad, topPos + 129,
                imageWidth - pad * 2, 0xFF9096A5, true);

        // Ruf und freigeschaltete Kundenklasse, darunter die tatsächlich
        // bediente Klasse mit ihrem Einkommenszuschlag.
        CustomerClass unlocked = be.getClientUnlockedClass();
        // The class actually served can differ from the one unlocked by reputation, which drives
        // the suffix and colour below.
        CustomerClass effective = be.getClientEffectiveClass();
        String repLine = GuiText.tr("gui.datacenter.hosting_reputation", be.getClientReputationPoints(),
                Component.translatable(unlocked.translationKey()).getString());
        text.draw(g, font, repLine, leftPos + pad, topPos + 139, imageWidth - pad * 2, 0xFFB98FE0, true);
        // The income multiplier becomes a surcharge percent, e.g. 1.25 shows 25.
        String tierLine = GuiText.tr("gui.datacenter.hosting_customers",
                Component.translatable(effective.translationKey()).getString(),
                Math.round((effective.incomeMultiplier - 1) * 100));
        // Der Rack-Block begrenzt die Kundenklasse unter den Ruf.
        boolean shelfCapped = be.getBlockState().getBlock() instanceof HostingRackBlock rack
                && unlocked.ordinal() > rack.maxCustomerClass().ordinal()
                && effective == rack.maxCustomerClass();
        // The shelf cap applies only when the block is a HostingRackBlock, reputation has unlocked
        // a class above the block's maximum and the served class equals that maximum. Otherwise, a
        // differing class names the tier the unlocked class needs.
        if (shelfCapped) {
            tierLine += " - " + Component.translatable("hosting.market.shelf_cap").getString();
        } else if (effective != unlocked) {
            // Nennt die Stufe, die die freigeschaltete Klasse voraussetzt.
            tierLine += " - " + GuiText.tr("gui.datacenter.hosting_needs",
                    Component.translatable(unlocked.requiredTier.translationKey()).getString());
        }
        // Amber whenever the served class differs from the unlocked one, including the shelf-cap
        // case.
        text.draw(g, font, tierLine, leftPos + pad, topPos + 149, imageWidth - pad * 2,
                effective != unlocked ? 0xFFE8A33D : 0xFF9096A5, true);

        // Betriebssystem-Zeile
        SoftwareRow.render(g, font, leftPos + pad, topPos + 175,
                menu.getBlockEntity().getClientOperatingSystem(),
                menu.getBlockEntity().getClientReinstallTicks(),
                menu.getBlockEntity().getClientSoftwareChoices(), mouseX, mouseY);
        // Übertaktungsregler
        OverclockDial.render(g, font, leftPos + pad, topPos + 161,
                menu.getBlockEntity().getClientOverclockStep(), mouseX, mouseY);

        // Verkaufsmodus-Zeile nur, wenn das Menü sie freigibt.
        if (menu.showsModeRow()) {
            // Drawn only when the menu enables it; render and mouseClicked check the same flag, so
            // a hidden row neither shows a tooltip nor takes clicks.
            HostingModeRow.render(g, font, leftPos + pad, topPos + MODE_ROW_Y,
                    menu.getBlockEntity(), mouseX, mouseY);
        }

    }

    /** Staubfarbe: Warnung ab 33 %, Gefahr ab 66 %. */
    private static int dustColor(float dust) {
        // Thresholds are inclusive: 66 and above is red, 33 to under 66 amber, e.g. 50 gives
        // amber.
        if (dust >= 66) {
            return 0xFFE0554F;
        }
        if (dust >= 33) {
            return 0xFFE8A33D;
        }
        return 0xFF3FBF6F;
    }

    /** Warnung über 85 °C, Gefahr ab 100 °C. */
    private static int heatColor(float celsius) {
        // Exactly 100 °C is already red, while exactly 85 °C is still green because that check is
        // strict.
        if (celsius >= 100f) {
            return 0xFFE0554F;
        }
        if (celsius > 85f) {
            return 0xFFE8A33D;
        }
        return 0xFF3FBF6F;
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The base render runs first so the tag and tooltips below are drawn over the panel.
        super.render(g, mouseX, mouseY, partialTick);
        // Vertragsetikett rechts außen
        ContractTag.draw(g, font, menu.getBlockEntity(), leftPos + imageWidth, topPos, mouseX, mouseY);
        // Wartungs-Tooltip
        List<Component> upkeepTip = UpkeepBadge.tooltip(menu.getBlockEntity().getClientUpkeep(),
                leftPos + 8, topPos + 61, imageWidth - 16, mouseX, mouseY);
        if (upkeepTip != null) {
            g.renderComponentTooltip(font, upkeepTip, mouseX, mouseY);
        }
        // Tooltips der Software-Zeile, sonst der Modus-Zeile.
        List<Component> tip = SoftwareRow.tooltip(leftPos + 8, topPos + 175,
                menu.getBlockEntity().getClientOperatingSystem(),
                menu.getBlockEntity().getClientSoftwareChoices(), mouseX, mouseY, imageWidth - 16);
        // The software row's tooltip wins; the mode row is asked only when the software row
        // returns null and the row is shown.
        if (tip == null && menu.showsModeRow()) {
            tip = HostingModeRow.tooltip(leftPos + 8, topPos + MODE_ROW_Y,
                    menu.getBlockEntity(), mouseX, mouseY);
        }
        if (tip != null) {
            g.renderComponentTooltip(font, tip, mouseX, mouseY);
            // Returning here keeps the market tooltip from being drawn over a row tooltip.
            return;
        }
        // Hover über der Ertragszeile zeigt den Markt.
        if (mouseX >= leftPos + 8 && mouseX < leftPos + 8 + 150
                && mouseY >= topPos + 72 && mouseY < topPos + 82) {
            // The hover band runs 150 px wide from leftPos + 8 and covers y 72 to 82, which
            // matches the rate line drawn at topPos + 73.
            List<Component> lines = marketTooltip();
            if (lines != null) {
                g.renderComponentTooltip(font, lines, mouseX, mouseY);
            }
        }
    }

    /**
     * Markt-Tooltip aus dem Weltdatum; null ohne Welt oder solange der Markt
     * nicht angezeigt wird.
     */
    private List<Component> marketTooltip() {
        Level level = menu.getBlockEntity().getLevel();
        // Without a level there is no world date, so no tooltip is shown.
        if (level == null) {
            return null;
        }
        LocalDate today = MiningEra.currentDate(level);
        // No tooltip while the demand model hides the market for this level and date.
        if (!HostingDemand.marketShown(level, today)) {
            return null;
        }
        List<Component> lines = new ArrayList<>();
        lines.add(Component.translatable("hosting.market.title", today.getYear())
                .withStyle(ChatFormatting.GOLD));
        lines.add(Component.translatable("hosting.market.demand",
                Math.round(HostingDemand.factor(level, today) * 100)));
        // Vor LEGACY_START zusätzlich der Verkehrsanteil.
        if (today.isBefore(MiningEra.LEGACY_START)) {
            // The traffic share is converted to percent.
            lines.add(Component.translatable("hosting.market.traffic",
                    Math.round(HostingRates.trafficShare(today) * 100)));
        }
        lines.add(Component.translatable("hosting.market.floor",
                UsdFormat.format(Math.round(HostingRates.usdMinRentMonth(today) * 100))));
        MutableComponent who = Component.translatable("hosting.market.segments");
        // Lists the four largest customer segments on the date with their rounded shares.
        for (CustomerSegment seg : CustomerSegment.largest(today, 4)) {
            who.append(" ").append(Component.translatable(seg.translationKey()))
                    .append(" " + Math.round(seg.share(today) * 100) + "%");
        }
        lines.add(who.withStyle(ChatFormatting.GRAY));
        // In früher Welt zusätzlich die Marktübersicht der Verkaufsmodi.
        if (HostingMode.earlyWorld(level)) {
            // A blank line separates the demand summary from the sales-mode overview it shares
            // with the mode row tooltip.
            lines.add(Component.empty());
            lines.addAll(HostingModeRow.market(today));
        }
        return lines;
    }

    /**
     * Each helper returns true when it used the click, which ends the chain; only the contract tag
     * also requires the left mouse button.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Vertragsetikett
        if (button == 0 && ContractTag.click(font, menu.getBlockEntity(),
                leftPos + imageWidth, topPos, mouseX, mouseY, menu.containerId)) {
            return true;
        }
        // Verkaufsmodus-Zeile
        if (menu.showsModeRow() && HostingModeRow.click(mouseX, mouseY, leftPos + 8,
                topPos + MODE_ROW_Y, menu.getBlockEntity(), menu.containerId)) {
            return true;
        }
        // Software-Auswahl
        if (SoftwareRow.click(mouseX, mouseY, leftPos + 8, topPos + 175,
                menu.getBlockEntity().getClientSoftwareChoices(), menu.containerId)) {
            return true;
        }
        // Übertaktungsregler (Buttons 200/201)
        if (OverclockDial.click(mouseX, mouseY, leftPos + 8, topPos + 161,
                menu.getBlockEntity().getClientOverclockStep(), menu.containerId,
                HostingRackMenu.OVERCLOCK_DOWN_BUTTON, HostingRackMenu.OVERCLOCK_UP_BUTTON)) {
            return true;
        }
        // Clicks no helper used go to the default container handling, such as slot interaction.
        return super.mouseClicked(mouseX, mouseY, button);
    }
}
