package com.example.datacenter.client.screen;

import com.example.datacenter.asic.AsicMinerBlockEntity;
import com.example.datacenter.asic.AsicMinerMenu;
import com.example.datacenter.mining.ChainSpec;
import com.example.datacenter.mining.MiningAlgorithm;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.mining.NetworkShare;
import com.example.datacenter.trading.CoinMarket;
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
 * ASIC miner panel: a block of status lines (rate, bonus, power, hashrate,
 * network, temperature) and, where the menu has one, a clickable coin
 * selector that cycles through the coins this chassis can mine.
 */
public class AsicMinerScreen extends TechPanelScreen<AsicMinerMenu> {

    /** Height of one status-readout line. */
    private static final int LINE_HEIGHT = 10;
    /** Status lines reserved above the coin selector. */
    private static final int STATUS_LINES = 6;
    /** Height of the coin selector row. */
    private static final int SELECTOR_HEIGHT = 16;
    private static final int SELECTOR_INSET = 8;

    public AsicMinerScreen(final AsicMinerMenu menu, final Inventory playerInventory,
            final Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 176;
        // The panel height follows the menu's player-inventory top, so moving the inventory in the
        // menu resizes the panel and moves its label.
        this.imageHeight = menu.getPlayerInvTop() + 72 + 20;
        this.inventoryLabelY = menu.getPlayerInvTop() - 12;
    }

    private int selectorY() {
        // The selector always sits below STATUS_LINES reserved lines, at 20 + 6 * 10 + 6 = 86 px
        // below topPos, however many status lines are actually drawn.
        return this.topPos + 20 + STATUS_LINES * LINE_HEIGHT + 6;
    }

    @Override
    protected void renderBg(final GuiGraphics guiGraphics, final float partialTick,
            final int mouseX, final int mouseY) {
        TechPanel.background(guiGraphics, this.leftPos, this.topPos,
                this.imageWidth, this.imageHeight);
        for (final Slot slot : this.menu.slots) {
            TechPanel.slot(guiGraphics, this.leftPos + slot.x - 1, this.topPos + slot.y - 1,
                    -11546171);
        }
        AsicMinerBlockEntity be = this.menu.getBlockEntity();
        long hashrate = be.getClientHashrate();
        MiningAlgorithm algorithm = be.getClientAlgorithm();
        CoinMarket chain = be.getClientChain();
        int y = this.topPos + 20;
        int line = 0;
        drawLine(guiGraphics, GuiText.tr("gui.datacenter.rate_line",
                formatPerHour(be.getClientRatePerHour(), chain)), y, line++, -11546171);
        // Outside the default BTC payout mode, show how many blocks this miner has found.
        if (chain == CoinMarket.BTC && be.getClientPayoutMode() != 0) {
            drawLine(guiGraphics,
                    GuiText.tr("gui.datacenter.asic.solo_found", be.getClientSoloBlocksHere()),
                    y, line++, -7301467);
        }
        // Bonus DOGE for Scrypt miners - only shown when it is non-zero.
        if (algorithm == MiningAlgorithm.SCRYPT && be.getClientDogeRatePerHour() > 0) {
            drawLine(guiGraphics, GuiText.tr("gui.datacenter.asic.bonus",
                    formatPerHour(be.getClientDogeRatePerHour(), CoinMarket.DOGE)),
                    y, line++, -11546171);
        }
        drawLine(guiGraphics, GuiText.tr("gui.datacenter.power_line",
                be.getClientPowerDelivered(), be.getSpec().powerDrawWatts()),
                y, line++, -1578514);
        drawLine(guiGraphics, GuiText.tr("gui.datacenter.hashrate_line",
                HashrateFormat.format(hashrate)), y, line++, -1578514);
        drawLine(guiGraphics, networkLine(chain), y, line++, -7301467);
        // The temperature arrives in tenths of a degree. Example: 853 reads as 85.3 °C.
        float tempC = be.getClientTempDeciC() / 10.0F;
        String where = GuiText.coolingWhere(be.getClientMode());
        // At 100 °C and above the red colour is used, from 85 °C the amber one, and below that
        // normal text.
        int tempColor = tempC >= 100.0F ? -2075313
                : tempC >= 85.0F ? -1531075 : -1578514;
        // Liquid-cooled chassis show the water loop (flow/water/hot) instead; a dry loop is always red.
        if (be.getSpec().liquidCooled()) {
            // A flow of zero or less counts as a dry loop.
            boolean dry = be.getClientFlowMb() <= 0;
            where = GuiText.tr("gui.datacenter.water_line",
                    be.getClientFlowMb(), be.getClientWaterMb(), be.getClientHotMb());
            if (dry) {
                tempColor = -2075313;
            }
        }
        // This is the last status line, so the line index is not advanced.
        drawLine(guiGraphics, GuiText.tr("gui.datacenter.temp_line",
                String.format(Locale.ROOT, "%.1f", tempC), where), y, line, tempColor);
        if (this.menu.hasSelectorRow()) {
            renderSelector(guiGraphics, mouseX, mouseY);
        }
    }

    private void drawLine(final GuiGraphics guiGraphics, final String line, final int y,
            final int index, final int color) {
        this.text.draw(guiGraphics, this.font, line,
                this.leftPos + 8, y + LINE_HEIGHT * index, this.imageWidth - 16, color, true);
    }

    @Override
    public void render(final GuiGraphics guiGraphics, final int mouseX, final int mouseY,
            final float partialTick) {
        // The tooltip is drawn after the rest of the screen so that it appears on top.
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        if (selectorHovered(mouseX, mouseY)) {
            String hint = this.menu.getBlockEntity().getSpec().isProgrammable()
                    ? GuiText.tr("gui.datacenter.asic.click_reflash")
                    : GuiText.tr("gui.datacenter.asic.click_switch");
            guiGraphics.renderTooltip(this.font, Component.literal(hint), mouseX, mouseY);
        }
    }

    // --- Coin selector: cycles across every coin the chassis can run ---

    /** Coins selectable on the current date whose algorithm this miner supports. */
    private List<CoinMarket> choices() {
        AsicMinerBlockEntity be = this.menu.getBlockEntity();
        List<CoinMarket> result = new ArrayList<>();
        Minecraft mc = Minecraft.getInstance();
        // With no level loaded, the list is built for MiningEra.START_DATE.
        LocalDate date = mc.level != null
                ? MiningEra.currentDate(mc.level)
                : MiningEra.START_DATE;
        // The list is rebuilt on every call, and its order follows ChainSpec.selectableOn. The
        // click handler relies on that order to pick the next coin.
        for (ChainSpec spec : ChainSpec.selectableOn(date)) {
            if (be.getSpec().supportedAlgorithms().contains(spec.algorithm())) {
                result.add(spec.coin());
            }
        }
        return result;
    }

    /** "name - algorithm", with any bracketed part of the algorithm label dropped. */
    private static String chainLabel(final CoinMarket coin) {
        ChainSpec spec = ChainSpec.of(coin);
        String work = spec.algorithm().getLabel();
        // The check is bracket > 0, so a label that begins with " (" is kept whole. Example: "X
        // (Y)" becomes "X".
        int bracket = work.indexOf(" (");
        return spec.name() + " - " + (bracket > 0 ? work.substring(0, bracket) : work);
    }

    /** The selector only highlights and takes clicks when there is more than one coin to choose from. */
    private boolean selectorHovered(final double mouseX, final double mouseY) {
        // Because of this check, any caller that gets true knows there are at least two choices.
        if (!this.menu.hasSelectorRow() || choices().size() <= 1) {
            return false;
        }
        int x = this.leftPos + SELECTOR_INSET;
        int y = selectorY();
        int w = this.imageWidth - SELECTOR_INSET * 2;
        return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + SELECTOR_HEIGHT;
    }

    private void renderSelector(final GuiGraphics guiGraphics, final int mouseX,
            final int mouseY) {
        int x = this.leftPos + SELECTOR_INSET;
        int y = selectorY();
        int w = this.imageWidth - SELECTOR_INSET * 2;
        boolean hot = selectorHovered(mouseX, mouseY);
        guiGraphics.fill(x, y, x + w, y + SELECTOR_HEIGHT, hot ? -12599441 : -13865368);
        String chainText = chainLabel(this.menu.getBlockEntity().getClientChain());
        String label = GuiText.tr("gui.datacenter.asic.mining", chainText);
        // When the full "mining" text is too wide, only the chain label is drawn, trimmed to fit.
        if (this.font.width(label) > w - 8) {
            label = GuiText.fit(this.font, chainText, w - 8);
        }
        guiGraphics.drawString(this.font, label, x + 4, y + 4,
                hot ? -16119026 : -1578514, false);
    }

    /** A left click on the selector switches coin. */
    @Override
    public boolean mouseClicked(final double mouseX, final double mouseY, final int button) {
        if (button == 0 && handleSelectorClick(mouseX, mouseY)) {
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    /** Cycles to the next coin; when the current one is not in the list, back to the head of the list. */
    private boolean handleSelectorClick(final double mouseX, final double mouseY) {
        if (!selectorHovered(mouseX, mouseY)) {
            return false;
        }
        List<CoinMarket> options = choices();
        // A current coin missing from the list gives index -1, and (-1 + 1) % size picks the first
        // entry. The size is at least 2 here, so the modulo never divides by zero.
        int index = options.indexOf(this.menu.getBlockEntity().getClientChain());
        CoinMarket next = options.get((index + 1) % options.size());
        Minecraft mc = Minecraft.getInstance();
        // The click counts as handled even when no game mode exists to send it.
        if (mc.gameMode != null) {
            // Button ids from 300 upwards select a coin by ordinal.
            mc.gameMode.handleInventoryButtonClick(this.menu.containerId,
                    AsicMinerMenu.CHAIN_BUTTON_BASE + next.ordinal());
        }
        return true;
    }

    /**
     * Locale-independent coin rate per hour at 8 decimals; a non-zero rate below
     * 0.00000001 switches to scientific notation so it does not read as zero.
     */
    private static String formatPerHour(final long unitsPerHour, final CoinMarket coin) {
        // A zero rate fails the unitsPerHour > 0 test below, so it prints in fixed notation as
        // 0.00000000.
        double perHour = unitsPerHour / coin.unitsPerCoin;
        String suffix = " " + coin.ticker + "/h";
        if (unitsPerHour > 0 && perHour < 0.00000001D) {
            return String.format(Locale.ROOT, "%.2e%s", perHour, suffix);
        }
        return String.format(Locale.ROOT, "%.8f%s", perHour, suffix);
    }

    /**
     * The network line: the chain's historical network hashrate on the current
     * date, or a placeholder when there is no level, no chain data yet, or the
     * chain's network has ended.
     */
    private String networkLine(final CoinMarket chain) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            return GuiText.tr("gui.datacenter.network.none");
        }
        LocalDate date =
                MiningEra.currentDate(mc.level);
        OptionalDouble historical =
                NetworkShare.historicalOn(chain, date);
        if (historical.isEmpty()) {
            return GuiText.tr("gui.datacenter.network.no_chain");
        }
        double networkHps = historical.getAsDouble();
        // A historical rate of zero or below is shown as the chain having ended, not as a number.
        if (networkHps <= 0) {
            return GuiText.tr("gui.datacenter.network.ended");
        }
        return GuiText.tr("gui.datacenter.network.value", HashrateFormat.format(networkHps));
    }
}
