/*
 * Draws the staff workstation panel and handles clicks on its swap-order controls. The menu's
 * block entity supplies the SwapOrder on every frame, and all text, colours and tooltips are
 * derived from it. Clicks are hit-tested against the same constants and the same row offset,
 * topPos + 78, that renderBg draws with. press sends the chosen button id to the server through
 * the inventory-button mechanism and plays a click sound. The order itself changes only once the
 * server acts on it.
 */
package com.example.datacenter.client.screen;

import com.example.datacenter.staff.SwapOrder;
import com.example.datacenter.staff.WorkstationMenu;
import com.example.datacenter.util.UsdFormat;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class WorkstationScreen extends TechPanelScreen<WorkstationMenu> {
    public WorkstationScreen(WorkstationMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageWidth = 176;
        this.imageHeight = 238;
        this.inventoryLabelY = 134;
    }

    @Override
    protected void renderBg(GuiGraphics g, float pt, int mx, int my) {
        TechPanel.background(g, this.leftPos, this.topPos, this.imageWidth, this.imageHeight);
        for (Slot s : this.menu.slots) {
            TechPanel.slot(g, this.leftPos + s.x - 1, this.topPos + s.y - 1, 0xFF4FD1C5);
        }

        // The text column begins 6 pixels right of a 54-pixel block that starts at the 8-pixel
        // margin, and it runs to the right margin.
        int tx = this.leftPos + 8 + 54 + 6;
        int textWidth = this.leftPos + this.imageWidth - 8 - tx;
        String reminder = Component.translatable("gui.datacenter.workstation.shelf").getString();
        text.draw(g, this.font, reminder, tx, this.topPos + 22, textWidth, 0xFF9096A5, false);
        g.drawWordWrap(this.font,
                Component.translatable("gui.datacenter.workstation.base_wage",
                        UsdFormat.format(300L)),
                tx, this.topPos + 34, textWidth, 0xFF9096A5);

        swapOrder(g, mx, my);

        if (this.menu.getBlockEntity().isUnpaid()) {
            String denial = Component.translatable("gui.datacenter.workstation.unpaid").getString();
            // The unpaid notice is drawn 26 pixels above y = 146, in red across the full inner
            // width.
            text.draw(g, this.font, denial, this.leftPos + 8,
                    this.topPos + 146 - 26,
                    this.imageWidth - 16, 0xFFE0554F, true);
        }
    }

    // ---- Swap order -------------------------------------------------------

    /** Column positions of the swap order controls. */
    private static final int FROM_X = 8;
    private static final int TO_X = 40;
    private static final int BUTTON_X = 62;
    /**
     * The button's size is used both for drawing and for the hit test in mouseClicked, so changing
     * it keeps the two in step.
     */
    private static final int BUTTON_WIDTH = 40;
    private static final int BUTTON_HEIGHT = 12;
    private static final int INFO_X = 106;

    private void swapOrder(GuiGraphics g, int mx, int my) {
        SwapOrder order = this.menu.getBlockEntity().getSwapOrder();
        int y = this.topPos + 78;

        field(g, FROM_X, y, order.from(), 0xFF4FD1C5, "gui.datacenter.workstation.swap.tip.from");
        g.drawString(this.font, ">", this.leftPos + FROM_X + 22, y + 4, 0xFF9096A5, false);
        field(g, TO_X, y, order.to(), 0xFFE8A33D, "gui.datacenter.workstation.swap.tip.to");

        // Button. Stopping is possible at any moment, starting is gated.
        boolean pressable = order.isActive() || order.valid();
        int bx = this.leftPos + BUTTON_X;
        int by = y + 2;
        boolean hover = pressable && over(mx, bx, BUTTON_WIDTH) && over(my, by, BUTTON_HEIGHT);
        // A dark 1-pixel border, with an inner fill that brightens on hover.
        g.fill(bx, by, bx + BUTTON_WIDTH, by + BUTTON_HEIGHT, 0xFF0A0B0E);
        g.fill(bx + 1, by + 1, bx + BUTTON_WIDTH - 1, by + BUTTON_HEIGHT - 1,
                hover ? 0xFF2C6E68 : 0xFF14161B);
        // The label is fitted to the button width minus its border.
        String label = GuiText.fit(this.font, GuiText.tr(order.isActive()
                ? "gui.datacenter.workstation.swap.stop"
                : "gui.datacenter.workstation.swap.start"), BUTTON_WIDTH - 2);
        // The label is grey when the button cannot be pressed, teal for stop, and white for start.
        g.drawString(this.font, label,
                bx + (BUTTON_WIDTH - this.font.width(label)) / 2, by + 2,
                !pressable ? 0xFF9096A5 : order.isActive() ? 0xFF4FD1C5 : 0xFFE7E9EE,
                false);
        text.tip(bx, by, BUTTON_WIDTH, BUTTON_HEIGHT,
                GuiText.tr("gui.datacenter.workstation.swap.tip.button"));

        // Progress and problems: to the right of the button, per line.
        int ix = this.leftPos + INFO_X;
        int infoWidth = this.leftPos + this.imageWidth - 4 - ix;
        // Progress stays visible after a stop or a finish. Example: 3 done and 5 remaining shows
        // "3/8".
        if (order.isActive() || order.done() > 0 || order.isFinished()) {
            String bar = order.done() + "/" + (order.done() + order.remaining());
            text.draw(g, this.font, bar, ix, y, infoWidth, 0xFFE7E9EE, false);
            text.tip(ix, y - 1, infoWidth, 10,
                    GuiText.tr("gui.datacenter.workstation.swap.tip.progress",
                            order.done(), order.remaining()));
        }
        if (order.unfitCount() > 0) {
            String warn = GuiText.tr("gui.datacenter.workstation.swap.unfit", order.unfitCount());
            // Narrow UI: a short form instead of pushing the text past the window.
            String shown = this.font.width(warn) > infoWidth ? "!" + order.unfitCount() : warn;
            g.drawString(this.font, shown, ix, y + 10, 0xFFE0554F, false);
            text.tip(ix, y + 9, infoWidth, 10, unfitList(order));
        }

        // Status line, highlighted when the order is stuck or invalid.
        String status = status(order);
        // Red means the player must act. Either a running order is waiting for items or has no
        // room, or an idle order has both items chosen but is invalid.
        boolean waitsOnPlayer = order.isActive()
                && (order.waiting() > 0 || order.noRoom())
                || !order.isActive() && order.from() != null && order.to() != null && !order.valid();
        int color = waitsOnPlayer ? 0xFFE0554F : 0xFF9096A5;
        // Long statuses wrap; at most two lines are drawn, the full text goes into a tooltip.
        List<FormattedCharSequence> lines =
                this.font.split(Component.literal(status),
                        this.imageWidth - 16);
        for (int i = 0; i < Math.min(2, lines.size()); i++) {
            g.drawString(this.font, lines.get(i), this.leftPos + 8,
                    y + 22 + 10 * i, color, false);
        }
        if (lines.size() > 2) {
            text.tip(this.leftPos + 8, y + 21, this.imageWidth - 16, 20, status);
        }
    }

    /** A field with an item. Tooltip: "what I am" and "what to do". */
    private void field(GuiGraphics g, int x, int y, Item item,
                       int border, String tipKey) {
        // x is relative to the panel while y is already absolute, which is why only x gets leftPos
        // added.
        TechPanel.slot(g, this.leftPos + x - 1, y - 1, border);
        String tip = GuiText.tr(tipKey);
        if (item != null) {
            g.renderItem(new ItemStack(item), this.leftPos + x, y);
            // Item name first, then the instruction.
            tip = item.getDescription().getString() + "\n" + tip;
        }
        text.tip(this.leftPos + x, y, 16, 16, tip);
    }

    /**
     * Status line text for the current state of the order.
     */
    private String status(SwapOrder order) {
        // Running states come first: no room outranks waiting, and waiting is only reported when a
        // target item is set, because its name is needed. A finished order comes next, then the
        // checks on the two chosen items, and finally the general hint.
        if (order.isActive()) {
            if (order.noRoom()) {
                return GuiText.tr("gui.datacenter.workstation.swap.no_room");
            }
            if (order.waiting() > 0 && order.to() != null) {
                return GuiText.tr("gui.datacenter.workstation.swap.waiting",
                        order.waiting(), order.to().getDescription().getString());
            }
            return GuiText.tr("gui.datacenter.workstation.swap.working", order.remaining());
        }
        if (order.isFinished()) {
            return GuiText.tr("gui.datacenter.workstation.swap.done", order.done());
        }
        if (order.from() != null && order.to() != null) {
            if (!order.valid()) {
                // An invalid order with the same item on both sides gets its own message. Any
                // other invalid pairing is reported as a mismatch.
                return GuiText.tr(order.from() == order.to()
                        ? "gui.datacenter.workstation.swap.same"
                        : "gui.datacenter.workstation.swap.mismatch");
            }
            return order.done() > 0
                    ? GuiText.tr("gui.datacenter.workstation.swap.stopped", order.done())
                    : GuiText.tr("gui.datacenter.workstation.swap.ready");
        }
        return GuiText.tr("gui.datacenter.workstation.swap.hint");
    }

    /** Full coordinate list for the hover. */
    private String unfitList(SwapOrder order) {
        StringBuilder sb = new StringBuilder(GuiText.tr("gui.datacenter.workstation.swap.tip.unfit"));
        Minecraft mc = Minecraft.getInstance();
        for (SwapOrder.Unfit u : order.unfit()) {
            // Without a loaded client level the block name becomes "?". The bay number is shown
            // starting from 1.
            String what = mc.level == null ? "?"
                    : mc.level.getBlockState(u.pos()).getBlock().getName().getString();
            sb.append('\n').append(GuiText.tr("gui.datacenter.workstation.swap.unfit_line",
                    what, u.pos().getX(), u.pos().getY(), u.pos().getZ(), u.bay() + 1));
        }
        // When the order counts more unfit entries than it lists, one line gives the difference.
        // Example: 12 counted and 8 listed adds a line for 4 more.
        if (order.unfitCount() > order.unfit().size()) {
            sb.append('\n').append(GuiText.tr("gui.datacenter.workstation.swap.unfit_more",
                    order.unfitCount() - order.unfit().size()));
        }
        return sb.toString();
    }

    private static boolean over(double v, int from, int size) {
        // Half-open range: from is inside, from + size is outside.
        return v >= from && v < from + size;
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (button == 0) {
            SwapOrder order = this.menu.getBlockEntity().getSwapOrder();
            // Must match the row offset used in swapOrder, or the clicks land off the drawn
            // controls.
            int y = this.topPos + 78;

            // The FROM/TO fields only react while the order is not running.
            if (over(my, y - 1, 18) && !order.isActive()) {
                // The hit box is 18 pixels wide from x − 1, the same as the field's frame.
                if (over(mx, this.leftPos + FROM_X - 1, 18)) {
                    return press(WorkstationMenu.BUTTON_FROM);
                }
                if (over(mx, this.leftPos + TO_X - 1, 18)) {
                    return press(WorkstationMenu.BUTTON_TO);
                }
            }
            if (over(mx, this.leftPos + BUTTON_X, BUTTON_WIDTH)
                    && over(my, y + 2, BUTTON_HEIGHT)
                    && (order.isActive() || order.valid())) {
                // Repeats the drawing condition, so a greyed-out start button ignores clicks.
                return press(order.isActive() ? WorkstationMenu.BUTTON_STOP : WorkstationMenu.BUTTON_START);
            }
        }
        // Anything not hit here, including other mouse buttons, goes to the normal slot handling.
        return super.mouseClicked(mx, my, button);
    }

    private boolean press(int id) {
        Minecraft mc = Minecraft.getInstance();
        // Without a game mode nothing is sent and no sound plays, but the click still counts as
        // handled.
        if (mc.gameMode != null) {
            mc.gameMode.handleInventoryButtonClick(this.menu.containerId, id);
            mc.getSoundManager().play(SimpleSoundInstance
                    .forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
        }
        return true;
    }
}
