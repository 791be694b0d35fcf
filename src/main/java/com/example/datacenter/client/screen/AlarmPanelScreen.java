/*
 * Draws a read-only list of the incidents held by the menu's block entity, redrawn in full on
 * every frame in renderBg. The header shows a count that is right-aligned and colored by state.
 * Below it come up to six two-line rows: a colored marker, the type name, a time readout, then the
 * location and the fix text. Any incidents past six are summarised in one trailing line. timeText
 * and clock turn the incident's timing into m:ss strings, and colorFor picks each row's marker
 * color from the incident type.
 */
package com.example.datacenter.client.screen;

import com.example.datacenter.incident.AlarmPanelMenu;
import com.example.datacenter.incident.Incident;
import com.example.datacenter.incident.IncidentType;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** Read-only incident feed, backed by the shared tech-panel chrome. */
public class AlarmPanelScreen extends TechPanelScreen<AlarmPanelMenu> {

    /**
     * Only this many rows are drawn, and the rest are counted in the overflow line.
     */
    private static final int MAX_ROWS = 6;
    /**
     * Each row holds two text lines, at y and y + 10, with a gap before the next row.
     */
    private static final int ROW_H = 21;
    private static final int LIST_TOP = 34;

    public AlarmPanelScreen(final AlarmPanelMenu menu, final Inventory playerInventory,
            final Component title) {
        super(menu, playerInventory, title);
        // The size is set here, before init runs, so the screen centres the panel using these
        // dimensions.
        this.imageWidth = 236;
        this.imageHeight = 202;
    }

    @Override
    protected void renderLabels(final GuiGraphics g, final int mouseX, final int mouseY) {
        // Only the title is drawn, so no player-inventory label appears on this panel.
        g.drawString(this.font, this.title, this.titleLabelX, this.titleLabelY, -1578514, true);
    }

    @Override
    protected void renderBg(final GuiGraphics g, final float partialTick, final int mouseX, final int mouseY) {
        TechPanel.background(g, this.leftPos, this.topPos, this.imageWidth, this.imageHeight);
        List<Incident> incidents = this.menu.getBlockEntity().getIncidents();
        // Without a client level, now is 0, and the time texts are computed against tick 0.
        long now = this.minecraft != null && this.minecraft.level != null ? this.minecraft.level.getGameTime() : 0L;
        String count = incidents.isEmpty()
                ? Component.translatable("gui.datacenter.alarm_panel.all_clear").getString()
                : Component.translatable("gui.datacenter.alarm_panel.open", incidents.size()).getString();
        // There are three header colors: one for an empty list, one for an acknowledged list and
        // one for an unacknowledged list.
        int countColor = incidents.isEmpty()
                ? -12599441
                : this.menu.getBlockEntity().isAcknowledged() ? -1531075 : -2075313;
        // The text is right-aligned, with its x set to the panel's right edge minus 8 minus the
        // text width.
        g.drawString(this.font, count, this.leftPos + this.imageWidth - 8 - this.font.width(count),
                this.topPos + 6, countColor, true);
        if (incidents.isEmpty()) {
            String hint = Component.translatable("gui.datacenter.alarm_panel.idle").getString();
            g.drawString(this.font, hint, this.leftPos + 8, this.topPos + LIST_TOP, -7301467, false);
            // With no incidents, the rows and the overflow line are skipped.
            return;
        }
        // Example: with 9 incidents, 6 rows are drawn and the overflow line reports 3 more.
        int rows = Math.min(MAX_ROWS, incidents.size());
        for (int i = 0; i < rows; i++) {
            Incident incident = incidents.get(i);
            int y = this.topPos + LIST_TOP + i * ROW_H;
            int color = colorFor(incident.type());
            g.fill(this.leftPos + 8, y + 1, this.leftPos + 13, y + 6, color);
            String name = Component.translatable(incident.type().translationKey()).getString();
            String right = timeText(incident, now);
            g.drawString(this.font, right, this.leftPos + this.imageWidth - 8 - this.font.width(right),
                    y, -7301467, false);
            // The name's width is capped so it stops 6 px before the right-aligned time text.
            this.text.draw(g, this.font, name, this.leftPos + 18, y,
                    this.imageWidth - 26 - this.font.width(right) - 6, -1578514, false);
            // An incident without a position is shown with the site-wide label instead of
            // coordinates.
            String where = incident.pos() == null
                    ? Component.translatable("incident.datacenter.site").getString()
                    : incident.pos().getX() + " " + incident.pos().getY() + " " + incident.pos().getZ();
            String fix = Component.translatable(incident.type().fixKey()).getString();
            String second = where + "  -  " + fix;
            this.text.draw(g, this.font, second, this.leftPos + 18, y + 10,
                    this.imageWidth - 26, -7301467, false);
        }
        if (incidents.size() > rows) {
            String more = Component.translatable("gui.datacenter.alarm_panel.more",
                    incidents.size() - rows).getString();
            // The overflow line sits in the slot right after the last drawn row.
            g.drawString(this.font, more, this.leftPos + 8, this.topPos + LIST_TOP + rows * ROW_H,
                    -1531075, false);
        }
    }

    /**
     * A remaining time of zero or more shows a countdown with the "left" label, so 0 still reads
     * "0:00". A negative remaining time shows the incident's age instead.
     */
    private static String timeText(final Incident incident, final long now) {
        int remaining = incident.remainingSeconds(now);
        if (remaining >= 0) {
            return GuiText.tr("gui.datacenter.alarm_panel.left", clock(remaining));
        }
        return clock(incident.ageSeconds(now));
    }

    private static String clock(final int seconds) {
        // Minutes are not wrapped into hours: 125 gives "2:05" and 3700 gives "61:40".
        return seconds / 60 + ":" + String.format("%02d", seconds % 60);
    }

    private static int colorFor(final IncidentType type) {
        return switch (type) {
            // These two types share the header's acknowledged color, and every other type uses the
            // unacknowledged color.
            case GRID_OUTAGE, DDOS -> -1531075;
            default -> -2075313;
        };
    }
}
