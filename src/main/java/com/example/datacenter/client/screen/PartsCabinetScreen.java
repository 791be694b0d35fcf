/*
 * Draws the parts cabinet panel: the shared tech-panel background, a teal frame behind every slot
 * the menu holds, and a wrapped hint below the storage grid. Clicks and slot handling are left to
 * the inherited screen.
 */
package com.example.datacenter.client.screen;

import com.example.datacenter.staff.PartsCabinetMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/** The parts cabinet: its storage slots, a hint line and the player's inventory. No controls of its own. */
public class PartsCabinetScreen extends TechPanelScreen<PartsCabinetMenu> {

    public PartsCabinetScreen(PartsCabinetMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 176;
        this.imageHeight = 202;
        this.inventoryLabelY = 98;
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        TechPanel.background(g, leftPos, topPos, imageWidth, imageHeight);

        for (Slot slot : menu.slots) {
            TechPanel.slot(g, leftPos + slot.x - 1, topPos + slot.y - 1, 0xFF4FD1C5);
        }

        // The hint sits at y offset 20 + 3 * 18 + 4 = 78, just under three 18-pixel slot rows that
        // start at 20, and wraps within the panel minus an 8-pixel margin on each side.
        g.drawWordWrap(font, Component.translatable("gui.datacenter.parts_cabinet.hint"),
                leftPos + 8, topPos + 20 + 3 * 18 + 4, imageWidth - 16,
                0xFF9096A5);
    }
}
