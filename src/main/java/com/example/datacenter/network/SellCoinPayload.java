package com.example.datacenter.network;

import com.example.datacenter.mining.MarketDepth;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.shop.ShopMenu;
import com.example.datacenter.trading.CoinMarket;
import com.example.datacenter.wallet.Wallet;

import java.time.LocalDate;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * The wallet screen's Sell with a typed amount: sell as much of one coin (by ordinal) as brings
 * in {@code usdCents}, at the market-depth fill price, at most the whole balance.
 */
public record SellCoinPayload(int coin, long usdCents) implements CustomPacketPayload {
    public static final Type<SellCoinPayload> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("datacenter", "sell_coin"));

    public static final StreamCodec<RegistryFriendlyByteBuf, SellCoinPayload> STREAM_CODEC =
        StreamCodec.composite(ByteBufCodecs.VAR_INT, SellCoinPayload::coin,
            ByteBufCodecs.VAR_LONG, SellCoinPayload::usdCents,
            SellCoinPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    /** Server side. A remote shop sells only Bitcoin, like its sell-all buttons. */
    public static void handle(SellCoinPayload payload, IPayloadContext context) {
        if (!(context.player() instanceof ServerPlayer player)
                || !(player.containerMenu instanceof ShopMenu shop)) return;
        CoinMarket coin = CoinMarket.byOrdinal(payload.coin());
        if (coin == null || payload.usdCents() <= 0 || (shop.isRemote() && coin != CoinMarket.BTC)) return;
        LocalDate today = MiningEra.currentDate(player.level());
        double price = coin.priceOrEarliest(today);
        Wallet wallet = Wallet.of(player);
        double balanceUsd = wallet.coins(coin) * price;
        if (price <= 0 || balanceUsd <= 0) return;
        // The order (at the market price) whose proceeds at its own fill price reach the target;
        // proceeds grow with the order, so halve the interval until it is found.
        double target = payload.usdCents() / 100.0;
        double low = 0;
        double high = balanceUsd;
        if (proceeds(coin, today, price, high) > target) {
            for (int i = 0; i < 60; i++) {
                double mid = (low + high) / 2;
                if (proceeds(coin, today, price, mid) < target) low = mid;
                else high = mid;
            }
        }
        double fill = MarketDepth.fillPrice(coin, today, price, high);
        long units = Math.min(wallet.units(coin), (long) Math.ceil(high / price * coin.unitsPerCoin));
        long gained = wallet.sellUnits(coin, units, fill);
        MarketDepth.tellIfThin(player, coin, price, fill, gained);
    }

    /** USD an order worth {@code orderUsd} at the market price brings at its fill price. */
    private static double proceeds(CoinMarket coin, LocalDate today, double price, double orderUsd) {
        return orderUsd / price * MarketDepth.fillPrice(coin, today, price, orderUsd);
    }
}
