/*
 * Lists the depot's bins as a scrolling window of PartsDepotMenu.ROWS rows, drawing each row's
 * stock, fitted count and buttons, and turns left clicks on those buttons into container-button
 * ids sent to the server. Both renderBg and mouseClicked read the bin list fresh from
 * menu.depot().view() and use the same scroll offset and row geometry, so a click acts on what is
 * drawn under it. The scroll field is the screen's own state: the mouse wheel moves it one row at
 * a time, and renderBg clamps it every frame. Below the list come the intake label and the
 * defective-collection toggle, whose click is also sent as a button id.
 */
package com.example.datacenter.client.screen;

import com.example.datacenter.staff.PartsDepotBlockEntity;
import com.example.datacenter.staff.PartsDepotMenu;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * The parts depot GUI: a scrollable list of up to four bins, one row each (stock/target, fitted
 * count, target {@code -}/{@code +}, auto-restock and take-out buttons), with the intake slots and
 * the defective-collection toggle below.
 */
public class PartsDepotScreen extends TechPanelScreen<PartsDepotMenu> {

    /**
     * Column x offsets are relative to leftPos; TEXT_X + TEXT_WIDTH is 28 + 56 = 84, two pixels
     * short of LESS_X.
     */
    private static final int ICON_X = 8;
    private static final int TEXT_X = 28;
    private static final int TEXT_WIDTH = 56; // ends where the buttons start

    /**
     * The buttons sit side by side: - and + are SMALL wide at 86 and 99, auto is WIDE at 113, and
     * take is WIDE at 142 and ends at 170, inside the 176-pixel panel.
     */
    private static final int LESS_X = 86;
    private static final int MORE_X = 99;
    private static final int AUTO_X = 113;
    private static final int TAKE_X = 142;
    private static final int SMALL = 12;
    private static final int WIDE = 28;

    private static final int TOGGLE_X = 100;
    private static final int TOGGLE_WIDTH = 68;

    /**
     * Index of the first bin shown, kept between 0 and maxScroll().
     */
    private int scroll;

    public PartsDepotScreen(PartsDepotMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 176;
        this.imageHeight = 252;
        this.inventoryLabelY = 149;
    }

    private List<PartsDepotBlockEntity.BinView> bins() {
        return menu.depot().view();
    }

    /**
     * Largest useful scroll offset: if ROWS were 4, six bins would give 2, and any list of ROWS or
     * fewer bins gives 0, so it cannot scroll.
     */
    private int maxScroll() {
        return Math.max(0, bins().size() - PartsDepotMenu.ROWS);
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        TechPanel.background(g, leftPos, topPos, imageWidth, imageHeight);

        for (int i = 0; i < menu.slots.size(); i++) {
            var slot = menu.slots.get(i);
            // The intake slot gets an amber frame; every other slot gets teal.
            int accent = i < PartsDepotMenu.INTAKE_SLOT ? 0xFF4FD1C5
                    : i == PartsDepotMenu.INTAKE_SLOT ? 0xFFE8A33D : 0xFF4FD1C5;
            TechPanel.slot(g, leftPos + slot.x - 1, topPos + slot.y - 1, accent);
        }

        // --- bin rows ---
        var bins = bins();
        // Re-clamped each frame because the freshly read list may be shorter than when scroll was
        // last set, which would otherwise leave the window past the end.
        scroll = Math.max(0, Math.min(scroll, maxScroll()));

        if (bins.isEmpty()) {
            g.drawWordWrap(font, Component.translatable("gui.datacenter.parts_depot.empty"),
                    leftPos + 8, topPos + PartsDepotMenu.LIST_TOP + 4, imageWidth - 16, 0xFF9096A5);
        } else {
            // The counter shows the 1-based range on screen; for example, scroll 2 with 6 bins and
            // 4 rows gives "3-6/6", and shown is capped at the bin count on a partly filled last
            // page.
            int shown = Math.min(bins.size(), scroll + PartsDepotMenu.ROWS);
            String range = (scroll + 1) + "-" + shown + "/" + bins.size();
            g.drawString(font, range, leftPos + imageWidth - 8 - font.width(range),
                    topPos + 6, 0xFF9096A5, false);
        }

        // Stops at ROWS or at the end of the list, whichever comes first, so a short list leaves
        // the lower rows blank.
        for (int row = 0; row < PartsDepotMenu.ROWS && scroll + row < bins.size(); row++) {
            var bin = bins.get(scroll + row);
            int y = topPos + PartsDepotMenu.LIST_TOP + row * PartsDepotMenu.ROW_HEIGHT;

            // The row background ends one pixel before the next row, leaving a dark seam between
            // rows.
            g.fill(leftPos + 6, y, leftPos + imageWidth - 6, y + PartsDepotMenu.ROW_HEIGHT - 1, 0xFF20232C);
            g.renderItem(new ItemStack(bin.item()), leftPos + ICON_X, y);

            // Stock/target, red while the bin is short, then the fitted count in the space left.
            var stock = bin.count() + "/" + bin.target();
            g.drawString(font, stock, leftPos + TEXT_X, y + 5,
                    bin.missing() > 0 ? 0xFFE0554F : 0xFFE7E9EE, false);
            // Pixel offset where the fitted count starts: the stock text's width plus a 4-pixel
            // gap. The count gets what is left of TEXT_WIDTH, so a longer stock string leaves it
            // less room.
            int fittedChars = font.width(stock) + 4;
            text.draw(g, font,
                    GuiText.tr("gui.datacenter.parts_depot.fitted", bin.installed()),
                    leftPos + TEXT_X + fittedChars, y + 5, TEXT_WIDTH - fittedChars,
                    0xFF9096A5, false);

            // Only the auto button is lit, and only while the bin's auto-restock is on.
            button(g, LESS_X, y, SMALL, "-", false, mouseX, mouseY);
            button(g, MORE_X, y, SMALL, "+", false, mouseX, mouseY);
            button(g, AUTO_X, y, WIDE, GuiText.tr("gui.datacenter.parts_depot.auto"),
                    bin.auto(), mouseX, mouseY);
            button(g, TAKE_X, y, WIDE, GuiText.tr("gui.datacenter.parts_depot.take"),
                    false, mouseX, mouseY);

            // Tooltips: the part's name and what each column means.
            text.tip(leftPos + ICON_X, y, 16, 16, bin.item().getDescription().getString());
            // The target tooltip area covers - and + together, from LESS_X to the right edge of
            // the + button.
            text.tip(leftPos + TEXT_X, y + 2, TEXT_WIDTH, 12,
                    GuiText.tr("gui.datacenter.parts_depot.tip.stock"));
            text.tip(leftPos + LESS_X, y + 2, MORE_X + SMALL - LESS_X, 12,
                    GuiText.tr("gui.datacenter.parts_depot.tip.target"));
            text.tip(leftPos + AUTO_X, y + 2, WIDE, 12,
                    GuiText.tr("gui.datacenter.parts_depot.tip.auto"));
            text.tip(leftPos + TAKE_X, y + 2, WIDE, 12,
                    GuiText.tr("gui.datacenter.parts_depot.tip.take"));
        }

        // --- the intake section label ---
        int intakeY = topPos + PartsDepotMenu.INTAKE_Y;
        text.draw(g, font, GuiText.tr("gui.datacenter.parts_depot.intake"),
                leftPos + ICON_X + 22, intakeY + 4, imageWidth - ICON_X - 30,
                0xFF9096A5, false);

        // --- the defective-collection toggle ---
        int labelY = topPos + PartsDepotMenu.OUTPUT_LABEL_Y;
        text.draw(g, font, GuiText.tr("gui.datacenter.parts_depot.defective"),
                leftPos + ICON_X, labelY, TOGGLE_X - ICON_X - 4, 0xFF9096A5, false);
        boolean collect = menu.depot().collectsDefective();
        button(g, TOGGLE_X, labelY - 3, TOGGLE_WIDTH,
                GuiText.tr(collect ? "gui.datacenter.parts_depot.collect_on"
                        : "gui.datacenter.parts_depot.collect_off"), collect, mouseX, mouseY);
        text.tip(leftPos + TOGGLE_X, labelY - 1, TOGGLE_WIDTH, 12,
                GuiText.tr("gui.datacenter.parts_depot.tip.collect"));
    }

    /**
     * Unlike x, y is already absolute because it includes topPos; the box starts 2 pixels below it
     * and is SMALL high, the same box that mouseClicked tests.
     */
    private void button(GuiGraphics g, int x, int y, int width, String label, boolean lit,
            int mouseX, int mouseY) {
        int left = leftPos + x;
        int top = y + 2;
        boolean hover = mouseX >= left && mouseX < left + width
                && mouseY >= top && mouseY < top + SMALL;
        g.fill(left, top, left + width, top + SMALL, 0xFF0A0B0E);
        // The outer fill is a 1-pixel dark border, and the inner fill brightens on hover whether
        // or not the button has an action.
        g.fill(left + 1, top + 1, left + width - 1, top + SMALL - 1, hover ? 0xFF2C6E68 : 0xFF14161B);
        // The label is fitted to the space inside the border, width - 2, before it is centred.
        label = GuiText.fit(font, label, width - 2);
        g.drawString(font, label, left + (width - font.width(label)) / 2, top + 2,
                lit ? 0xFF4FD1C5 : 0xFFE7E9EE, false);
    }

    /**
     * Half-open range test: start counts as inside, start + size does not.
     */
    private static boolean over(double mouse, int start, int size) {
        return mouse >= start && mouse < start + size;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0) {
            var bins = bins();
            // Walks only the rows that are currently drawn, using the same y + 2 offset and
            // 12-pixel height as button(), so a click maps to the bin under it.
            for (int row = 0; row < PartsDepotMenu.ROWS && scroll + row < bins.size(); row++) {
                int y = topPos + PartsDepotMenu.LIST_TOP + row * PartsDepotMenu.ROW_HEIGHT + 2;
                if (!over(mouseY, y, 12)) continue;
                var bin = bins.get(scroll + row);

                // Action ids as PartsDepotMenu.button expects them; Shift picks the alternate action.
                int action = -1;
                // Shift picks the larger target step for - and +, and a full stack for take-out;
                // auto has no alternate action.
                if (over(mouseX, leftPos + LESS_X, SMALL)) {
                    action = Screen.hasShiftDown() ? PartsDepotMenu.ACTION_LESS_8 : PartsDepotMenu.ACTION_LESS;
                } else if (over(mouseX, leftPos + MORE_X, SMALL)) {
                    action = Screen.hasShiftDown() ? PartsDepotMenu.ACTION_MORE_8 : PartsDepotMenu.ACTION_MORE;
                } else if (over(mouseX, leftPos + AUTO_X, WIDE)) {
                    action = PartsDepotMenu.ACTION_AUTO;
                } else if (over(mouseX, leftPos + TAKE_X, WIDE)) {
                    action = Screen.hasShiftDown() ? PartsDepotMenu.ACTION_TAKE_STACK : PartsDepotMenu.ACTION_TAKE;
                }

                // The id sent combines the bin's item and the action through
                // PartsDepotMenu.button. A click on a row that lands between buttons falls through
                // to the toggle check and then to the superclass.
                if (action >= 0) return press(PartsDepotMenu.button(bin.item(), action));
            }

            // This hit box matches the toggle drawn in renderBg: it is drawn at OUTPUT_LABEL_Y -
            // 3, and button() starts its box 2 pixels lower, at OUTPUT_LABEL_Y - 1.
            if (over(mouseX, leftPos + TOGGLE_X, TOGGLE_WIDTH)
                    && over(mouseY, topPos + PartsDepotMenu.OUTPUT_LABEL_Y - 1, SMALL)) {
                // the defective-collection toggle
                return press(PartsDepotMenu.TOGGLE_COLLECT);
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Sends the id for this container and plays the UI click sound. It returns true even when
     * there is no game mode, so the click is still consumed.
     */
    private boolean press(int id) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.gameMode != null) {
            mc.gameMode.handleInventoryButtonClick(menu.containerId, id);
            mc.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
        }
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // The wheel is only handled when there is something to scroll; otherwise the event goes to
        // the superclass.
        if (scrollY != 0 && maxScroll() > 0) {
            // Math.signum turns any wheel delta into a single row. Scrolling up (positive scrollY)
            // lowers scroll toward the top, and the result is clamped to 0..maxScroll().
            scroll = Math.max(0, Math.min(maxScroll(), scroll - (int) Math.signum(scrollY)));
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }
}
