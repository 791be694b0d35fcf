/*
 * Draws the server workbench panel and picks a GUI scale that fits it. init lowers the scale
 * first, so the inherited layout code sees the recalculated width and height. removed puts the
 * option-derived scale back, but only if this screen lowered it. renderBg works through a fixed
 * order of early exits: no server, no mainboard, stale layout. Only after those does it draw the
 * board art, the slot frames for each component type, labels for slots that do not fit on the art,
 * and one warning line.
 */
package com.example.datacenter.client.screen;

import com.example.datacenter.server.MainboardLayout;
import com.example.datacenter.server.ServerLayout;
import com.example.datacenter.server.WorkbenchMenu;
import com.mojang.blaze3d.platform.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntUnaryOperator;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/**
 * The server workbench: the mainboard art with its component slots drawn on top,
 * overflow labels for slots beyond the art, and power/processor warnings.
 */
public class WorkbenchScreen extends TechPanelScreen<WorkbenchMenu> {

    /**
     * Offset of the board art inside the panel, relative to leftPos/topPos.
     */
    private static final int BOARD_X = 8;
    private static final int BOARD_Y = 42;

    /** Free space kept around the panel when picking a GUI scale. */
    private static final int FIT_MARGIN = 8;

    /** True when this screen lowered the GUI scale and must restore it. */
    private boolean guiScaleLowered;

    public WorkbenchScreen(WorkbenchMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 430;
        // The height comes from the menu, so the panel grows with whatever vertical space the menu
        // reserved for its slots.
        this.imageHeight = menu.windowHeight;
        this.inventoryLabelX = WorkbenchMenu.playerInvX();
        this.inventoryLabelY = menu.playerInvTop - 12;
    }

    @Override
    protected void init() {
        // Must run before super.init, because the inherited init centres the panel using width and
        // height, which fitGuiScale may have just changed.
        fitGuiScale();
        super.init();
    }

    /**
     * Lowers the GUI scale until the panel plus margin fits into the window,
     * then recalculates {@link #width}/{@link #height} before init uses them.
     */
    private void fitGuiScale() {
        Window window = this.minecraft.getWindow();
        // Starts from the scale the player's option would give, not from the window's current
        // scale, so a scale lowered by an earlier screen is not kept by mistake.
        int preferred = window.calculateScale(this.minecraft.options.guiScale().get(),
                this.minecraft.isEnforceUnicode());
        int scale = preferred;
        // Integer division gives the scaled size. Example: a 1920×1080 window at scale 4 is
        // 480×270. With imageHeight 300, 270 < 308, so the loop tries scale 3, where 1080/3 = 360
        // fits. Scale 1 is the floor even if nothing fits.
        while (scale > 1 && (window.getWidth() / scale < this.imageWidth + FIT_MARGIN
                || window.getHeight() / scale < this.imageHeight + FIT_MARGIN)) {
            scale--;
        }
        // Recorded against the preferred scale, so removed restores only when this screen actually
        // caused a change.
        this.guiScaleLowered = scale != preferred;
        // Scales are compared as doubles, with a small tolerance. The screen size is only reset
        // when the window scale really changes.
        if (Math.abs(window.getGuiScale() - scale) > 0.01) {
            window.setGuiScale(scale);
            this.width = window.getGuiScaledWidth();
            this.height = window.getGuiScaledHeight();
        }
    }

    @Override
    public void removed() {
        super.removed();
        // Restores the option-derived scale and clears the flag, so a second removed call does
        // nothing.
        if (this.guiScaleLowered) {
            Window window = this.minecraft.getWindow();
            window.setGuiScale(window.calculateScale(this.minecraft.options.guiScale().get(),
                    this.minecraft.isEnforceUnicode()));
            this.guiScaleLowered = false;
        }
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        TechPanel.background(g, this.leftPos, this.topPos, this.imageWidth, this.imageHeight);
        // Every menu slot from index 72 onward gets a teal frame before the board-specific frames
        // are drawn.
        for (int i = 72; i < this.menu.slots.size(); i++) {
            Slot slot = this.menu.slots.get(i);
            TechPanel.slot(g, this.leftPos + slot.x - 1, this.topPos + slot.y - 1, 0xFF4FD1C5);
        }

        drawSlot(g, 0, 0xFF4FD1C5, null);

        // With no server inserted, only slot 0 is framed and a hint is shown. No server slots
        // exist to index yet.
        if (!this.menu.hasServer()) {
            g.drawString(this.font, Component.translatable("gui.datacenter.insert_server"),
                    this.leftPos + 34, this.topPos + 24, 0xFF9096A5, true);
            return;
        }
        drawSlot(g, this.menu.menuSlotIndex(0), 0xFFB98FE0, null);

        if (!this.menu.hasMainboard()) return;

        // A stale layout shows a two-line notice instead of the board, so slots laid out for a
        // different mainboard are never drawn over the art.
        if (this.menu.isLayoutStale()) {
            g.drawString(this.font, Component.translatable("gui.datacenter.board_reopen_1"),
                            this.leftPos + 52, this.topPos + 19, 0xFFE8A33D, true);
            g.drawString(this.font, Component.translatable("gui.datacenter.board_reopen_2"),
                            this.leftPos + 52, this.topPos + 29, 0xFFE8A33D, true);
            return;
        }

        MainboardLayout layout = this.menu.getLayout();
        // Board art; the slots are drawn on top of it.
        g.blit(layout.texture(), this.leftPos + BOARD_X,
                this.topPos + BOARD_Y, 0.0F, 0.0F,
                layout.width(), layout.height(), layout.width(), layout.height());

        for (int i = 0; i < this.menu.getActivePsuSlots(); i++) {
            drawSlot(g, this.menu.menuSlotIndex(ServerLayout.psuSlot(i)), 0xFFE8A33D, null);
        }
        for (int i = 0; i < this.menu.getActiveCpuSlots(); i++) {
            drawSlot(g, this.menu.menuSlotIndex(ServerLayout.cpuSlot(i)), 0xFF4FD1C5, null);
        }
        // GPUs with index below the powered count get green frames and the rest get red ones.
        // Example: 4 active, 2 powered gives green, green, red, red.
        final int poweredGpuCount = this.menu.getPoweredGpuSlots();
        for (int i = 0; i < this.menu.getActiveGpuSlots(); i++) {
            boolean powered = i < poweredGpuCount;
            drawSlot(g, this.menu.menuSlotIndex(ServerLayout.gpuSlot(i)),
                    powered ? 0xFF3FBF6F : 0xFFE0554F, null);
        }
        for (int i = 0; i < this.menu.getActiveRamSlots(); i++) {
            drawSlot(g, this.menu.menuSlotIndex(ServerLayout.ramSlot(i)), 0xFFB98FE0, null);
        }
        for (int i = 0; i < this.menu.getActiveStorageSlots(); i++) {
            drawSlot(g, this.menu.menuSlotIndex(ServerLayout.storageSlot(i)), 0xFFE7E9EE, null);
        }
        for (int i = 0; i < this.menu.getActiveFanSlots(); i++) {
            drawSlot(g, this.menu.menuSlotIndex(ServerLayout.fanSlot(i)), 0xFF3FBF6F, null);
        }
        for (int i = 0; i < this.menu.getActiveRiserSlots(); i++) {
            drawSlot(g, this.menu.menuSlotIndex(ServerLayout.riserSlot(i)), 0xFFE8A33D, null);
        }

        // The runs are added in a fixed type order, and the clipping loop below relies on that
        // order to find each run's right-hand neighbour.
        List<OverflowRun> runs = new ArrayList<>();
        addRun(runs, "PSU", 0xFFE8A33D, this.menu.getActivePsuSlots(),
                layout.psuPos().length, ServerLayout::psuSlot);
        addRun(runs, "CPU", 0xFF4FD1C5, this.menu.getActiveCpuSlots(),
                layout.cpuPos().length, ServerLayout::cpuSlot);
        // The first overflow GPU has index gpuPos().length. It is powered exactly when that index
        // is below poweredGpuCount, so its label takes the same green or red that its frame uses.
        addRun(runs, "GPU", layout.gpuPos().length < poweredGpuCount
                        ? 0xFF3FBF6F : 0xFFE0554F,
                this.menu.getActiveGpuSlots(), layout.gpuPos().length, ServerLayout::gpuSlot);
        addRun(runs, "RAM", 0xFFB98FE0, this.menu.getActiveRamSlots(),
                layout.ramPos().length, ServerLayout::ramSlot);
        addRun(runs, "STOR", 0xFFE7E9EE, this.menu.getActiveStorageSlots(),
                layout.storagePos().length, ServerLayout::storageSlot);
        addRun(runs, "FAN", 0xFF3FBF6F, this.menu.getActiveFanSlots(),
                layout.fanPos().length, ServerLayout::fanSlot);
        addRun(runs, "RISER", 0xFFE8A33D, this.menu.getActiveRiserSlots(),
                layout.riserPos().length, ServerLayout::riserSlot);
        for (int r = 0; r < runs.size(); r++) {
            OverflowRun run = runs.get(r);
            Slot first = this.menu.slots.get(run.menuSlot);
            int x = this.leftPos + first.x - 1;
            // Clip against the panel edge, or against the next run on the same row.
            int maxWidth = this.leftPos + this.imageWidth - 4 - x;
            if (r + 1 < runs.size()) {
                Slot next = this.menu.slots.get(runs.get(r + 1).menuSlot);
                // The label is only shortened when the following run starts on the same row and
                // further to the right. Otherwise the panel edge is the limit.
                if (next.y == first.y && next.x > first.x) {
                    maxWidth = next.x - first.x - 1;
                }
            }
            String label = this.font.plainSubstrByWidth(run.label, maxWidth);
            // The label sits 20 pixels below the slot's top, under the 18-pixel frame.
            g.drawString(this.font, label, x, this.topPos + first.y + 20,
                    run.colour, true);
        }

        Component warning = null;
        // Only one warning is shown. Underpowering wins over a missing processor, which wins over
        // unfed GPUs. The unfed count is active minus powered GPUs.
        if (this.menu.isUnderpowered()) {
            warning = Component.translatable("gui.datacenter.psu_underpowered",
                    this.menu.getTotalPowerDemand(), this.menu.getTotalPsuCapacity());
        } else if (this.menu.isMissingProcessor()) {
            warning = Component.translatable("gui.datacenter.no_processor");
        } else if (this.menu.hasUnfedGpu()) {
            warning = Component.translatable("gui.datacenter.missing_riser",
                    this.menu.getActiveGpuSlots() - this.menu.getPoweredGpuSlots());
        }
        if (warning != null) {
            g.drawString(this.font, warning, this.leftPos + 52,
                    this.topPos + 24, 0xFFE0554F, true);
        }
    }

    /**
     * One type's overflow label: its text, its colour, and the menu index of the first slot that
     * has no position on the board art.
     */
    private record OverflowRun(String label, int colour, int menuSlot) {}

    private void addRun(List<OverflowRun> runs, String label, int colour,
                        int active, int artSlots, IntUnaryOperator layoutSlot) {
        // Nothing to label when every active slot has an art position. Example: 6 active RAM slots
        // with 4 art positions give a run anchored at ramSlot(4).
        if (active <= artSlots) return;
        runs.add(new OverflowRun(label, colour, this.menu.menuSlotIndex(layoutSlot.applyAsInt(artSlots))));
    }

    /**
     * Frames one menu slot, optionally with a label centred below it.
     */
    private void drawSlot(GuiGraphics g, int slotIndex, int color, String label) {
        Slot slot = this.menu.slots.get(slotIndex);
        // The frame starts one pixel up and left of the slot so it surrounds the 16-pixel item
        // area.
        int x = this.leftPos + slot.x - 1;
        int y = this.topPos + slot.y - 1;
        TechPanel.slot(g, x, y, color);
        if (label != null) {
            int textWidth = this.font.width(label);
            // x + 9 is the middle of the 18-pixel frame, so the text is centred under the slot.
            g.drawString(this.font, label, x + 9 - textWidth / 2, y + 21, color, true);
        }
    }

}
