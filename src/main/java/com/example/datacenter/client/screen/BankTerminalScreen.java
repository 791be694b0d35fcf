/*
 * Shows the player's loan state from values synced to the menu. Five readout lines come first:
 * outstanding loan, credit line with customer class, rate, interest paid and wallet. Then either a
 * called-loan warning or the available credit, and below that a 4-by-2 grid of borrow and repay
 * buttons. init sizes the buttons to the widest translated label before super.init, so the panel
 * width is final when the screen centres it. renderBg and mouseClicked both use buttonX and
 * buttonY, so the drawn buttons and the clickable areas always match. A click sends the button's
 * index, 0 to 7, as the menu button id.
 */
package com.example.datacenter.client.screen;

import com.example.datacenter.bank.BankTerminalMenu;
import com.example.datacenter.hosting.CustomerClass;
import com.example.datacenter.util.UsdFormat;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Bank terminal: shows the outstanding loan, credit line, interest rate,
 * interest paid and wallet balance, with a grid of borrow and repay buttons.
 */
public class BankTerminalScreen extends TechPanelScreen<BankTerminalMenu> {

    /**
     * The order matters: indices 0 to 3 are borrow buttons and 4 to 7 are repay buttons. Each
     * index is also the button id sent on click, and i % 4 and i / 4 place it in the grid.
     */
    private static final String[] LABEL_KEYS = {
            "borrow_100", "borrow_1k", "borrow_10k", "borrow_max",
            "repay_100", "repay_1k", "repay_10k", "repay_all"
    };
    private static final int BTN_H = 12;
    private static final int BUTTONS_Y = 76;
    /** Resolved in init() from the longest label plus padding. */
    private int btnW = 50;

    public BankTerminalScreen(final BankTerminalMenu menu, final Inventory playerInventory,
            final Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 230;
        this.imageHeight = 132;
    }

    private static String label(final int i) {
        // The translation is resolved on every call, so widths and labels follow the current
        // language.
        return Component.translatable("gui.datacenter.bank." + LABEL_KEYS[i]).getString();
    }

    @Override
    protected void init() {
        int widest = 0;
        for (int i = 0; i < LABEL_KEYS.length; i++) {
            widest = Math.max(widest, this.font.width(label(i)));
        }
        // Example: if the widest label is 58 px, btnW becomes 64; any label under 44 px leaves the
        // minimum of 50.
        this.btnW = Math.max(50, widest + 6);
        // The width covers 8 px margins, four buttons and three 4 px gaps, so btnW 64 gives 16 +
        // 256 + 12 = 284, which is wider than 230.
        this.imageWidth = Math.max(230, 16 + 4 * this.btnW + 12);
        // super.init runs after the width is final, so leftPos is centred on the widened panel.
        super.init();
    }

    @Override
    protected void renderLabels(final GuiGraphics g, final int mouseX, final int mouseY) {
        g.drawString(this.font, this.title, this.titleLabelX, this.titleLabelY,
                -1578514, true);
    }

    private void line(final GuiGraphics g, final String s, final int x, final int y,
            final int color) {
        this.text.draw(g, this.font, s, x, y, this.imageWidth - 16, color, true);
    }

    @Override
    protected void renderBg(final GuiGraphics g, final float partialTick, final int mouseX,
            final int mouseY) {
        TechPanel.background(g, this.leftPos, this.topPos, this.imageWidth, this.imageHeight);
        BankTerminalMenu be = this.menu;
        int x = this.leftPos + 8;
        int y = this.topPos + 20;

        // The synced ordinal is mapped back to a CustomerClass so its name can appear in the
        // credit-line text.
        CustomerClass cls = CustomerClass.ofOrdinal(be.getClientClass());
        line(g, Component.translatable("gui.datacenter.bank.outstanding",
                UsdFormat.format(be.getClientPrincipal())).getString(), x, y,
                be.getClientPrincipal() > 0 ? -1531075 : -1578514);
        line(g, Component.translatable("gui.datacenter.bank.credit_line",
                        UsdFormat.format(be.getClientLimit()),
                        Component.translatable(cls.translationKey()))
                .getString(), x, y + 10, -1578514);
        // The rate is stored in basis points and shown as a percent with one decimal: 650 bps
        // gives "6.5".
        line(g, Component.translatable("gui.datacenter.bank.rate",
                        String.format(Locale.ROOT, "%.1f", be.getClientRateBps() / 100.0D))
                .getString(), x, y + 20, -7301467);
        line(g, Component.translatable("gui.datacenter.bank.interest_paid",
                UsdFormat.format(be.getClientInterest())).getString(), x, y + 30, -7301467);
        line(g, Component.translatable("gui.datacenter.bank.wallet",
                UsdFormat.format(be.getClientUsd())).getString(), x, y + 40, -11546171);

        if (be.isClientDistressed()) {
            // The loan has been called: no available credit line is shown.
            line(g, Component.translatable("gui.datacenter.bank.called").getString(),
                    x, y + 52, -2075313);
            line(g, Component.translatable("gui.datacenter.bank.called.reputation").getString(),
                    x, y + 62, -2075313);
        } else {
            // Available credit is clamped at zero: a limit of 10000 with principal 12000 shows 0,
            // not a negative amount.
            long room = Math.max(0L, be.getClientLimit() - be.getClientPrincipal());
            line(g, Component.translatable("gui.datacenter.bank.available",
                    UsdFormat.format(room)).getString(), x, y + 52, -7301467);
        }

        for (int i = 0; i < LABEL_KEYS.length; i++) {
            int bx = buttonX(i);
            int by = buttonY(i);
            boolean borrow = i < 4;
            // Borrowing is enabled only when the loan is not called and principal is below the
            // limit. Repaying needs both a principal and a positive wallet.
            boolean enabled = borrow
                    ? !be.isClientDistressed() && be.getClientLimit() > be.getClientPrincipal()
                    : be.getClientPrincipal() > 0 && be.getClientUsd() > 0;
            // Disabled buttons never show the hover state.
            boolean hover = enabled && mouseX >= bx && mouseX < bx + this.btnW
                    && mouseY >= by && mouseY < by + BTN_H;
            // Colors are chosen in precedence order: disabled first, then hover, then the borrow
            // or repay base color.
            g.fill(bx, by, bx + this.btnW, by + BTN_H,
                    !enabled ? -14671060
                            : hover ? -12599441
                            : borrow ? -13865368 : -1531075);
            String lbl = label(i);
            g.drawString(this.font, lbl, bx + (this.btnW - this.font.width(lbl)) / 2, by + 2,
                    !enabled ? -7301467 : hover ? -16119026 : -1578514,
                    false);
        }
    }

    private int buttonX(final int i) {
        // The column is i % 4, with buttons btnW + 4 apart, so i = 5 lands in column 1.
        return this.leftPos + 8 + (i % 4) * (this.btnW + 4);
    }

    private int buttonY(final int i) {
        // The row is i / 4, with rows BTN_H + 4 = 16 px apart, starting BUTTONS_Y below the first
        // readout line.
        return this.topPos + 20 + BUTTONS_Y + (i / 4) * (BTN_H + 4);
    }

    @Override
    public boolean mouseClicked(final double mouseX, final double mouseY, final int button) {
        if (button == 0) {
            for (int i = 0; i < LABEL_KEYS.length; i++) {
                int bx = buttonX(i);
                int by = buttonY(i);
                // The first button hit consumes the click and returns true. The drawn enabled
                // state is not checked here, so a greyed-out button still sends its index.
                if (mouseX >= bx && mouseX < bx + this.btnW && mouseY >= by && mouseY < by + BTN_H) {
                    Minecraft mc = Minecraft.getInstance();
                    if (mc.gameMode != null) {
                        // The raw index i is the button id the menu receives; no offset is added.
                        mc.gameMode.handleInventoryButtonClick(this.menu.containerId, i);
                    }
                    return true;
                }
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }
}
