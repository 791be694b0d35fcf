/*
 * Shows a technician's wage and current skills. Below them is one row for each skill he lacks,
 * with the training cost, the wage increase and a Train button at the right. lacking() rebuilds
 * the rows from TechnicianSkill.values() on every draw and every click, so row i names the same
 * skill in both as long as his skills don't change in between. A click on a row's button sends
 * that skill's ordinal to the server as a button id.
 */
package com.example.datacenter.client.screen;

import com.example.datacenter.staff.TechnicianEntity;
import com.example.datacenter.staff.TechnicianMenu;
import com.example.datacenter.staff.TechnicianSkill;
import com.example.datacenter.util.UsdFormat;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * A technician's training: his wage and skills, and for each skill he lacks what the training
 * costs and what it adds to his wage, with a Train button.
 */
public class TechnicianScreen extends TechPanelScreen<TechnicianMenu> {

    private static final int ROWS_Y = 44;
    private static final int ROW_H = 14;
    private static final int BTN_W = 40;
    private static final int BTN_H = 12;

    public TechnicianScreen(final TechnicianMenu menu, final Inventory playerInventory,
            final Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 280;
        // The panel reserves a row for every skill, even those already learned. With 5 skills the
        // height is 44 + 5 × 14 + 4 = 118.
        this.imageHeight = ROWS_Y + TechnicianSkill.COUNT * ROW_H + 4;
    }

    @Override
    protected void renderLabels(final GuiGraphics g, final int mouseX, final int mouseY) {
        // This replaces the base labels so only the title shows, with no inventory caption.
        g.drawString(this.font, this.title, this.titleLabelX, this.titleLabelY, TEXT_COLOR, true);
    }

    /** The skills he lacks, one row each. */
    private List<TechnicianSkill> lacking() {
        return Arrays.stream(TechnicianSkill.values())
                .filter(skill -> !this.menu.getTechnician().has(skill)).toList();
    }

    @Override
    protected void renderBg(final GuiGraphics g, final float partialTick, final int mouseX,
            final int mouseY) {
        TechPanel.background(g, this.leftPos, this.topPos, this.imageWidth, this.imageHeight);
        TechnicianEntity tech = this.menu.getTechnician();
        int x = this.leftPos + 8;
        this.text.draw(g, this.font, GuiText.tr("gui.datacenter.technician.wage",
                UsdFormat.format(tech.wageCents())), x, this.topPos + 20, this.imageWidth - 16, TEXT_COLOR, true);
        // Names are joined with commas. When he has no skills the string is empty and the
        // no-skills text is shown instead.
        String skills = tech.getSkills().stream().map(skill -> GuiText.tr(skill.translationKey()))
                .collect(Collectors.joining(", "));
        this.text.draw(g, this.font, GuiText.tr("gui.datacenter.technician.skills",
                skills.isEmpty() ? GuiText.tr("gui.datacenter.technician.no_skills") : skills),
                x, this.topPos + 30, this.imageWidth - 16, MUTED_COLOR, false);

        // Whether a teacher is on site goes into trainingCostFor, so the cost shown on each row
        // changes with it.
        boolean teacher = this.menu.teacherOnSite();
        String label = GuiText.tr("gui.datacenter.technician.train");
        List<TechnicianSkill> rows = lacking();
        for (int i = 0; i < rows.size(); i++) {
            TechnicianSkill skill = rows.get(i);
            // Row i starts at topPos + 44 + 14i. The 12-pixel button leaves a 2-pixel gap before
            // the next row.
            int by = buttonY(i);
            this.text.draw(g, this.font, GuiText.tr("gui.datacenter.technician.course",
                    GuiText.tr(skill.translationKey()), UsdFormat.format(tech.trainingCostFor(skill, teacher)),
                    UsdFormat.format(tech.wageIncreaseIfLearned(skill))),
                    x, by + 2, this.imageWidth - 20 - BTN_W, TEXT_COLOR, false);
            int bx = buttonX();
            boolean hover = overButton(mouseX, mouseY, i);
            // The fill colour switches while the mouse is over this row's button.
            g.fill(bx, by, bx + BTN_W, by + BTN_H, hover ? -12599441 : -13865368);
            g.drawString(this.font, label, bx + (BTN_W - this.font.width(label)) / 2, by + 2,
                    hover ? -16119026 : -1578514, false);
        }
    }

    private int buttonX() {
        // The button's right edge sits 8 pixels inside the panel's right edge, at leftPos + 232
        // for this 280-pixel panel.
        return this.leftPos + this.imageWidth - 8 - BTN_W;
    }

    private int buttonY(final int row) {
        return this.topPos + ROWS_Y + row * ROW_H;
    }

    private boolean overButton(final double mouseX, final double mouseY, final int row) {
        // The bounds are half-open and recomputed from the current leftPos and topPos, so hits
        // follow the panel when it moves.
        return mouseX >= buttonX() && mouseX < buttonX() + BTN_W
                && mouseY >= buttonY(row) && mouseY < buttonY(row) + BTN_H;
    }

    @Override
    public boolean mouseClicked(final double mouseX, final double mouseY, final int button) {
        // Only the primary button trains; other buttons fall through to the base handling.
        if (button == 0) {
            List<TechnicianSkill> rows = lacking();
            for (int i = 0; i < rows.size(); i++) {
                if (overButton(mouseX, mouseY, i)) {
                    Minecraft mc = Minecraft.getInstance();
                    if (mc.gameMode != null) {
                        // The id sent is the skill's ordinal, so reordering TechnicianSkill
                        // changes which id each skill sends.
                        mc.gameMode.handleInventoryButtonClick(this.menu.containerId, rows.get(i).ordinal());
                    }
                    return true;
                }
            }
        }
        // Clicks off the Train buttons go to the base screen for normal slot handling.
        return super.mouseClicked(mouseX, mouseY, button);
    }
}
