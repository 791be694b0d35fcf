/*
 * Renders a salvage bench panel: slot frames, two job buttons, a progress bar and an info line.
 * All of it is read from the block entity's client-side job, progress and block reason, plus the
 * item in inventory slot 0. Clicks in the button column become inventory-button ids, and pressing
 * the button of the job already running sends the cancel id. The enable rules in renderBg, where
 * Strip needs any part and Refurbish needs ComponentCondition.canRefurbish, are repeated in
 * mouseClicked so that disabled buttons ignore clicks.
 */
package com.example.datacenter.client.screen;

import com.example.datacenter.component.ComponentCondition;
import com.example.datacenter.lifecycle.SalvageBenchBlockEntity;
import com.example.datacenter.lifecycle.SalvageBenchMenu;
import com.example.datacenter.lifecycle.SalvageYields;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

// Salvage bench screen: a part slot, a paste slot, and Strip / Refurbish buttons.
// The buttons are sent to the server as inventory-button ids; the client only
// renders the bench state and sends the matching id.
public class SalvageBenchScreen extends TechPanelScreen<SalvageBenchMenu> {
    /**
     * Both buttons share this x and width, so mouseClicked tests the column once and then picks
     * the row.
     */
    private static final int BUTTON_X = 44;
    private static final int BUTTON_W = 56;
    private static final int BUTTON_H = 14;
    private static final int BUTTON_SALVAGE_Y = 26;
    private static final int BUTTON_REFURBISH_Y = 44;
    /**
     * The progress bar sits below the refurbish button, which ends at 44 + 14 = 58.
     */
    private static final int BAR_Y = 62;
    private static final int INFO_Y = 80;

    public SalvageBenchScreen(SalvageBenchMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 176;
        this.imageHeight = 194;
        this.inventoryLabelY = 90;
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        TechPanel.background(g, leftPos, topPos, imageWidth, imageHeight);
        // Slot frames: the part slot (0) and the paste slot (1) get their own
        // tones, all other slots the accent colour.
        int index = 0;
        for (Slot slot : menu.slots) {
            int accent = index == 0 ? 0xFFE8A33D
                    : index == 1 ? 0xFFB98FE0
                    : index < 8 ? 0xFF4FD1C5
                    : 0xFF4FD1C5;
            TechPanel.slot(g, leftPos + slot.x - 1, topPos + slot.y - 1, accent);
            // index follows menu slot order, so that order decides which frames get the part and
            // paste tones.
            index++;
        }

        SalvageBenchBlockEntity be = menu.getBlockEntity();
        ItemStack part = be.getInventory().getStackInSlot(0);
        int job = be.getClientJob();
        boolean hasPart = !part.isEmpty();
        boolean canRefurbish = hasPart && ComponentCondition.canRefurbish(part);

        String partLabel = Component.translatable("gui.datacenter.salvage.part").getString();
        String pasteLabel = Component.translatable("gui.datacenter.salvage.paste").getString();
        // Labels centred above the part and paste slots.
        g.drawString(font, partLabel, leftPos + 17 + 8 - font.width(partLabel) / 2, topPos + 26 - 10, 0xFF9096A5, false);
        g.drawString(font, pasteLabel, leftPos + 17 + 8 - font.width(pasteLabel) / 2, topPos + 56 - 10, 0xFF9096A5, false);

        // Job codes: 0 = none, 1 = salvage, 2 = refurbish.
        renderButton(g, mouseX, mouseY, BUTTON_SALVAGE_Y, GuiText.tr("gui.datacenter.salvage.button_salvage"),
                hasPart, job == 1);
        renderButton(g, mouseX, mouseY, BUTTON_REFURBISH_Y, GuiText.tr("gui.datacenter.salvage.button_refurbish"),
                canRefurbish, job == 2);

        // With no job the ratio is 0. Otherwise it is progress over the job's duration: progress
        // 30 of 120 gives 0.25.
        float ratio = job == 0 ? 0f
                : (float) be.getClientProgress() / SalvageBenchBlockEntity.jobDuration(job);
        int barColor = job == 2 ? 0xFFB98FE0 : 0xFF4FD1C5;
        TechPanel.bar(g, leftPos + BUTTON_X, topPos + BAR_Y, BUTTON_W, 6, ratio, barColor);

        String info = infoLine(part, job);
        int infoColor = 0xFF9096A5;
        // While a job is running, surface the server's block reason in warn colour.
        if (job != 0 && be.getClientBlockReason() != 0) {
            // blockReasonText returns an empty string for codes outside 1 to 4, so an unknown
            // reason blanks the line.
            info = blockReasonText(be.getClientBlockReason());
            infoColor = 0xFFE8A33D;
        }
        // The info text is given a maximum width of imageWidth - 16, which is 160 px.
        text.draw(g, font, info, leftPos + 8, topPos + INFO_Y, imageWidth - 16, infoColor, true);
    }

    // What the main info line reads depending on what's in the bench.
    private String infoLine(ItemStack part, int job) {
        if (part.isEmpty()) {
            return GuiText.tr("gui.datacenter.salvage.place_part");
        }
        if (job == 2) {
            // This previews the durability fraction the next refurbish would give. A part
            // refurbished twice asks for count 3, and a fraction of 0.6 shows as 60.
            int next = ComponentCondition.refurbishCount(part) + 1;
            return GuiText.tr("gui.datacenter.salvage.refurbishing",
                    Math.round(ComponentCondition.refurbishedDurabilityFraction(next) * 100f));
        }
        if (job == 1) {
            return GuiText.tr("gui.datacenter.salvage.stripping");
        }
        // Idle: preview the strip yield (fixed seed) and the part's condition.
        List<String> parts = new ArrayList<>();
        // A new RandomSource seeded with 0 on every call makes the preview identical from frame to
        // frame.
        for (ItemStack yield : SalvageYields.yieldsFor(part, RandomSource.create(0))) {
            // Yields are formatted as "count name" and joined with ", ", e.g. "2 Copper Ingot, 1
            // Gold Nugget".
            parts.add(yield.getCount() + " " + yield.getHoverName().getString());
        }
        String salvage = GuiText.tr("gui.datacenter.salvage.yields", String.join(", ", parts));
        // Worn-out is checked first, so a worn-out part shows the worn-out note whatever
        // canRefurbish returns.
        if (ComponentCondition.isWornOut(part)) {
            return salvage + "  |  " + GuiText.tr("gui.datacenter.salvage.worn_out");
        }
        if (ComponentCondition.canRefurbish(part)) {
            int next = ComponentCondition.refurbishCount(part) + 1;
            return salvage + "  |  " + GuiText.tr("gui.datacenter.salvage.refurbish_info",
                    Math.round(ComponentCondition.refurbishedDurabilityFraction(next) * 100f));
        }
        // Nothing to refurbish.
        return salvage + "  |  " + GuiText.tr("gui.datacenter.salvage.pristine");
    }

    /**
     * Turns the bench's block-reason codes 1 to 4 into translated messages. Any other value gives
     * an empty string.
     */
    private static String blockReasonText(int reason) {
        String s;
        switch (reason) {
            case 1 -> s = GuiText.tr("gui.datacenter.salvage.block.no_part");
            case 2 -> s = GuiText.tr("gui.datacenter.salvage.block.cannot_refurbish");
            case 3 -> s = GuiText.tr("gui.datacenter.salvage.block.needs_paste");
            case 4 -> s = GuiText.tr("gui.datacenter.salvage.block.bin_full");
            default -> s = "";
        }
        return s;
    }

    private void renderButton(GuiGraphics g, int mouseX, int mouseY, int y, String label, boolean enabled, boolean active) {
        int x = leftPos + BUTTON_X;
        int top = topPos + y;
        boolean hover = enabled && mouseX >= x && mouseX < x + BUTTON_W
                && mouseY >= top && mouseY < top + BUTTON_H;
        // The fill follows a priority of disabled, then active, then hover, then idle. The running
        // job's button therefore stays highlighted even without hover.
        int fill = !enabled ? 0xFF20232C : active ? 0xFF3FBF6F : hover ? 0xFF4FD1C5 : 0xFF2C6E68;
        g.fill(x, top, x + BUTTON_W, top + BUTTON_H, fill);
        int textColor = !enabled ? 0xFF9096A5 : (active || hover) ? 0xFF0A0B0E : 0xFFE7E9EE;
        g.drawString(font, label, x + (BUTTON_W - font.width(label)) / 2, top + 3, textColor, false);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0) {
            int x = leftPos + BUTTON_X;
            // A click outside the shared column, or on a disabled or missing button, falls through
            // to super.
            if (mouseX >= x && mouseX < x + BUTTON_W) {
                SalvageBenchBlockEntity be = menu.getBlockEntity();
                ItemStack part = be.getInventory().getStackInSlot(0);
                // Button ids: 0 = salvage, 1 = refurbish; pressing the button of the
                // job already running sends 2 instead.
                int id = -1;
                // The enable checks repeat renderBg's: Strip needs a non-empty part and Refurbish
                // needs canRefurbish.
                if (mouseY >= topPos + BUTTON_SALVAGE_Y && mouseY < topPos + BUTTON_SALVAGE_Y + BUTTON_H && !part.isEmpty()) {
                    id = be.getClientJob() == SalvageBenchBlockEntity.JOB_SALVAGE ? SalvageBenchMenu.CANCEL_BUTTON : SalvageBenchMenu.SALVAGE_BUTTON;
                } else if (mouseY >= topPos + BUTTON_REFURBISH_Y && mouseY < topPos + BUTTON_REFURBISH_Y + BUTTON_H
                        && ComponentCondition.canRefurbish(part)) {
                    id = be.getClientJob() == SalvageBenchBlockEntity.JOB_REFURBISH ? SalvageBenchMenu.CANCEL_BUTTON : SalvageBenchMenu.REFURBISH_BUTTON;
                }
                if (id != -1) {
                    Minecraft mc = Minecraft.getInstance();
                    if (mc.gameMode != null) {
                        mc.gameMode.handleInventoryButtonClick(menu.containerId, id);
                    }
                    // The click counts as handled even when gameMode is null, so it never reaches
                    // slot handling.
                    return true;
                }
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }
}
