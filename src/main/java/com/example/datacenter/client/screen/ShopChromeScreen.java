package com.example.datacenter.client.screen;

import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.network.OpenReorderMenuPayload;
import com.example.datacenter.shop.ShopGroup;
import com.example.datacenter.shop.ShopMenu;
import com.example.datacenter.util.UsdFormat;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/**
 * Shared window chrome for every shop screen: a header, a sidebar that lists
 * the product groups and the WALLET / SELL / REORDER actions, and a content
 * pane. A product group opens as a {@link ShopScreen}; the actions open their
 * own sibling screens.
 *
 * <p>Subclasses supply only the content area via {@link #renderContent}; each
 * knows which entry is active, and {@link #openGroup}/{@link #openAction}
 * let the sidebar work from whichever screen is open.
 */
public abstract class ShopChromeScreen extends TechPanelScreen<ShopMenu> {
    /**
     * The window is 320 x 253; the content pane ends at 104 + 210 = 314 and 24 + 223 = 247, which
     * leaves a 6 px margin on the right and bottom like the sidebar's 6 px on the left.
     */
    protected static final int WIDTH = 320;
    protected static final int HEIGHT = 253;
    protected static final int HEADER_H = 20;

    protected static final int SIDEBAR_X = 6;
    protected static final int SIDEBAR_Y = 24;
    protected static final int SIDEBAR_W = 92;
    /**
     * Each entry occupies 17 px but is drawn and hit-tested 16 px tall, leaving a 1 px gap between
     * entries; the 16 px icon fills that height exactly.
     */
    protected static final int ENTRY_H = 17;
    protected static final int ACTION_GAP = 4;

    protected static final int CONTENT_X = 104;
    protected static final int CONTENT_Y = 24;
    protected static final int CONTENT_W = 210;
    protected static final int CONTENT_H = 223;

    protected static final int PANE_BG = 0xFF181B21;
    protected static final int HOVER_BG = 0xFF2A2E38;

    /** Size of a sidebar icon in pixels. */
    protected static final int ICON_SIZE = 16;

    /** A navigation action in the sidebar's lower group. */
    protected enum Action {
        WALLET("shop.wallet", "wallet"),
        SELL("shop.sell", "sell"),
        REORDER("shop.reorder", "reorder");

        final String translationKey;
        final String iconName;

        Action(String translationKey, String iconName) {
            this.translationKey = translationKey;
            this.iconName = iconName;
        }
    }

    protected ShopChromeScreen(ShopMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = WIDTH;
        this.imageHeight = HEIGHT;
    }

    /** Product group this screen shows, or null when it is an action sibling. */
    protected abstract @Nullable ShopGroup activeGroup();

    /** Action this screen is, or null when it is a product group. */
    protected abstract @Nullable Action activeAction();

    /** Draw everything inside the content pane; {@code (x, y)} is the pane's top-left corner. */
    protected abstract void renderContent(GuiGraphics g, int x, int y, int mouseX, int mouseY,
                                          float partialTick);

    /**
     * Handle a click inside the content pane. Return true to consume it; the
     * window and sidebar are handled by this base class.
     */
    protected boolean contentClicked(double mouseX, double mouseY, int button) {
        return false;
    }

    /** Swap to another product group. */
    protected void openGroup(ShopGroup group) {
        minecraft.setScreen(new ShopScreen(menu, minecraft.player.getInventory(), title, group));
    }

    /** Open a sibling screen (wallet / sell / reorder). */
    protected void openAction(Action action) {
        // Re-clicking the open action does nothing, so WALLET or SELL is not rebuilt and REORDER
        // does not send a second request.
        if (action == activeAction()) {
            return; // already on this screen
        }
        switch (action) {
            case WALLET -> minecraft.setScreen(new WalletScreen(menu, minecraft.player.getInventory(), title));
            case SELL -> minecraft.setScreen(new SellScreen(menu, minecraft.player.getInventory(), title));
            // REORDER opens no screen here; the server is asked to open its menu, and that screen
            // arrives from the server.
            case REORDER -> PacketDistributor.sendToServer(new OpenReorderMenuPayload());
        }
    }

    @Override
    public void onClose() {
        // Container screens call onClose when the player closes the window, not when setScreen
        // swaps in a sibling, so the search survives switches between shop screens.
        ShopScreen.forgetSearch();
        super.onClose();
    }

    protected int contentLeft() {
        return leftPos + CONTENT_X;
    }

    protected int contentTop() {
        return topPos + CONTENT_Y;
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        // all labels are drawn in renderBg
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        // Order matters: chrome first, then the pane frame, and the content last so it paints over
        // the pane fill.
        TechPanel.background(g, leftPos, topPos, imageWidth, imageHeight);
        renderHeader(g);
        renderSidebar(g, mouseX, mouseY);
        int x = contentLeft();
        int y = contentTop();
        // A 1 px dark frame is filled first, and the pane fill is inset over it.
        g.fill(x - 1, y - 1, x + CONTENT_W + 1, y + CONTENT_H + 1, 0xFF0A0B0E);
        g.fill(x, y, x + CONTENT_W, y + CONTENT_H, PANE_BG);
        renderContent(g, x, y, mouseX, mouseY, partialTick);
    }

    private void renderHeader(GuiGraphics g) {
        int y = topPos + 6;
        g.drawString(font, Component.translatable("shop.title").getString(), leftPos + 8, y, 0xFF4FD1C5, true);
        Minecraft mc = Minecraft.getInstance();
        String usd = UsdFormat.format(menu.getClientUsdCents());
        g.drawString(font, usd, leftPos + imageWidth - 8 - font.width(usd), y, 0xFF3FBF6F, true);
        // Centre slot: operator messages (receipts, refusals) take it over
        // briefly, then it idles on the world-era date.
        int left = leftPos + 8 + font.width(Component.translatable("shop.title").getString()) + 8;
        int right = leftPos + imageWidth - 8 - font.width(usd) - 8;
        String receipt = ShopReceipt.current();
        String middle = receipt != null
                ? receipt
                : mc.level != null ? MiningEra.currentDate(mc.level).toString() : null;
        if (middle != null) {
            String shown = GuiText.fit(font, middle, right - left);
            // Centred on the whole window but clamped into the slot; Math.max is applied last, so
            // the left bound wins when the text fills the slot.
            int x = Math.max(left, Math.min(right - font.width(shown),
                    leftPos + (imageWidth - font.width(shown)) / 2));
            if (!shown.equals(middle)) { // truncated: the full message on hover
                text.tip(x, y - 1, font.width(shown), 10, middle);
            }
            g.drawString(font, shown, x, y,
                    receipt != null ? 0xFF3FBF6F : 0xFF9096A5, true);
        }
        g.fill(leftPos + 6, topPos + HEADER_H, leftPos + imageWidth - 6, topPos + HEADER_H + 1, 0xFF2C6E68);
    }

    protected ShopGroup[] groups() {
        // A remote menu lists no product groups and only WALLET, so the actions then start
        // directly below the sidebar top.
        return menu.isRemote() ? new ShopGroup[0] : ShopGroup.values();
    }

    protected Action[] actions() {
        return menu.isRemote() ? new Action[] {Action.WALLET} : Action.values();
    }

    private void renderSidebar(GuiGraphics g, int mouseX, int mouseY) {
        ShopGroup[] groups = groups();
        for (int i = 0; i < groups.length; i++) {
            ShopGroup group = groups[i];
            renderEntry(g, sidebarEntryY(i), group.iconName(),
                    Component.translatable(group.getTranslationKey()).getString(),
                    group == activeGroup(), mouseX, mouseY);
        }
        Action[] actions = actions();
        for (int i = 0; i < actions.length; i++) {
            Action action = actions[i];
            renderEntry(g, sidebarActionY(i), action.iconName,
                    Component.translatable(action.translationKey).getString(),
                    action == activeAction(), mouseX, mouseY);
        }
    }

    private void renderEntry(GuiGraphics g, int y, String icon, String label,
                             boolean selected, int mouseX, int mouseY) {
        int x = leftPos + SIDEBAR_X;
        // The hover band is ENTRY_H - 1 tall, matching the click test in mouseClicked, so the gap
        // row neither highlights nor clicks.
        boolean hovered = mouseX >= x && mouseX < x + SIDEBAR_W
                && mouseY >= y && mouseY < y + ENTRY_H - 1;
        int bg = selected ? 0xFF2C6E68 : (hovered ? HOVER_BG : 0xFF20232C);
        g.fill(x, y, x + SIDEBAR_W, y + ENTRY_H - 1, bg);
        if (selected) {
            g.fill(x, y, x + 2, y + ENTRY_H - 1, 0xFF4FD1C5);
        }
        // 16x16 sprite drawn unscaled.
        ResourceLocation iconLocation =
                ResourceLocation.fromNamespaceAndPath("datacenter", "textures/gui/shop/" + icon + ".png");
        g.blit(iconLocation, x + 4, y, 0.0F, 0.0F, 16, 16, 16, 16);
        int textColor = selected ? 0xFFE7E9EE : (hovered ? 0xFFE7E9EE : 0xFF9096A5);
        // The label starts after 4 px padding, the 16 px icon and a 2 px gap, and is given 92 - 24
        // = 68 px.
        text.draw(g, font, label, x + 22, y + 4, SIDEBAR_W - 24, textColor, false);
    }

    private int sidebarEntryY(int index) {
        return topPos + SIDEBAR_Y + index * ENTRY_H;
    }

    private int sidebarActionY(int index) {
        // Actions sit below every group plus a 4 px gap; with 5 groups the first action is at
        // topPos + 24 + 85 + 4 = topPos + 113.
        return topPos + SIDEBAR_Y + groups().length * ENTRY_H + ACTION_GAP + index * ENTRY_H;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left button navigates; other buttons go straight to the superclass.
        if (button == 0) {
            int x = leftPos + SIDEBAR_X;
            if (mouseX >= x && mouseX < x + SIDEBAR_W) {
                ShopGroup[] groups = groups();
                for (int i = 0; i < groups.length; i++) {
                    int y = sidebarEntryY(i);
                    if (mouseY >= y && mouseY < y + ENTRY_H - 1) {
                        openGroup(groups[i]);
                        return true;
                    }
                }
                Action[] actions = actions();
                for (int i = 0; i < actions.length; i++) {
                    int y = sidebarActionY(i);
                    if (mouseY >= y && mouseY < y + ENTRY_H - 1) {
                        openAction(actions[i]);
                        return true;
                    }
                }
            }
            // This runs for any left click that missed a sidebar entry, including clicks outside
            // the pane, so overrides must do their own bounds test.
            if (contentClicked(mouseX, mouseY, button)) {
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    // ---- shared controls for the shop's different content panes ----

    /** A selectable chip; returns its width so callers can flow them left to right. */
    protected int chip(GuiGraphics g, int x, int y, int h, String label,
                       boolean selected, int mouseX, int mouseY) {
        return chip(g, x, y, h, label, selected, mouseX, mouseY, 8);
    }

    /** Chip with explicit horizontal padding — narrow panes shrink to a few px. */
    protected int chip(GuiGraphics g, int x, int y, int h, String label,
                       boolean selected, int mouseX, int mouseY, int pad) {
        int w = font.width(label) + pad;
        boolean hovered = mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
        int bg = selected ? 0xFF4FD1C5 : (hovered ? HOVER_BG : 0xFF20232C);
        g.fill(x, y, x + w, y + h, bg);
        int color = selected ? 0xFF0A0B0E : (hovered ? 0xFFE7E9EE : 0xFF9096A5);
        // Text starts half the padding in and is vertically centred on the chip; for h = 12 the
        // offset is 3.
        g.drawString(font, label, x + pad / 2, y + (h - 8) / 2 + 1, color, false);
        return w;
    }

    /**
     * The largest horizontal padding (8 at best, never below 1) at which the
     * {@code labels} still fit one chip row in {@code available} px.
     *
     * @return 0 once nothing fits
     */
    protected int chipPad(int available, List<String> labels) {
        int used = 0;
        for (String label : labels) {
            // Each label is counted 2 px wider than its text, on top of the padding per chip.
            used += font.width(label) + 2;
        }
        // Tries pads of 8, 6 and 4, then 2 and 1; 7, 5 and 3 are never returned. Example: widths
        // 30 and 40 give used = 74, so 90 px allows pad 8 (74 + 16 = 90).
        for (int pad = 8; pad > 2; pad -= 2) {
            if (used + pad * labels.size() <= available) {
                return pad;
            }
        }
        for (int pad = 2; pad > 0; pad--) {
            if (used + pad * labels.size() <= available) {
                return pad;
            }
        }
        // With no labels, any available width of 0 or more returns 8; only a negative width
        // reaches this line.
        return 0;
    }

    /** Width for a framed button. */
    protected int buttonWidth(int min, String label) {
        return Math.max(min, font.width(label) + 6);
    }

    protected void button(GuiGraphics g, int x, int y, int w, int h, String label,
                          boolean enabled, int mouseX, int mouseY) {
        boolean hovered = enabled && mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
        int bg = !enabled ? 0xFF20232C : (hovered ? 0xFF4FD1C5 : 0xFF3FBF6F);
        g.fill(x, y, x + w, y + h, bg);
        int color = enabled ? 0xFF0A0B0E : 0xFF9096A5;
        g.drawString(font, label, x + (w - font.width(label)) / 2, y + (h - 8) / 2 + 1, color, false);
    }

    /** Thin proportional bar on the scrollbar slot for a pane overflowing {@code h}. */
    protected void scrollbar(GuiGraphics g, int x, int y, int h, double offset, int contentHeight) {
        if (contentHeight <= h) {
            return;
        }
        g.fill(x, y, x + 2, y + h, 0xFF0A0B0E);
        // The thumb height is h scaled by h / contentHeight, with a minimum of 8 px; the long cast
        // keeps h * h from overflowing. Example: h = 100, contentHeight = 400 gives 25.
        int thumbH = Math.max(8, (int) ((long) h * h / contentHeight));
        // offset runs from 0 to contentHeight - h, and the early return guarantees a non-zero
        // divisor. Example: h = 100, thumb 25, offset 150 of 300 gives y + 37.
        int thumbY = y + (int) ((h - thumbH) * (offset / (contentHeight - h)));
        g.fill(x, thumbY, x + 2, thumbY + thumbH, 0xFF2C6E68);
    }

    /** Single-line fit for dense rows, ending in "..." when clipped. */
    protected String trimToWidth(String text, int maxWidth) {
        if (font.width(text) <= maxWidth) {
            return text;
        }
        // The ellipsis width is reserved so the result fits maxWidth; when maxWidth is narrower
        // than "..." alone, only "..." is returned and it overflows.
        return font.plainSubstrByWidth(text, Math.max(0, maxWidth - font.width("..."))) + "...";
    }
}
