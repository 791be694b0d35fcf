package com.example.datacenter.client.screen;

import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.network.SellCoinPayload;
import com.example.datacenter.shop.ShopCatalog;
import com.example.datacenter.shop.ShopGroup;
import com.example.datacenter.shop.ShopMenu;
import com.example.datacenter.trading.CoinMarket;
import com.example.datacenter.util.CoinFormat;
import com.example.datacenter.util.UsdFormat;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalDouble;
import java.util.function.Function;
import java.util.function.LongSupplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.Nullable;

/**
 * Wallet tab: balances for coins that have a price on today's date, the USD
 * balance, and an amount box for selling.
 */
public class WalletScreen extends ShopChromeScreen {

    /** Display rows: coin id, label, colour, and balance/price accessors.
     *  Built from {@link CoinMarket} in enum order. */
    private record Coin(
            int id, String label, int color,
            LongSupplier balanceUnits,
            double unitsPerCoin,
            Function<LocalDate, OptionalDouble> price,
            /** Offset from {@link ShopCatalog#buttonBase()} of this coin's sell-all button. */
            int sellAllButtonOffset
    ) {
        /**
         * Converts raw units to whole-coin amounts, for example 150 units at 100 per coin gives
         * 1.5.
         */
        double balance() { return balanceUnits.getAsLong() / unitsPerCoin; }
    }

    private static final int ROW_Y = 6, ROW_H = 14;
    private static final int SELL_MIN_W = 32, SELL_H = 11;

    private final List<Coin> coins;

    public WalletScreen(ShopMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        List<Coin> built = new ArrayList<>();
        for (CoinMarket coin : CoinMarket.values())
            built.add(new Coin(coin.ordinal(), coin.ticker, colourOf(coin),
                    () -> menu.getClientUnits(coin), coin.unitsPerCoin, coin::priceOn,
                    coin.ordinal()));
        coins = List.copyOf(built);
    }

    /** Row colour per coin. Exhaustive switch: a coin added to {@link CoinMarket}
     *  fails compilation here until it gets a colour. */
    private static int colourOf(CoinMarket coin) {
        return switch (coin) {
            case BTC, XMR, DOGE, RVN -> -1531075;
            case ETH, BCH -> -11546171;
            case KAS, ZEC -> -4616224;
            case XCH, ETC, ERG -> -12599441;
            case LTC -> -1578514;
        };
    }

    @Override protected @Nullable ShopGroup activeGroup() { return null; }
    @Override protected ShopChromeScreen.Action activeAction() { return ShopChromeScreen.Action.WALLET; }

    /** Coins with a price on today's date, each paired with that price; recomputed on every call
     *  so rendering and hit-testing agree on one row list. Empty when no level is loaded. */
    private List<Object[]> launchedCoins() {
        var mc = Minecraft.getInstance();
        var date = mc.level != null ? MiningEra.currentDate(mc.level) : null;
        List<Object[]> result = new ArrayList<>();
        // With no level, no coin rows are shown, only the placeholder and the USD balance.
        if (date == null) return result;
        for (Coin coin : coins) {
            var price = coin.price().apply(date);
            // Unlaunched coins are skipped, so row position differs from coin id. Hit-testing has
            // to walk this same filtered list.
            if (price.isPresent()) result.add(new Object[]{coin, price.getAsDouble()});
        }
        return result;
    }

    /** Height of the sell-amount EditBox. */
    private static final int AMOUNT_BOX_H = 12;

    private EditBox amountBox;

    /** Top of the amount box, pinned near the bottom of the content area. */
    private int amountBoxY() { return contentTop() + 223 - AMOUNT_BOX_H - 8; }

    @Override protected void init() {
        super.init();
        amountBox = new EditBox(font, contentLeft() + 6, amountBoxY(), 198, AMOUNT_BOX_H, Component.empty());
        amountBox.setMaxLength(24);
        amountBox.setHint(Component.translatable("shop.wallet.amount").withStyle(ChatFormatting.DARK_GRAY));
        amountBox.setResponder(text -> amountBox.setTextColor(
                parseAmount(text) == null && !text.isBlank() ? -2075313 : -12599441));
        addRenderableWidget(amountBox);
    }

    /** Parse the USD box: accepts "12.5" or "12" for $12.50 / $12. Returns null when
     *  blank or not a positive number. */
    private static @Nullable Double parseAmount(String text) {
        String trimmed = text.trim();
        if (trimmed.isEmpty()) return null;
        try {
            double value = Double.parseDouble(trimmed);
            // A NaN parse fails the > 0 test and is rejected along with zero and negatives.
            return value > 0 ? value : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Sell button width for the translated label. */
    private int sellW() {
        return buttonWidth(SELL_MIN_W, Component.translatable("shop.sell.button").getString());
    }

    @Override protected void renderContent(GuiGraphics graphics, int x, int y, int mouseX, int mouseY, float partialTick) {
        List<Object[]> launched = launchedCoins();
        int rowY = y + ROW_Y;
        for (Object[] row : launched) {
            Coin coin = (Coin) row[0];
            double price = (double) row[1];
            double balance = coin.balance();
            graphics.drawString(font, coin.label(), x + 6, rowY + 2, coin.color(), false);
            String amount = CoinFormat.coin(balance);
            String usd = UsdFormat.format(Math.round(balance * price * 100));
            // The sell button's right edge is 6 px inside the 210 px content width.
            int sellX = x + 210 - 6 - sellW();
            int usdX = sellX - 6 - font.width(usd);
            // Clip the amount to the space between the coin name and the USD value.
            int amountRoom = usdX - 6 - (x + 36);
            graphics.drawString(font,
                    font.plainSubstrByWidth(amount, Math.max(0, amountRoom)),
                    x + 36, rowY + 2, -1578514, false);
            graphics.drawString(font, usd, usdX, rowY + 2, -7301467, false);
            // Disabled when the balance is zero. contentClicked applies the same check before
            // selling.
            button(graphics, sellX, rowY, sellW(), SELL_H, Component.translatable("shop.sell.button").getString(),
                    coin.balanceUnits().getAsLong() > 0, mouseX, mouseY);
            rowY += ROW_H;
        }
        // A placeholder row keeps the USD separator below the first row slot.
        if (launched.isEmpty()) {
            graphics.drawString(font, Component.translatable("shop.wallet.none").getString(), x + 6, rowY + 2, -7301467, false);
            rowY += ROW_H;
        }

        // USD balance.
        graphics.fill(x + 6, rowY + 2, x + 210 - 6, rowY + 3, -16119026);
        graphics.drawString(font, "USD", x + 6, rowY + 7, -12599441, false);
        String total = UsdFormat.format(menu.getClientUsdCents());
        graphics.drawString(font, total, x + 210 - 6 - font.width(total), rowY + 7, -12599441, false);

        // The amount box pinned to the bottom of the content area.
        graphics.drawString(font, Component.translatable("shop.wallet.amount.label").getString(),
                x + 6, amountBoxY() - 11, -7301467, false);
        amountBox.render(graphics, mouseX, mouseY, partialTick);
    }

    @Override protected boolean contentClicked(double mouseX, double mouseY, int button) {
        int x = contentLeft();
        int sellX = x + 210 - 6 - sellW();
        // The column test uses the same sellX formula as renderContent, so the two stay aligned.
        if (mouseX < sellX || mouseX >= sellX + sellW()) return false;
        // The row under the cursor, using the same launchedCoins() list renderContent drew from.
        int rowY = contentTop() + ROW_Y;
        for (Object[] row : launchedCoins()) {
            // Only the 11 px button band counts as a hit. The 3 px between rows falls through to
            // the next row and finally returns false.
            if (mouseY >= rowY && mouseY < rowY + SELL_H) {
                Coin coin = (Coin) row[0];
                // A click on a zero-balance row is consumed without selling anything.
                if (coin.balanceUnits().getAsLong() > 0) sell(coin);
                return true;
            }
            rowY += ROW_H;
        }
        return false;
    }

    private void sell(Coin coin) {
        var mc = Minecraft.getInstance();
        String typed = amountBox.getValue();
        if (typed.isBlank()) {
            // No amount typed: sell all of this coin through its menu button.
            if (mc.gameMode != null)
                mc.gameMode.handleInventoryButtonClick(menu.containerId,
                        ShopCatalog.buttonBase() + coin.sellAllButtonOffset());
        } else {
            Double usdAmount = parseAmount(typed);
            if (usdAmount == null) return;   // invalid input: the box already shows it red
            // For example, 12.5 becomes 1250 cents. Positive input under half a cent rounds to 0
            // and is not sent.
            long usdCentsTarget = Math.round(usdAmount * 100);
            if (usdCentsTarget > 0)
                PacketDistributor.sendToServer(
                        new SellCoinPayload(coin.id(), usdCentsTarget));
        }
    }

    @Override public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // While the box has focus it swallows all other keys. This stops the inventory key from
        // closing the screen mid-typing.
        if (keyCode != 256 && amountBox.isFocused()) {  // everything but Escape into the box
            amountBox.keyPressed(keyCode, scanCode, modifiers);
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }
}
