package com.example.datacenter.client.screen;

import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.software.OperatingSystem;
import com.example.datacenter.software.SoftwareLabBlockEntity;
import com.example.datacenter.software.SoftwareLabMenu;
import com.example.datacenter.software.SoftwareTooltip;
import com.example.datacenter.util.ByteFormat;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Screen of the {@link SoftwareLabBlockEntity}: two columns listing the
 * offered server and miner operating systems, each row showing whether it is
 * installed or what it costs to port, and a progress panel for the running
 * port job.
 */
public class SoftwareLabScreen extends TechPanelScreen<SoftwareLabMenu> {

    public SoftwareLabScreen(SoftwareLabMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 280;
        // Room for eleven rows per column above the progress panel.
        this.imageHeight = 323;
        // (0, 0) sits on the panel's top-left corner; measured from there.
        this.inventoryLabelY = 223;
        this.inventoryLabelX = 60;
    }

    /** The current in-game date from the mining era, or the real date without a level. */
    private LocalDate today() {
        // Without a level the real date is used, so offerings can still be computed outside a
        // world.
        return minecraft != null && minecraft.level != null
                ? MiningEra.currentDate(minecraft.level)
                : LocalDate.now();
    }

    /** Mining-era beginning for the currently loaded level. */
    private LocalDate worldStart() {
        return minecraft != null && minecraft.level != null
                ? MiningEra.startDate(minecraft.level)
                : MiningEra.LEGACY_START;
    }

    @Override
    protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
        TechPanel.background(g, leftPos, topPos, imageWidth, imageHeight);
        LocalDate today = today();
        int top = topPos + 30;
        g.drawString(font, Component.translatable("gui.datacenter.software.column.server"),
                leftPos + 8, top - 11, 0xFF4FD1C5, false);
        g.drawString(font, Component.translatable("gui.datacenter.software.column.miner"),
                leftPos + 144, top - 11, 0xFF4FD1C5, false);
        // The layout is rebuilt every frame from today's date, so an OS appears or disappears as
        // soon as its offer window changes.
        for (Placed p : layout(today)) {
            drawRow(g, p, today, mouseX, mouseY);
        }
        drawProgress(g);
    }

    /** One OS row in its two-column report grid. */
    private record Placed(OperatingSystem os, int colX, int row) {
    }

    /**
     * The OS report grid: offered server systems fill the left column and
     * offered miner systems the right one, each up to eleven rows; server
     * systems that do not fit take the right column's remaining rows.
     */
    private List<Placed> layout(LocalDate today) {
        List<Placed> placed = new ArrayList<>();
        List<OperatingSystem> overflow = new ArrayList<>();
        int serverRow = 0;
        for (OperatingSystem os : OperatingSystem.forPlatform(
                OperatingSystem.Platform.SERVER)) {
            if (!os.offered(today, worldStart())) {
                continue; // not offered at this date
            }
            // Each column holds at most 11 rows; later server systems queue for the right column.
            if (serverRow < 11) {
                placed.add(new Placed(os, 8, serverRow++));
            } else {
                overflow.add(os);
            }
        }
        int minerRow = 0;
        for (OperatingSystem os : OperatingSystem.forPlatform(
                OperatingSystem.Platform.MINER)) {
            // Miner systems past the eleventh are not shown, and server overflow only gets the
            // rows the miners leave; anything beyond that is not shown.
            if (os.offered(today, worldStart()) && minerRow < 11) {
                placed.add(new Placed(os, 144, minerRow++));
            }
        }
        for (OperatingSystem os : overflow) {
            if (minerRow >= 11) {
                break;
            }
            placed.add(new Placed(os, 144, minerRow++));
        }
        return placed;
    }

    private void drawRow(GuiGraphics g, Placed p, LocalDate today, int mouseX, int mouseY) {
        OperatingSystem os = p.os();
        int x = leftPos + p.colX();
        SoftwareLabBlockEntity lab = menu.getBlockEntity();
        OperatingSystem running = lab.getClientJob();
        // Rows are 15 px apart and drawn 14 px tall; rowAt uses the same geometry and must stay in
        // step with it.
        int y = topPos + 30 + p.row() * 15;
        boolean unlocked = lab.isUnlockedClient(os);
        boolean isRunning = os == running;
        boolean hovered = mouseX >= x && mouseX < x + 128 && mouseY >= y
                && mouseY < y + 15 - 1;

        // Only rows that are not installed highlight on hover, since installed rows ignore clicks.
        int background = isRunning ? 0xFF3A2E12 : (hovered && !unlocked
                ? 0xFF20232C : 0xFF191C24);
        g.fill(x, y, x + 128, y + 15 - 1, background);
        if (isRunning) {
            g.fill(x, y, x + 2, y + 15 - 1, 0xFFE8A33D);
        }

        // Name on the left, fitted to the width the status on the right
        // leaves; installed names turn green.
        int nameColor = isRunning ? 0xFFE8A33D
                : unlocked ? 0xFF3FBF6F : 0xFFE7E9EE;
        // Out-of-support red overrides the installed green, but never the running colour.
        if (unlocked && !isRunning && os.yearsUnsupported(today) > 0.0) {
            nameColor = 0xFFE0554F; // installed but out of support
        }
        String right = unlocked
                ? Component.translatable("gui.datacenter.software.installed").getString()
                : ByteFormat.format(os.researchCostBytes());
        // 114 = 128 wide minus 4 px padding on each side minus a 6 px gap; a 40 px status leaves
        // the name 74 px.
        String name = GuiText.fit(font, os.displayName().getString(),
                114 - font.width(right));
        g.drawString(font, name, x + 4, y + 4, nameColor, false);
        g.drawString(font, right, x + 128 - 4 - font.width(right), y + 4,
                unlocked ? 0xFF3FBF6F : 0xFF9097A5 & 0 | 0xFF9096A5, false);
    }

    /**
     * Progress panel spanning the interior. Idle it shows a hint; while a job
     * runs it shows the port line, the done / cost figures and a progress bar.
     */
    private void drawProgress(GuiGraphics g) {
        int x = leftPos + 8;
        int y = topPos + 201;
        int w = imageWidth - 16;
        g.fill(x, y, x + w, y + 26, 0xFF191C24);

        SoftwareLabBlockEntity lab = menu.getBlockEntity();
        OperatingSystem job = lab.getClientJob();
        if (job == null) {
            g.drawString(font, Component.translatable("gui.datacenter.software.idle"),
                    x + 5, y + 5, 0xFF9096A5, false);
            text.draw(g, font,
                    Component.translatable("gui.datacenter.software.idle.hint").getString(),
                    x + 5, y + 15, w - 10, 0xFF9096A5, false);
            return;
        }

        // The cost is clamped to at least 1 so the ratio never divides by zero; the ratio is
        // capped at 1 once done passes cost.
        long cost = Math.max(1L, lab.getClientJobCost());
        long done = lab.getClientProgressBytes();
        float ratio = Math.min(1.0F, done / (float) cost);
        String figures = ByteFormat.format(done) + " / " + ByteFormat.format(cost);
        // The figures hug the right edge; the port line gets the space left of them.
        text.draw(g, font, Component.translatable(
                        "gui.datacenter.software.porting", job.displayName()).getString(),
                x + 5, y + 4, w - 16 - font.width(figures), 0xFFE8A33D, false);
        TechPanel.bar(g, x + 5, y + 15, w - 10, 6, ratio, 0xFF4FD1C5);
        g.drawString(font, figures, x + w - 5 - font.width(figures), y + 4,
                0xFF9096A5, false);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        renderTooltip(g, mouseX, mouseY);
        // Tooltip for the hovered OS; rows not yet installed add their cost
        // and the click hint.
        OperatingSystem hovered = rowAt(mouseX, mouseY);
        if (hovered != null) {
            // The add calls below require SoftwareTooltip.build to return a modifiable list.
            List<Component> lines = SoftwareTooltip.build(hovered, today());
            if (!menu.getBlockEntity().isUnlockedClient(hovered)) {
                lines.add(Component.empty());
                lines.add(Component.translatable("gui.datacenter.software.cost",
                                ByteFormat.format(hovered.researchCostBytes()))
                        .withStyle(ChatFormatting.GRAY));
                lines.add(Component.translatable("gui.datacenter.software.click_to_port")
                        .withStyle(ChatFormatting.DARK_GRAY));
            }
            g.renderComponentTooltip(font, lines, mouseX, mouseY);
        }
    }

    /** The OS row under the cursor, or null between rows. */
    private OperatingSystem rowAt(int mouseX, int mouseY) {
        // This uses the same layout and date as renderBg, so hit areas match the drawn rows.
        for (Placed p : layout(today())) {
            int x = leftPos + p.colX();
            int y = topPos + 30 + p.row() * 15;
            if (mouseX >= x && mouseX < x + 128 && mouseY >= y && mouseY < y + 15 - 1) {
                return p.os();
            }
        }
        return null;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Clicking an offered OS starts porting it; clicking the running one
        // sends button 900 instead of its ordinal. Installed rows send nothing.
        OperatingSystem clicked = rowAt((int) mouseX, (int) mouseY);
        // Clicks off a row, or with no game mode, fall through to the superclass.
        if (clicked == null || minecraft == null || minecraft.gameMode == null) {
            return super.mouseClicked(mouseX, mouseY, button);
        }
        SoftwareLabBlockEntity lab = menu.getBlockEntity();
        if (lab.isUnlockedClient(clicked)) {
            return true; // already installed
        }
        // Any other OS is sent as its ordinal, so the order of OperatingSystem constants is part
        // of what the server reads from this id.
        int id = clicked == lab.getClientJob()
                ? SoftwareLabMenu.CANCEL_BUTTON
                : clicked.ordinal();
        // This only sends the button id to the server; the server decides whether a port starts or
        // is cancelled.
        minecraft.gameMode.handleInventoryButtonClick(menu.containerId, id);
        return true;
    }
}
