/*
 * Renders the assembly line's synced menu state on every frame. Slot backgrounds are tinted by
 * slot index, and two fitted labels name the pattern and server areas. A progress bar shows build
 * progress with an installed/total count beneath it, and an energy bar is scaled against 100000
 * FE. The last line is a status line whose text and color come from AssemblyStatus. statusText is
 * the only place that adds arguments to a status message: the missing item for MISSING_PART and
 * the arm count for WORKING.
 */
package com.example.datacenter.client.screen;

import com.example.datacenter.assembly.AssemblyLineMenu;
import com.example.datacenter.assembly.AssemblyStatus;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;

/**
 * Assembly line panel: pattern and chassis slots, a build progress bar with the
 * installed/total part count, an energy bar and a status line that names the
 * missing part when one is known.
 */
public class AssemblyLineScreen extends TechPanelScreen<AssemblyLineMenu> {

    public AssemblyLineScreen(final AssemblyLineMenu menu, final Inventory playerInventory,
            final Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 176;
        // The height and the inventory label position are fixed here, before init positions the
        // panel.
        this.imageHeight = 242;
        this.inventoryLabelY = 139;
    }

    @Override
    protected void renderBg(final GuiGraphics g, final float partialTick, final int mouseX,
            final int mouseY) {
        TechPanel.background(g, this.leftPos, this.topPos, this.imageWidth, this.imageHeight);

        // -- Slot grounds, accented by slot index range.
        for (int i = 0; i < this.menu.slots.size(); i++) {
            Slot slot = this.menu.slots.get(i);
            // Slot 0 gets one accent and slots 1 to 28 another. Slots 29 and up share a third
            // accent, whether or not they are below 35.
            int accent = i == 0 ? -4616224
                    : i < 29 ? -1531075
                    : i < 35
                    ? -11546171 : -11546171;
            TechPanel.slot(g, this.leftPos + slot.x - 1, this.topPos + slot.y - 1, accent);
        }

        // -- Pattern and server labels.
        int top = this.topPos + 18;
        // Each label is trimmed to its column width: 42 px for the pattern label and 60 px for the
        // server label.
        g.drawString(this.font, GuiText.fit(this.font,
                GuiText.tr("gui.datacenter.assembly.pattern"), 42),
                this.leftPos + 8 - 1, top + 20, -7301467, false);
        g.drawString(this.font, GuiText.fit(this.font,
                GuiText.tr("gui.datacenter.assembly.server"), 60),
                this.leftPos + 52 - 1, top + 20, -7301467, false);

        // -- The build progress bar with the installed/total count below it.
        int coreX = this.leftPos + 52 + 22;
        int coreY = top;
        int coreW = 36;
        AssemblyStatus status = this.menu.status();
        // The fill fraction is progress over goal, so progress 30 with goal 120 fills a quarter.
        // The bar uses the working color only while the status is WORKING.
        TechPanel.bar(g, coreX, coreY + 2, coreW, 6,
                (float) this.menu.progress() / this.menu.goal(),
                status == AssemblyStatus.WORKING ? -12599441 : -7301467);
        // With a total of 0, no count is drawn.
        if (this.menu.total() > 0) {
            String count = this.menu.installed() + "/" + this.menu.total();
            // The count is centred under the 36 px bar at coreX + (36 - textWidth) / 2.
            g.drawString(this.font, count,
                    coreX + (coreW - this.font.width(count)) / 2, coreY + 10,
                    -1578514, false);
        }

        // -- Energy meter + the status line.
        int energyY = this.topPos + 18 + 40;
        // The fraction is energy / 100000, so 25000 FE gives 0.25.
        TechPanel.bar(g, this.leftPos + 8, energyY, 100, 6,
                this.menu.energy() / 100000.0F, -1531075);
        g.drawString(this.font, GuiText.compactNumber(this.menu.energy()) + " FE",
                this.leftPos + 112, energyY - 1, -7301467, false);
        // The status line is trimmed to the panel width minus the 8 px margins on each side.
        g.drawString(this.font, GuiText.fit(this.font, statusText(status), this.imageWidth - 16),
                this.leftPos + 8, energyY + 10, statusColor(status), false);
    }

    /** The status line names the missing item when one is known. */
    private String statusText(final AssemblyStatus status) {
        if (status == AssemblyStatus.MISSING_PART) {
            Item missing = this.menu.missingItem();
            // When the missing item is known, its display name fills the status message; otherwise
            // a separate message with no item is used.
            if (missing != null) {
                return GuiText.tr(status.key(), missing.getDescription().getString());
            }
            return GuiText.tr("gui.datacenter.assembly.status.missing_part_unknown");
        }
        if (status == AssemblyStatus.WORKING) {
            // The working message takes the menu's arm count as its argument.
            return GuiText.tr(status.key(), this.menu.arms());
        }
        return GuiText.tr(status.key());
    }

    private static int statusColor(final AssemblyStatus status) {
        // WORKING gets one color, the four blocked states share a second color, and every other
        // status uses a third.
        return switch (status) {
            case WORKING -> -12599441;
            case NO_PATTERN, NO_CHASSIS, MISSING_PART, OUTPUT_FULL -> -1531075;
            default -> -2075313;
        };
    }
}
