/*
 * Draws a fan status panel from the block entity's client-side values and turns left clicks on a
 * two-button stepper into inventory-button ids for the server. Each frame, renderBg takes the
 * client overclock level and derives its transfer and power multipliers, which scale the rated
 * airflow and the base power draw. renderBg and handleStepClick each compute the stepper's
 * position from the same constants, so a layout change must go into both. The click test uses the
 * same level bounds that enable the buttons.
 */
package com.example.datacenter.client.screen;

import com.example.datacenter.rack.RoomFanBlockEntity;
import com.example.datacenter.rack.RoomFanMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/**
 * Per-fan screen styled as a small tech panel via {@link TechPanel}. Shows
 * the fan's live status: overclock, airflow, power draw, energy buffer,
 * intake and exhaust state.
 *
 * <p>An overclock stepper (-/+) sits below the status lines. Changes are
 * sent as inventory-button clicks so the level itself is kept server-side.
 */
public class RoomFanScreen extends TechPanelScreen<RoomFanMenu> {
    private static final int LINE_HEIGHT = 10;
    /**
     * The stepper row sits at infoY + LINE_HEIGHT * STATUS_LINES + 6, which is 66 px below infoY,
     * i.e. at topPos + 86.
     */
    private static final int STATUS_LINES = 6;
    private static final int BUTTON_WIDTH = 20;
    private static final int BUTTON_HEIGHT = 16;
    private static final int BUTTON_GAP = 8;

    public RoomFanScreen(RoomFanMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // Extra room for the status lines and stepper buttons.
        this.imageWidth = 176;
        this.imageHeight = 208;
        // The inventory label goes at y 104, just below the stepper row, which ends at 86 + 16 =
        // 102.
        this.inventoryLabelY = 104;
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        TechPanel.background(guiGraphics, leftPos, topPos, imageWidth, imageHeight);

        // Slot frames so the menu slots read as belonging to the fan.
        for (Slot slot : menu.slots) {
            // The frame is offset by one pixel up and left so that it surrounds the slot's item
            // area.
            TechPanel.slot(guiGraphics, leftPos + slot.x - 1, topPos + slot.y - 1, 0xFF4FD1C5);
        }

        RoomFanBlockEntity be = menu.getBlockEntity();
        int level = be.getClientOverclockLevel();
        float transferMult = RoomFanBlockEntity.transferMultiplier(level);
        float powerMult = RoomFanBlockEntity.powerDrawMultiplier(level);
        // For example, a transfer multiplier of 1.25 reads as 125 %, and the same multiplier
        // scales the rated CFM. Power draw uses its own multiplier.
        int percent = Math.round(transferMult * 100f);
        int cfm = Math.round(RoomFanBlockEntity.ratedCfm() * transferMult);
        int powerDraw = Math.round(RoomFanBlockEntity.basePowerDrawPerTick() * powerMult);
        String overclock = GuiText.tr("gui.datacenter.fan.overclock", percent);
        String airflow = GuiText.tr("gui.datacenter.fan.airflow", cfm);
        String power = GuiText.tr("gui.datacenter.fan.power", powerDraw);
        String energy = GuiText.tr("gui.datacenter.fan.energy",
                roundEnergyForDisplay(be.getClientEnergyStored()), be.getClientEnergyMax());
        // Intake/exhaust status words are translation keys resolved before formatting.
        String intake = GuiText.tr("gui.datacenter.fan.intake", Component.translatable(be.getClientIntakeStatusKey()).getString());
        String exhaust = GuiText.tr("gui.datacenter.fan.exhaust", Component.translatable(be.getClientExhaustStatusKey()).getString());

        int infoY = topPos + 20;
        guiGraphics.drawString(font, overclock, leftPos + 8, infoY, 0xFF4FD1C5, true);
        guiGraphics.drawString(font, airflow, leftPos + 8, infoY + LINE_HEIGHT, 0xFFE7E9EE, true);
        guiGraphics.drawString(font, power, leftPos + 8, infoY + LINE_HEIGHT * 2, 0xFFE7E9EE, true);
        guiGraphics.drawString(font, energy, leftPos + 8, infoY + LINE_HEIGHT * 3, 0xFF9096A5, true);
        // The intake and exhaust lines switch to the warn colour while the client copy reports
        // them as blocked.
        guiGraphics.drawString(font, intake, leftPos + 8, infoY + LINE_HEIGHT * 4,
                be.isClientIntakeBlocked() ? 0xFFE0554F : 0xFF9096A5, true);
        guiGraphics.drawString(font, exhaust, leftPos + 8, infoY + LINE_HEIGHT * 5,
                be.isClientExhaustBlocked() ? 0xFFE0554F : 0xFF9096A5, true);

        // Stepper buttons below the status lines: [-] then [+].
        int buttonY = infoY + LINE_HEIGHT * STATUS_LINES + 6;
        // The minus button is enabled only above level 0, and the plus button only below the max
        // level. A disabled button gets a dim fill and never shows hover.
        renderStepButton(guiGraphics, mouseX, mouseY, leftPos + 8, buttonY, "-", level > 0);
        renderStepButton(guiGraphics, mouseX, mouseY, leftPos + 8 + BUTTON_WIDTH + BUTTON_GAP, buttonY, "+",
                level < RoomFanBlockEntity.getMaxOverclockLevel());
    }

    private void renderStepButton(GuiGraphics guiGraphics, int mouseX, int mouseY, int x, int y, String label,
                                  boolean enabled) {
        int localY = y - topPos;
        // Since localY is y - topPos, topPos + localY is just y, so the hover test compares mouseY
        // against the button's own top and bottom.
        boolean hover = enabled && mouseX >= x && mouseX < x + BUTTON_WIDTH
                && mouseY >= topPos + localY && mouseY < topPos + localY + BUTTON_HEIGHT;
        int fill = !enabled ? 0xFF20232C : hover ? 0xFF3FBF6F : 0xFF2C6E68;
        guiGraphics.fill(x, y, x + BUTTON_WIDTH, y + BUTTON_HEIGHT, fill);
        int textColor = !enabled ? 0xFF9096A5 : hover ? 0xFF0A0B0E : 0xFFE7E9EE;
        // The label is centred horizontally: a 6 px wide label in a 20 px button starts at x + 7.
        guiGraphics.drawString(font, label, x + (BUTTON_WIDTH - font.width(label)) / 2, y + 4, textColor, false);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left button (0) reaches the stepper. A click that hits no enabled button falls
        // through to the default slot handling.
        if (button == 0 && handleStepClick(mouseX, mouseY)) {
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    private boolean handleStepClick(double mouseX, double mouseY) {
        int infoY = topPos + 20;
        int buttonY = infoY + LINE_HEIGHT * STATUS_LINES + 6;
        int decreaseX = leftPos + 8;
        int increaseX = leftPos + 8 + BUTTON_WIDTH + BUTTON_GAP;

        // The row is checked before the columns. A click in the 8 px gap between the buttons
        // leaves id at -1 and returns false.
        if (mouseY < buttonY || mouseY >= buttonY + BUTTON_HEIGHT) {
            return false;
        }
        RoomFanBlockEntity be = menu.getBlockEntity();
        Minecraft mc = Minecraft.getInstance();
        // Button ids: 0 steps the overclock down, 1 steps it up.
        int id = -1;
        // This re-checks the bounds used for rendering, so a disabled button ignores clicks.
        if (mouseX >= decreaseX && mouseX < decreaseX + BUTTON_WIDTH && be.getClientOverclockLevel() > 0) {
            id = RoomFanMenu.OVERCLOCK_DOWN_BUTTON;
        } else if (mouseX >= increaseX && mouseX < increaseX + BUTTON_WIDTH
                && be.getClientOverclockLevel() < RoomFanBlockEntity.getMaxOverclockLevel()) {
            id = RoomFanMenu.OVERCLOCK_UP_BUTTON;
        }
        if (id == -1) {
            return false;
        }
        // The level is not changed here; only the button id goes out. The click counts as handled
        // even when gameMode is null.
        if (mc.gameMode != null) {
            mc.gameMode.handleInventoryButtonClick(menu.containerId, id);
        }
        return true;
    }
}
