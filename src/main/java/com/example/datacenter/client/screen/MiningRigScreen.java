/*
 * Client screen for a mining rig. renderBg draws the panel, slot frames, the temperature and dust
 * bars and the status lines, all read from the block entity's client-side getters, then the payout
 * toggle and the chain dropdown header. render adds tooltips and the open dropdown list over
 * everything else. mouseClicked tries its handlers in a fixed order: contract tag, software row,
 * overclock dial, payout toggle, then the dropdown. The toggle and chain choices reach the server
 * as inventory button clicks, using ids from MiningRigMenu. The one mutable field, dropdownOpen,
 * is shared by drawing and click handling, so the payout toggle is hidden and ignores clicks while
 * the list is open.
 */
package com.example.datacenter.client.screen;

import com.example.datacenter.Config;
import com.example.datacenter.mining.BitcoinDifficultyHistory;
import com.example.datacenter.mining.ChainSpec;
import com.example.datacenter.mining.MiningAlgorithm;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.mining.MiningRigBlockEntity;
import com.example.datacenter.mining.MiningRigMenu;
import com.example.datacenter.mining.NetworkShare;
import com.example.datacenter.trading.CoinMarket;
import com.example.datacenter.util.ByteFormat;
import com.example.datacenter.util.HashrateFormat;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.OptionalDouble;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/**
 * Tall panel whose rig widgets fill the upper part, with the player inventory below them.
 */
public class MiningRigScreen extends TechPanelScreen<MiningRigMenu> {

    private static final int LINE_HEIGHT = 10;
    private static final int DROPDOWN_WIDTH = 92;
    private static final int DROPDOWN_HEIGHT = 12;
    private static final int DROPDOWN_Y = 6;
    private static final int DROPDOWN_ROW_HEIGHT = 12;
    /**
     * Flipped by clicks on the header; while it is true, any left click that reaches
     * handleDropdownClick closes it and is consumed.
     */
    private boolean dropdownOpen = false;
    // Solo / pool payout toggle (SHA-256 rigs only).
    private static final int PAYOUT_W = 84;
    private static final int PAYOUT_H = 12;

    public MiningRigScreen(MiningRigMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 176;
        this.imageHeight = 302;
        // Puts the inventory label below the software row at topPos + 175 and the overclock dial
        // at topPos + 161.
        this.inventoryLabelY = 198;
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        TechPanel.background(guiGraphics, leftPos, topPos, imageWidth, imageHeight);
        for (Slot slot : menu.slots) {
            // Each frame is drawn one pixel up and left of the slot's item position, so the border
            // sits around the item.
            TechPanel.slot(guiGraphics, leftPos + slot.x - 1, topPos + slot.y - 1, 0xFF4FD1C5);
        }

        MiningRigBlockEntity be = menu.getBlockEntity();
        MiningAlgorithm algorithm = be.getClientAlgorithm();
        long hashrate = be.getClientHashrate();
        float tempC = be.getClientRigTempC();
        int barX = leftPos + 8;
        int barY = topPos + 61;
        int barW = 100;

        // Live temperature bar (green <= 85, amber < 100, red >= 100)
        float heat = (tempC - 20f) / 130f;
        TechPanel.bar(guiGraphics, barX, barY, barW, 6, heat, heatColor(tempC));
        guiGraphics.drawString(font, Math.round(tempC) + "°C", barX + barW + 6, barY - 1, heatColor(tempC), true);
        UpkeepBadge.draw(guiGraphics, font, be.getClientUpkeep(),
                leftPos + imageWidth - 8, barY - 1);

        String rate = GuiText.tr("gui.datacenter.rate_line", formatRatePerHour(be.getClientChain(), be.getClientRatePerHour()));
        // The Dogecoin bonus is appended only for scrypt rigs that currently earn a positive
        // Dogecoin rate.
        if (algorithm == MiningAlgorithm.SCRYPT && be.getClientDogeRatePerHour() > 0L) {
            rate = rate + " (+" + formatDogeBonusPerHour(be.getClientDogeRatePerHour()) + ")";
        }
        String energy = GuiText.tr("gui.datacenter.energy_line", GuiText.compactNumber(roundEnergyForDisplay(be.getClientEnergyStored())),
                GuiText.compactNumber(be.getClientEnergyMax()), be.getClientPowerDemand());
        // For Chia the rig's hashrate value holds plotted space, so it is formatted as bytes
        // instead of as a hashrate.
        String hash = algorithm == MiningAlgorithm.CHIA
                ? GuiText.tr("gui.datacenter.plotted_line", ByteFormat.format(hashrate))
                : GuiText.tr("gui.datacenter.hashrate_line", HashrateFormat.format(hashrate));
        String net = networkLine(algorithm, hashrate);
        String cool = GuiText.cooling(be.getClientMode(), be.getClientRoomTempC(), be.getClientCapacityWatts());
        String air = GuiText.tr("gui.datacenter.intake_exhaust",
                Math.round(be.getClientIntakeTempC()), Math.round(be.getClientExhaustTempC()));
        // The six text lines start 12 px below the temperature bar and are spaced LINE_HEIGHT
        // apart.
        int y = barY + LINE_HEIGHT + 2;
        text.draw(guiGraphics, font, rate, leftPos + 8, y, imageWidth - 16, 0xFF4FD1C5, true);
        text.draw(guiGraphics, font, energy, leftPos + 8, y + LINE_HEIGHT, imageWidth - 16, 0xFFE7E9EE, true);
        text.draw(guiGraphics, font, hash, leftPos + 8, y + LINE_HEIGHT * 2, imageWidth - 16, 0xFFE7E9EE, true);
        text.draw(guiGraphics, font, net, leftPos + 8, y + LINE_HEIGHT * 3, imageWidth - 16, 0xFF9096A5, true);
        text.draw(guiGraphics, font, cool, leftPos + 8, y + LINE_HEIGHT * 4, imageWidth - 16, 0xFF9096A5, true);
        text.draw(guiGraphics, font, air, leftPos + 8, y + LINE_HEIGHT * 5, imageWidth - 16, 0xFF9096A5, true);

        float dustPct = be.getClientDustPercent();
        // The dust bar sits 4 px below the sixth text line, and the filter text goes 12 px under
        // it.
        int dustBarY = y + LINE_HEIGHT * 6 + 4;
        // The dust percentage is scaled from 0–100 down to the bar's 0–1 fraction.
        TechPanel.bar(guiGraphics, barX, dustBarY, barW, 6, dustPct / 100f, dustColor(dustPct));
        guiGraphics.drawString(font, Component.translatable("gui.datacenter.dust", Math.round(dustPct)),
                barX + barW + 6, dustBarY - 1, dustColor(dustPct), true);
        // Filter line under the dust bar.
        float filterPct = be.getClientFilterPercent();
        String filterTxt = GuiText.filter(filterPct);
        text.draw(guiGraphics, font, filterTxt, leftPos + 8, dustBarY + 12, imageWidth - 16, 0xFF9096A5, true);

        // Operating system row and overclock dial.
        SoftwareRow.render(guiGraphics, font,
                leftPos + 8, topPos + 175,
                be.getClientOperatingSystem(), be.getClientReinstallTicks(),
                be.getClientSoftwareChoices(), mouseX, mouseY);
        OverclockDial.render(guiGraphics, font,
                leftPos + 8, topPos + 161,
                be.getClientOverclockStep(), mouseX, mouseY);

        // Drawn last in the background pass, so both sit above the bars and text; the header is
        // drawn whether or not the list is open.
        renderPayoutToggle(guiGraphics, mouseX, mouseY);
        renderDropdownHeader(guiGraphics, algorithm);
    }

    // --- Solo / pool payout toggle (SHA-256 rigs only) ---

    private int payoutX() {
        // Right-aligned with an 8 px margin: 176 - 8 - 84 leaves the toggle 84 px from the panel's
        // left edge.
        return leftPos + imageWidth - 8 - PAYOUT_W;
    }

    private int payoutY() {
        return topPos + 40;
    }

    /**
     * Draws the pool/solo button and, on hover, its tooltip. Mode 0 is pool, mode 1 is solo, and
     * mode 2 is drawn greyed out and is not clickable.
     */
    private void renderPayoutToggle(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Only shown for SHA-256 rigs while the chain dropdown is closed.
        if (dropdownOpen) return;
        if (menu.getBlockEntity().getClientAlgorithm() != MiningAlgorithm.SHA256) return;
        int mode = menu.getBlockEntity().getClientPayoutMode();
        int here = menu.getBlockEntity().getClientSoloBlocksHere();
        int x = payoutX();
        int y = payoutY();
        boolean enabled = mode != 2;
        boolean hover = mouseX >= x && mouseX < x + PAYOUT_W && mouseY >= y && mouseY < y + PAYOUT_H;
        // Pool shows the fee; solo shows how many blocks this rig has found.
        String label = switch (mode) {
            case 0 -> GuiText.tr("gui.datacenter.pool_fee",
                    String.format(Locale.ROOT, "%.0f", Config.POOL_FEE_PERCENT.get()));
            case 1, 2 ->
                    GuiText.tr(here == 1 ? "gui.datacenter.solo_one" : "gui.datacenter.solo_many", here);
            default -> GuiText.tr("gui.datacenter.pool_fee",
                    String.format(Locale.ROOT, "%.0f", Config.POOL_FEE_PERCENT.get()));
        };
        // Falls back to the shorter count label when the text would not fit inside the button's 80
        // px inner width.
        if (font.width(label) > PAYOUT_W - 4) {
            label = GuiText.tr("gui.datacenter.solo_count", here);
        }
        // Frame colour priority: disabled first, then hover, then amber for solo, then teal for
        // pool.
        int frame = !enabled ? 0xFF20232C
                : hover ? 0xFF3FBF6F
                : mode == 1 ? 0xFFE8A33D : 0xFF2C6E68;
        guiGraphics.fill(x, y, x + PAYOUT_W, y + PAYOUT_H, frame);
        int fg = !enabled ? 0xFF9096A5 : hover ? 0xFF0A0B0E : 0xFFE7E9EE;
        guiGraphics.drawString(font, label,
                x + (PAYOUT_W - font.width(label)) / 2, y + 2, fg, false);

        if (hover) {
            java.util.List<Component> tip = new java.util.ArrayList<>();
            tip.add(Component.translatable(mode == 0
                    ? "gui.datacenter.payout.tip_pool"
                    : mode == 1
                    ? "gui.datacenter.payout.tip_solo"
                    : "gui.datacenter.payout.tip_no_pool"));
            if (mode != 0) {
                // Expected time to a block: the 10-minute interval divided by
                // this rig's share of the network.
                java.util.OptionalDouble network = Minecraft.getInstance().level == null
                        ? java.util.OptionalDouble.empty()
                        : BitcoinDifficultyHistory.networkHashrateOn(MiningEra.currentDate(Minecraft.getInstance().level));
                long h = menu.getBlockEntity().getClientHashrate();
                if (network.isPresent() && h > 0L) {
                    // The rig's share of the combined network; e.g. h = 1e15 against a network of
                    // 99e15 gives 0.01, so 10 / 0.01 = 1000 minutes.
                    double share = h / (network.getAsDouble() + h);
                    double minutes = 10.0 / share;
                    // Four significant digits of the percentage, so 0.01 shows as 1.000.
                    String rate = String.format(Locale.ROOT, "%.4g", share * 100.0);
                    // Under 120 minutes shows minutes, under 2880 (two days) shows hours, and
                    // longer shows days; 1000 minutes becomes "16.7" hours.
                    String when = minutes < 120.0
                            ? GuiText.tr("gui.datacenter.payout.minutes", Math.round(minutes))
                            : minutes < 2880.0
                            ? GuiText.tr("gui.datacenter.payout.hours", String.format(Locale.ROOT, "%.1f", minutes / 60.0))
                            : GuiText.tr("gui.datacenter.payout.days", String.format(Locale.ROOT, "%.0f", minutes / 1440.0));
                    tip.add(Component.translatable("gui.datacenter.payout.share", rate, when));
                }
                // Shows this rig's solo block count alongside the total from getClientSoloBlocks.
                tip.add(Component.translatable("gui.datacenter.payout.this_rig",
                        here, menu.getBlockEntity().getClientSoloBlocks()));
                tip.add(Component.translatable("machine.datacenter.owner",
                        menu.getBlockEntity().getClientOwnerName()));
                if (mode == 2) {
                    tip.add(Component.translatable("gui.datacenter.payout.pools_open"));
                }
            } else {
                // In pool mode only the getClientSoloBlocks count is added, with no share
                // estimate.
                tip.add(Component.translatable("gui.datacenter.payout.world_blocks",
                        menu.getBlockEntity().getClientSoloBlocks()));
            }
            guiGraphics.renderComponentTooltip(font, tip, mouseX, mouseY);
        }
    }

    /**
     * Green below 33%, amber from 33%, red from 66%.
     */
    private static int dustColor(float pct) {
        if (pct >= 66f) return 0xFFE0554F;
        if (pct >= 33f) return 0xFFE8A33D;
        return 0xFF3FBF6F;
    }

    private static int heatColor(float tempC) {
        if (tempC >= 100f) return 0xFFE0554F; // red — overheating
        if (tempC > 85f) return 0xFFE8A33D;   // amber — warm
        return 0xFF3FBF6F;                    // green — healthy
    }

    /**
     * Fills the header box with accent lines at its top and bottom edges, plus an arrow showing
     * whether the list is open.
     */
    private void renderDropdownHeader(GuiGraphics guiGraphics, MiningAlgorithm current) {
        int x = dropdownX();
        int y = topPos + DROPDOWN_Y;
        guiGraphics.fill(x, y, x + dropdownWidth(), y + DROPDOWN_HEIGHT, 0xFF20232C);
        guiGraphics.fill(x, y, x + dropdownWidth(), y + 1, 0xFF4FD1C5);
        guiGraphics.fill(x, y + DROPDOWN_HEIGHT - 1, x + dropdownWidth(), y + DROPDOWN_HEIGHT, 0xFF4FD1C5);
        String arrow = dropdownOpen ? " ^" : " v";
        // Leaves 4 px of padding on each side plus room for the arrow.
        int labelMax = dropdownWidth() - 8 - font.width(arrow);
        String label = chainLabel(menu.getBlockEntity().getClientChain());
        // When "name - algorithm" is too wide, only the chain name is shown, trimmed to fit by
        // GuiText.fit.
        if (font.width(label) > labelMax) {
            label = GuiText.fit(font, ChainSpec.of(menu.getBlockEntity().getClientChain()).name(), labelMax);
        }
        guiGraphics.drawString(font, label + arrow, x + 4, y + 2, 0xFFE7E9EE, false);
    }

    /**
     * Builds "name - algorithm", dropping any " (" suffix from the algorithm label; paren > 0
     * keeps the whole label if it starts with " (".
     */
    private static String chainLabel(CoinMarket coin) {
        ChainSpec spec = ChainSpec.of(coin);
        String work = spec.algorithm().getLabel();
        int paren = work.indexOf(" (");
        String short_ = paren > 0 ? work.substring(0, paren) : work;
        return spec.name() + " - " + short_;
    }

    /**
     * Tooltips and the dropdown list are drawn after super.render, so they appear above the slots
     * and items.
     */
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        ContractTag.draw(guiGraphics, font, menu.getBlockEntity(), leftPos + imageWidth, topPos, mouseX, mouseY);
        java.util.List<Component> upkeepTip = UpkeepBadge.tooltip(
                menu.getBlockEntity().getClientUpkeep(),
                leftPos + 8, topPos + 61, imageWidth - 16, mouseX, mouseY);
        if (upkeepTip != null) {
            guiGraphics.renderComponentTooltip(font, upkeepTip, mouseX, mouseY);
        }
        if (dropdownOpen) {
            renderDropdownList(guiGraphics, menu.getBlockEntity().getClientChain());
        }
        java.util.List<Component> swTip = SoftwareRow.tooltip(
                leftPos + 8, topPos + 175,
                menu.getBlockEntity().getClientOperatingSystem(),
                menu.getBlockEntity().getClientSoftwareChoices(),
                mouseX, mouseY, imageWidth - 16);
        if (swTip != null) {
            guiGraphics.renderComponentTooltip(font, swTip, mouseX, mouseY);
        }
    }

    private void renderDropdownList(GuiGraphics guiGraphics, CoinMarket current) {
        int x = listX();
        int w = listWidth();
        List<CoinMarket> values = availableChains();
        int y = topPos + DROPDOWN_Y + DROPDOWN_HEIGHT;
        guiGraphics.pose().pushPose();
        // Lifting the list 400 in depth keeps it above the item icons that super.render has
        // already drawn.
        guiGraphics.pose().translate(0, 0, 400);
        // The backdrop is two pixels taller than the rows, leaving a one-pixel border above and
        // below them.
        guiGraphics.fill(x, y, x + w, y + values.size() * DROPDOWN_ROW_HEIGHT + 2, 0xFF0A0B0E);
        for (int i = 0; i < values.size(); i++) {
            int rowY = y + 1 + i * DROPDOWN_ROW_HEIGHT;
            boolean isSelected = values.get(i) == current;
            guiGraphics.fill(x + 1, rowY, x + w - 1, rowY + DROPDOWN_ROW_HEIGHT,
                    isSelected ? 0xFF2C6E68 : 0xFF20232C);
            ChainSpec spec = ChainSpec.of(values.get(i));
            String right = workLabel(spec);
            // The algorithm name is right-aligned; the chain name is then fitted into whatever
            // width remains, less 14 px.
            guiGraphics.drawString(font, right, x + w - 4 - font.width(right), rowY + 2, 0xFF9096A5, false);
            guiGraphics.drawString(font, GuiText.fit(font, spec.name(), w - 14 - font.width(right)), x + 4, rowY + 2,
                    0xFFE7E9EE, false);
        }
        guiGraphics.pose().popPose();
    }

    private int dropdownX() {
        return leftPos + imageWidth - 8 - dropdownWidth();
    }

    /**
     * At least 92 px, otherwise the space left beside the title with an 8 px gap; a 40 px title
     * gives 176 - 16 - 40 - 8 = 112.
     */
    private int dropdownWidth() {
        int leftInventoryLabelWidth = font.width(title);
        int innerPadding = 8;
        return Math.max(DROPDOWN_WIDTH, imageWidth - 16 - leftInventoryLabelWidth - innerPadding);
    }

    private int listX() {
        return leftPos + 8;
    }

    private int listWidth() {
        return imageWidth - 16;
    }

    private static String workLabel(ChainSpec spec) {
        String work = spec.algorithm().getLabel();
        int paren = work.indexOf(" (");
        return paren > 0 ? work.substring(0, paren) : work;
    }

    /**
     * Uses MiningEra.START_DATE when no level is loaded, and falls back to BTC alone if nothing is
     * selectable on that date, so the list always has at least one entry.
     */
    private List<CoinMarket> availableChains() {
        List<CoinMarket> result = new ArrayList<>();
        Minecraft mc = Minecraft.getInstance();
        LocalDate date = mc.level != null ? MiningEra.currentDate(mc.level) : MiningEra.START_DATE;
        for (ChainSpec spec : ChainSpec.selectableOn(date)) {
            result.add(spec.coin());
        }
        if (result.isEmpty()) {
            result.add(CoinMarket.BTC);
        }
        return result;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the contract tag, payout toggle and dropdown check for the left button; the
        // software row and overclock dial receive clicks from any button.
        if (button == 0 && ContractTag.click(font, menu.getBlockEntity(),
                leftPos + imageWidth, topPos, mouseX, mouseY, menu.containerId)) {
            return true;
        }
        if (SoftwareRow.click(mouseX, mouseY,
                leftPos + 8, topPos + 175,
                menu.getBlockEntity().getClientSoftwareChoices(), menu.containerId)) {
            return true;
        }
        if (OverclockDial.click(mouseX, mouseY,
                leftPos + 8, topPos + 161,
                menu.getBlockEntity().getClientOverclockStep(), menu.containerId,
                MiningRigMenu.OVERCLOCK_DOWN_BUTTON, MiningRigMenu.OVERCLOCK_UP_BUTTON)) {
            return true;
        }
        // Solo/pool toggle; skipped while the chain dropdown is open so the
        // click targets don't overlap.
        if (button == 0 && !dropdownOpen
                && menu.getBlockEntity().getClientPayoutMode() != 2
                && mouseX >= payoutX() && mouseX < payoutX() + PAYOUT_W
                && mouseY >= payoutY() && mouseY < payoutY() + PAYOUT_H) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.gameMode != null) {
                mc.gameMode.handleInventoryButtonClick(menu.containerId, MiningRigMenu.PAYOUT_TOGGLE_BUTTON);
            }
            // The click is consumed even when there is no game mode to send it through.
            return true;
        }
        if (button == 0 && handleDropdownClick(mouseX, mouseY)) {
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Returns true when the click opened, closed or chose from the dropdown. While the list is
     * open, clicks outside both the header and the list just close it.
     */
    private boolean handleDropdownClick(double mouseX, double mouseY) {
        int x = dropdownX();
        int headerY = topPos + DROPDOWN_Y;
        if (mouseX >= x && mouseX < x + dropdownWidth()
                && mouseY >= headerY && mouseY < headerY + DROPDOWN_HEIGHT) {
            dropdownOpen = !dropdownOpen;
            return true;
        }
        if (dropdownOpen) {
            List<CoinMarket> values = availableChains();
            // Matches the first row drawn in renderDropdownList, one pixel below the header.
            int listY = headerY + DROPDOWN_HEIGHT + 1;
            if (mouseX >= listX() && mouseX < listX() + listWidth()
                    && mouseY >= listY && mouseY < listY + values.size() * DROPDOWN_ROW_HEIGHT) {
                // For example, a click 25 px below listY gives 25 / 12 = row 2, the third chain.
                int rowIndex = (int) ((mouseY - listY) / DROPDOWN_ROW_HEIGHT);
                dropdownOpen = false;
                if (rowIndex >= 0 && rowIndex < values.size()) {
                    Minecraft mc = Minecraft.getInstance();
                    if (mc.gameMode != null) {
                        // The server gets CHAIN_BUTTON_BASE plus the chain's ordinal, so the
                        // ordinal order of CoinMarket must match on both sides.
                        mc.gameMode.handleInventoryButtonClick(menu.containerId, MiningRigMenu.CHAIN_BUTTON_BASE + values.get(rowIndex).ordinal());
                    }
                }
                return true;
            }
            dropdownOpen = false;
            return true;
        }
        return false;
    }

    private static String formatDogeBonusPerHour(long koinuPerHour) {
        // Converts at 1e8 koinu per DOGE; 150,000,000 koinu/h prints as 1.50000000 DOGE/h.
        double dogePerHour = koinuPerHour / 1.0e8;
        if (dogePerHour < 0.00000001) {
            return String.format(Locale.ROOT, "%.2e DOGE/h", dogePerHour);
        }
        return String.format(Locale.ROOT, "%.8f DOGE/h", dogePerHour);
    }

    private static String formatRatePerHour(CoinMarket coin, long unitsPerHour) {
        double value = unitsPerHour / coin.unitsPerCoin;
        String symbol = " " + coin.ticker + "/h";
        // A zero rate stays in fixed eight-decimal form; only positive values below 1e-8 coins
        // switch to scientific notation.
        if (unitsPerHour > 0 && value < 0.00000001) {
            return String.format(Locale.ROOT, "%.2e%s", value, symbol);
        }
        return String.format(Locale.ROOT, "%.8f%s", value, symbol);
    }

    // Network size on the current in-game date; Chia reports a netspace in
    // bytes rather than a hashrate.
    private String networkLine(MiningAlgorithm algorithm, long hashrate) {
        Minecraft mc = Minecraft.getInstance();
        // Separate messages for no loaded level, no history for the chain on this date, and a zero
        // or negative network value, shown as the chain having ended.
        if (mc.level == null) return GuiText.tr("gui.datacenter.network.none");
        var date = MiningEra.currentDate(mc.level);
        OptionalDouble network = NetworkShare.historicalOn(menu.getBlockEntity().getClientChain(), date);
        if (network.isEmpty()) return GuiText.tr("gui.datacenter.network.no_chain");
        double value = network.getAsDouble();
        if (value <= 0.0) return GuiText.tr("gui.datacenter.network.ended");
        String formatted = algorithm == MiningAlgorithm.CHIA
                ? ByteFormat.format(value) : HashrateFormat.format(value);
        return GuiText.tr("gui.datacenter.network.value", formatted);
    }
}
