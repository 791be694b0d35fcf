package com.example.datacenter.client.screen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * The one base of the machine screens: light labels on the dark tech panel, the hovered slot's item
 * tooltip, and the fit-or-tooltip text of {@link GuiText} collected per frame in {@link #text}.
 */
public abstract class TechPanelScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
    protected static final int TEXT_COLOR = 0xFFE7E9EE;
    protected static final int MUTED_COLOR = 0xFF9096A5;

    /** Clipped strings of this frame; their full text shows on hover. */
    protected final GuiText text = new GuiText();

    protected TechPanelScreen(T menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    /** Energy as shown: to the nearest 10 FE, so a buffer that moves by a few FE a tick reads steady. */
    protected static long roundEnergyForDisplay(long fe) {
        return Math.round(fe / 10.0) * 10L;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        text.clear();
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        renderTooltip(guiGraphics, mouseX, mouseY);
        text.render(guiGraphics, font, mouseX, mouseY);
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        guiGraphics.drawString(font, title, titleLabelX, titleLabelY, TEXT_COLOR, true);
        guiGraphics.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, MUTED_COLOR, false);
    }
}
