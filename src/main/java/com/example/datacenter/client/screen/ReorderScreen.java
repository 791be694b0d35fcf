/*
 * Shows the price of the part placed in the menu's reference slot and offers a buy button when the
 * player's cached balance covers it. The price is computed on the client from the client level
 * through ReorderPricing, on every frame and again on every click, so it follows whatever the slot
 * holds. renderBg and handleBuyClick apply the same conditions: a reference item, a price, enough
 * money and the same button box. The button therefore reacts only when it is drawn as active, and
 * a buy sends container button id 0.
 */
package com.example.datacenter.client.screen;

import com.example.datacenter.shop.ReorderMenu;
import com.example.datacenter.shop.ReorderPricing;
import com.example.datacenter.util.UsdFormat;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The "Reorder" GUI: one slot that holds the part to reorder, its current price
 * ({@link ReorderPricing#computePriceUsdCents}) and a buy button that is only active while the
 * player can afford it.
 */
public class ReorderScreen extends TechPanelScreen<ReorderMenu> {
    private static final int INFO_Y = 44;
    private static final int BUY_BUTTON_WIDTH = 80;
    private static final int BUY_BUTTON_HEIGHT = 16;
    private static final int BUY_BUTTON_Y = 56;

    public ReorderScreen(ReorderMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 176;
        this.imageHeight = 84 + 88;
        this.inventoryLabelY = 68;
    }

    /** Current price, or empty when there is no level, the reference slot is empty, or the part has no price. */
    private Optional<Long> currentPrice(ItemStack reference) {
        Minecraft mc = Minecraft.getInstance();
        // Without a client level there is nothing to price against, and an empty slot has no part
        // to price.
        if (mc.level == null || reference.isEmpty()) {
            return Optional.empty();
        }
        return ReorderPricing.computePriceUsdCents(reference, mc.level);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        TechPanel.background(guiGraphics, leftPos, topPos, imageWidth, imageHeight);

        for (Slot slot : menu.slots) {
            TechPanel.slot(guiGraphics, leftPos + slot.x - 1, topPos + slot.y - 1, 0xFF4FD1C5);
        }

        ItemStack reference = menu.getReferenceStack();
        long usdCents = menu.getClientUsdCents();

        // With no part in the slot, only the hint is drawn, and the method returns before the
        // price and button.
        if (reference.isEmpty()) {
            guiGraphics.drawWordWrap(font,
                    Component.translatable("shop.reorder.hint"),
                    leftPos + 8, topPos + INFO_Y,
                    imageWidth - 16, 0xFF9096A5);
            return;
        }
        Optional<Long> price = currentPrice(reference);
        // A part without a price gets a red message and no button.
        if (price.isEmpty()) {
            guiGraphics.drawWordWrap(font,
                    Component.translatable("shop.reorder.unpriceable"),
                    leftPos + 8, topPos + INFO_Y,
                    imageWidth - 16, 0xFFE0554F);
            return;
        }
        // The part is affordable when the balance is at least the price; for example, 1500 cents
        // against a 1500-cent price is enough.
        boolean canAfford = usdCents >= price.get();
        int priceColor = canAfford ? 0xFF3FBF6F : 0xFFE0554F;
        String priceStr = Component.translatable("shop.reorder.price",
                UsdFormat.format(price.get())).getString();

        text.draw(guiGraphics, font, priceStr, leftPos + 8, topPos + INFO_Y,
                imageWidth - 16, priceColor, false);

        int buttonX = leftPos + 8;
        int buttonY = topPos + BUY_BUTTON_Y;
        // Hover only counts while the part is affordable, so the button never lights up when the
        // player cannot pay.
        boolean hover = canAfford && mouseX >= buttonX && mouseX < buttonX + BUY_BUTTON_WIDTH
                && mouseY >= buttonY && mouseY < buttonY + BUY_BUTTON_HEIGHT;
        // Three states: dark grey when unaffordable, green under the mouse, teal otherwise. The
        // label turns grey, dark or light to match.
        int buttonColor = !canAfford ? 0xFF20232C : hover ? 0xFF3FBF6F : 0xFF2C6E68;
        guiGraphics.fill(buttonX, buttonY, buttonX + BUY_BUTTON_WIDTH, buttonY + BUY_BUTTON_HEIGHT, buttonColor);
        String buyLabel = Component.translatable("shop.reorder.buy").getString();
        int textColor = !canAfford ? 0xFF9096A5 : hover ? 0xFF0A0B0E : 0xFFE7E9EE;
        guiGraphics.drawString(font, buyLabel, buttonX + (BUY_BUTTON_WIDTH - font.width(buyLabel)) / 2,
                buttonY + 4, textColor, false);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only a left click can buy; any other button, or a click that misses, goes to the
        // superclass.
        if (button == 0 && handleBuyClick(mouseX, mouseY)) {
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    private boolean handleBuyClick(double mouseX, double mouseY) {
        ItemStack reference = menu.getReferenceStack();
        if (reference.isEmpty()) return false;
        Optional<Long> price = currentPrice(reference);
        // Price and balance are checked again exactly as in renderBg, so clicking the greyed-out
        // button does nothing.
        if (price.isEmpty() || menu.getClientUsdCents() < price.get()) return false;
        int buttonX = leftPos + 8;
        int buttonY = topPos + BUY_BUTTON_Y;
        if (mouseX < buttonX || mouseX >= buttonX + BUY_BUTTON_WIDTH
                || mouseY < buttonY || mouseY >= buttonY + BUY_BUTTON_HEIGHT) return false;
        // The click counts as handled even without a game mode, so it never falls through to slot
        // handling.
        if (minecraft.gameMode != null) {
            minecraft.gameMode.handleInventoryButtonClick(menu.containerId, 0);
        }
        return true;
    }
}
