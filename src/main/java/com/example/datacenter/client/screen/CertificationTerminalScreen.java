/*
 * Draws a certification terminal panel from values its block entity holds on the client: the
 * current tier and its hosting bonus, a room summary, a two-by-two grid of the four tiers with a
 * mark for each criterion, and an uptime bar. Every value is read again on each background render,
 * and the screen keeps no state of its own beyond constants.
 */
package com.example.datacenter.client.screen;

import com.example.datacenter.certification.CertificationAudit;
import com.example.datacenter.certification.CertificationTerminalBlockEntity;
import com.example.datacenter.certification.CertificationTerminalMenu;
import com.example.datacenter.certification.CertificationTier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** Shows the certification tier, its hosting bonus, live room metrics, and the criteria met for each tier. */
public class CertificationTerminalScreen extends TechPanelScreen<CertificationTerminalMenu> {

    /**
     * Vertical spacing between criterion lines under a tier heading.
     */
    private static final int LINE = 10;
    /**
     * Horizontal offset between the two grid columns, so the second column starts 134 pixels right
     * of the first.
     */
    private static final int COL_W = 134;

    public CertificationTerminalScreen(CertificationTerminalMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // The panel is 280 by 214 pixels, and the layout offsets below assume this size.
        this.imageWidth = 280;
        this.imageHeight = 214;
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        // Only the title is drawn here; the other text is drawn in renderBg against the absolute
        // leftPos and topPos.
        graphics.drawString(font, this.title, titleLabelX, titleLabelY, -1578514, true);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        TechPanel.background(graphics, leftPos, topPos, imageWidth, imageHeight);

        CertificationTerminalBlockEntity be = this.menu.getBlockEntity();
        // Bit n of this mask is set when criterion n is met, and it is tested against each
        // criterion bit in the grid loop.
        int mask = be.getClientCriteriaMask();
        CertificationTier tier = CertificationTier.ofLevel(be.getClientTierLevel());

        String tierName = Component.translatable(tier.translationKey()).getString();
        // The colour depends on the tier: NONE gets one colour, levels 3 and up get a second, and
        // any other tier gets a third.
        int tierColour = tier == CertificationTier.NONE
                ? -7301467
                : (tier.level >= 3 ? -12599441 : -11546171);
        // The tier name is right-aligned to the panel edge, and its width is capped at whatever
        // the title leaves free so the two never overlap.
        text.drawRight(graphics, font, tierName, leftPos + imageWidth - 8, topPos + 6,
                imageWidth - 22 - font.width(this.title), tierColour, true);

        String bonus = GuiText.tr("gui.datacenter.cert.hosting_bonus",
                Math.round((tier.hostingIncomeMultiplier - 1.0) * 100));
        graphics.drawString(font, bonus, leftPos + 8, topPos + 18,
                tier == CertificationTier.NONE ? -7301467 : -11546171, true);

        String room = GuiText.tr("gui.datacenter.cert.room",
                String.format("%.1f", be.getClientRoomTempC()),
                be.getClientMachines(), be.getClientCoolingUnits(), be.getClientUpsUnits());
        text.draw(graphics, font, room, leftPos + 8, topPos + 28, imageWidth - 16, -7301467, true);

        // Four tiers laid out in a two-by-two grid, each listing its criteria.
        for (int t = 1; t <= 4; t++) {
            // Tiers fill the grid row by row; tier 3 gives col 0 and row 1, so it sits at leftPos
            // + 8 and topPos + 100.
            int col = (t - 1) % 2;
            int row = (t - 1) / 2;
            int x = leftPos + 8 + col * COL_W;
            int y = topPos + 42 + row * 58;
            // A tier counts as reached when the current level is at or above it, so every lower
            // tier is highlighted as well.
            boolean reached = tier.level >= t;
            String head = Component.translatable("certification.tier." + t).getString();
            text.draw(graphics, font, head, x, y, 128,
                    reached ? -12599441 : -1578514, true);
            // The counter starts at 1, so the first criterion sits one LINE below the heading.
            int line = 1;
            for (int bit = 0; bit < 16; bit++) {
                if (CertificationAudit.tierOfCriterion(bit) != t) {
                    continue;
                }
                // A criterion is shown as met when its own bit in the mask is set, whatever tier
                // is currently held.
                boolean ok = (mask & (1 << bit)) != 0;
                String label = Component.translatable("certification.criterion." + bit).getString();
                graphics.drawString(font, ok ? "\u2714" : "\u2718", x, y + line * LINE,
                        ok ? -12599441 : -2075313, false);
                text.draw(graphics, font, label, x + 10, y + line * LINE, 118,
                        ok ? -1578514 : -7301467, false);
                line++;
            }
        }

        // Uptime progress bar toward the required continuous runtime.
        int seconds = be.getClientUptimeSeconds();
        // The required continuous runtime is 600 seconds, which the clock shows as 10:00.
        int required = 600;
        // The ratio is capped at 1 so the bar never overflows; 300 seconds gives 0.5.
        float ratio = Math.min(1.0F, (float) seconds / required);
        int barY = topPos + imageHeight - 20;
        TechPanel.bar(graphics, leftPos + 8, barY, imageWidth - 16, 6, ratio,
                ratio >= 1.0F ? -12599441 : -11546171);
        // Uptime is formatted as minutes:seconds with seconds zero-padded, so 125 seconds shows as
        // 2:05.
        String clock = GuiText.tr("gui.datacenter.cert.clock",
                (seconds / 60) + ":" + String.format("%02d", seconds % 60),
                (required / 60) + ":00");
        text.draw(graphics, font, clock, leftPos + 8, barY - 10, imageWidth - 16, -7301467, true);
    }
}
