/*
 * Lays out a generic container screen from the menu's own slot positions. The constructor scans
 * the slots for the lowest slot bottom and for any slot that belongs to the player's inventory,
 * then sizes the panel so the value lines fit below the slots. renderBg draws the panel, an accent
 * frame behind every slot, and the lines from the values function. renderLabels adds the inventory
 * caption only when the menu has player slots. The panel height uses the line count seen at
 * construction.
 */
package com.example.datacenter.client.screen;

import java.util.List;
import java.util.function.Function;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

/**
 * The plainest screen, shared by the menus that have no screen of their own: the title, the menu's
 * slots and, under them, the values the menu syncs as one line each.
 */
public class PlainMenuScreen<T extends AbstractContainerMenu> extends TechPanelScreen<T> {
    private static final int LINE_HEIGHT = 10;

    private final Function<T, List<Component>> values;
    private final int valuesTop;
    private final boolean showsInventory;

    public PlainMenuScreen(T menu, Inventory playerInventory, Component title, Function<T, List<Component>> values) {
        super(menu, playerInventory, title);
        this.values = values;
        // Starting at 18 keeps values below the title row even when the menu has no slots.
        // Example: slots at y 20 and 84 give bottom 102 and valuesTop 108; two value lines give an
        // imageHeight of 108 + 20 + 4 = 132.
        int bottom = 18;
        int inventoryTop = Integer.MAX_VALUE;
        for (Slot slot : menu.slots) {
            bottom = Math.max(bottom, slot.y + 18);
            // An identity check against the player's inventory separates player slots from machine
            // slots.
            if (slot.container == playerInventory) {
                inventoryTop = Math.min(inventoryTop, slot.y);
            }
        }
        this.showsInventory = inventoryTop != Integer.MAX_VALUE;
        this.valuesTop = bottom + 6;
        this.imageHeight = valuesTop + values.apply(menu).size() * LINE_HEIGHT + 4;
        // With no player slots, inventoryTop stays at MAX_VALUE, so this label position is
        // meaningless; showsInventory keeps it from being drawn.
        this.inventoryLabelY = inventoryTop - 11;
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        TechPanel.background(g, leftPos, topPos, imageWidth, imageHeight);
        for (Slot slot : menu.slots) {
            // The offset of one pixel centres the 18-pixel frame on the slot's 16-pixel item area.
            TechPanel.slot(g, leftPos + slot.x - 1, topPos + slot.y - 1, 0xFF4FD1C5);
        }
        List<Component> lines = values.apply(menu);
        for (int i = 0; i < lines.size(); i++) {
            text.draw(g, font, lines.get(i).getString(), leftPos + 8, topPos + valuesTop + i * LINE_HEIGHT,
                    imageWidth - 16, TEXT_COLOR, true);
        }
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        g.drawString(font, title, titleLabelX, titleLabelY, TEXT_COLOR, true);
        if (showsInventory) {
            g.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, MUTED_COLOR, false);
        }
    }
}
