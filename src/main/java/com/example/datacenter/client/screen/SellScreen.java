/*
 * Shows the local player's sellable stacks in a list that scrolls by pixels, with a sell-back
 * price and a Sell button on each row. The list is rebuilt from the inventory on every render,
 * tooltip, click and scroll, keeping only stacks that ShopCatalog can sell. Render, tooltip and
 * click all map a mouse y to a row as (mouseY - listTop + scrollOffset) / ROW_H, so they depend on
 * the same layout constants. A Sell click sends only the stack's inventory slot index in a
 * SellItemPayload.
 */
package com.example.datacenter.client.screen;

import com.example.datacenter.network.SellItemPayload;
import com.example.datacenter.shop.ShopCatalog;
import com.example.datacenter.shop.ShopEntry;
import com.example.datacenter.shop.ShopGroup;
import com.example.datacenter.shop.ShopMenu;
import com.example.datacenter.shop.ShopPricing;
import com.example.datacenter.util.UsdFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/**
 * Sell Mode of the unified shop GUI ({@link ShopChromeScreen}): the player's
 * own sellable stacks in a pixel-scrolling list, each row's sell-back price
 * beside a Sell button. Clicking Sell sends the inventory slot of that row
 * to the server.
 */
public class SellScreen extends ShopChromeScreen {
    private static final int HINT_Y = 4;
    private static final int LIST_Y = 18;
    /**
     * This is the visible height of the list; with 24 px rows, about 8.4 rows fit.
     */
    private static final int LIST_H = 202;
    private static final int ROW_H = 24;
    private static final int SELL_MIN_W = 34;
    private static final int SELL_H = 16;

    /**
     * The inventory slot index travels with the stack so that a click can tell the server which
     * slot to sell.
     */
    private record SellableStack(int slot, ItemStack stack, ShopEntry entry) {
    }

    /**
     * This is a pixel offset into the list, not a row index. It is clamped to [0, maxScroll] in
     * renderContent and mouseScrolled.
     */
    private double scrollOffset = 0;

    public SellScreen(ShopMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    @Nullable
    protected ShopGroup activeGroup() {
        return null; // this mode owns no catalogue group
    }

    @Override
    protected Action activeAction() {
        return Action.SELL;
    }

    private List<SellableStack> sellableStacks() {
        List<SellableStack> result = new ArrayList<>();
        Player player = Minecraft.getInstance().player;
        // With no player the list is empty, and renderContent then shows the empty message.
        if (player == null) {
            return result;
        }
        Inventory inventory = player.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (stack.isEmpty()) {
                continue;
            }
            Optional<ShopEntry> entry = ShopCatalog.findSellableEntryFor(stack.getItem());
            // The slot is copied into a final local because the lambda cannot capture the changing
            // loop variable i.
            final int slot = i;
            entry.ifPresent(e -> result.add(new SellableStack(slot, stack, e)));
        }
        return result;
    }

    /** Sell-back price for the row's stack, in cents; 0 without a level. */
    private long sellPrice(SellableStack sellable) {
        Minecraft mc = Minecraft.getInstance();
        return mc.level == null ? 0L : ShopPricing.sellBackPriceUsdCents(sellable.entry(), sellable.stack(), mc.level);
    }

    /** Largest pixel scroll offset for the given inventory. */
    private int maxScroll(List<SellableStack> stacks) {
        // For example, 10 stacks give 240 - 202 = 38 px of scroll, while 8 stacks (192 px) give 0.
        return Math.max(0, stacks.size() * ROW_H - LIST_H);
    }

    private int sellW() {
        return buttonWidth(SELL_MIN_W, Component.translatable("shop.sell.button").getString());
    }

    @Override
    protected void renderContent(GuiGraphics guiGraphics, int x, int y, int mouseX, int mouseY, float partialTick) {
        guiGraphics.drawString(font, trimToWidth(Component.translatable("shop.sell.hint").getString(), 198),
                x + 6, y + HINT_Y, 0xFF9096A5, false);
        guiGraphics.fill(x + 3, y + LIST_Y - 3, x + 210 - 3, y + LIST_Y - 2, 0xFF0A0B0E);

        List<SellableStack> stacks = sellableStacks();
        int maxScroll = maxScroll(stacks);
        // The offset is re-clamped every frame because the list is rebuilt and may have shrunk
        // since the last one.
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll));
        int listTop = y + LIST_Y;
        if (stacks.isEmpty()) {
            guiGraphics.drawString(font, Component.translatable("shop.sell.empty").getString(),
                    x + 6, listTop + 6, 0xFF9096A5, false);
        }

        guiGraphics.enableScissor(x, listTop, x + 210, listTop + LIST_H);
        // With scrollOffset 30, firstRow is 1 and rowY is listTop - 6, so that row starts 6 px
        // above the list and the scissor clips it.
        int firstRow = (int) (scrollOffset / ROW_H);
        int rowY = listTop - (int) (scrollOffset % ROW_H);
        // Rows are drawn until the next one would start at or below the bottom of the list.
        for (int i = firstRow; i < stacks.size() && rowY < listTop + LIST_H; i++, rowY += ROW_H) {
            renderRow(guiGraphics, stacks.get(i), x + 2, rowY, mouseX, mouseY, listTop);
        }
        guiGraphics.disableScissor();
        scrollbar(guiGraphics, x + 210 - 4, listTop, LIST_H, scrollOffset, stacks.size() * ROW_H);
    }

    private void renderRow(GuiGraphics guiGraphics, SellableStack sellable, int x, int y, int mouseX, int mouseY,
                           int listTop) {
        int rowW = 210 - 8;
        // Hover is limited to the visible list band, so a partly hidden row is not highlighted
        // outside the list.
        boolean hovered = mouseY >= Math.max(y, listTop) && mouseY < Math.min(y + ROW_H, listTop + LIST_H)
                && mouseX >= x && mouseX < x + rowW;
        if (hovered) {
            guiGraphics.fill(x, y, x + rowW, y + ROW_H - 1, 0xFF2A2E38);
        }
        ItemStack stack = sellable.stack();
        guiGraphics.renderItem(stack, x + 3, y + 4);
        guiGraphics.renderItemDecorations(font, stack, x + 3, y + 4);
        int sellX = x + rowW - sellW() - 2;
        int textX = x + 24;
        // The name is trimmed to the space left before the Sell button, less a 4 px gap.
        guiGraphics.drawString(font, trimToWidth(stack.getHoverName().getString(), sellX - textX - 4),
                textX, y + 3, 0xFFE7E9EE, false);
        guiGraphics.drawString(font, "+" + UsdFormat.format(sellPrice(sellable)),
                textX, y + 13, 0xFF3FBF6F, false);
        button(guiGraphics, sellX, y + 4, sellW(), SELL_H, Component.translatable("shop.sell.button").getString(),
                true, mouseX, mouseY);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        int listTop = contentTop() + LIST_Y;
        int x = contentLeft() + 2;
        int sellX = x + 210 - 8 - sellW() - 2;
        // The tooltip shows only over the icon and name area; the 4 px gap and the Sell button are
        // excluded.
        if (mouseX < x || mouseX >= sellX - 4 || mouseY < listTop || mouseY >= listTop + LIST_H) {
            return;
        }
        List<SellableStack> stacks = sellableStacks();
        // With the mouse 50 px below listTop and scrollOffset 30, the row index is 80 / 24 = 3.
        int rowIndex = (int) ((mouseY - listTop + scrollOffset) / ROW_H);
        if (rowIndex >= 0 && rowIndex < stacks.size()) {
            guiGraphics.renderTooltip(font, stacks.get(rowIndex).stack(), mouseX, mouseY);
        }
    }

    @Override
    protected boolean contentClicked(double mouseX, double mouseY, int button) {
        int listTop = contentTop() + LIST_Y;
        if (mouseY < listTop || mouseY >= listTop + LIST_H) {
            return false;
        }
        int rowX = contentLeft() + 2;
        int sellX = rowX + 210 - 8 - sellW() - 2;
        // Only the Sell button column reacts; a click on the rest of the row returns false.
        if (mouseX < sellX || mouseX >= sellX + sellW()) {
            return false;
        }
        List<SellableStack> stacks = sellableStacks();
        int rowIndex = (int) ((mouseY - listTop + scrollOffset) / ROW_H);
        if (rowIndex >= 0 && rowIndex < stacks.size()) {
            // Only the slot index is sent, not the stack or the price shown.
            PacketDistributor.sendToServer(new SellItemPayload(stacks.get(rowIndex).slot()));
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        int listTop = contentTop() + LIST_Y;
        if (mouseX < contentLeft() || mouseX >= contentLeft() + 210
                || mouseY < listTop || mouseY >= listTop + LIST_H) {
            return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
        }
        // One notch (scrollY 1) moves the list by one row height, 24 px. A positive scrollY lowers
        // the offset and scrolls the list up.
        scrollOffset = Math.max(0, Math.min(scrollOffset - scrollY * ROW_H, maxScroll(sellableStacks())));
        return true;
    }
}
