package com.example.datacenter.mining;

import com.example.datacenter.Config;
import com.example.datacenter.trading.CoinMarket;
import com.example.datacenter.util.UsdFormat;

import java.time.LocalDate;
import java.util.OptionalDouble;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * What a sale is filled at: a small order gets the day's price, a large one is measured against
 * the day's real traded volume ({@code market.depthImpact}): a whole day's volume fills at half
 * the price, a tenth at about 91 %. The world's price itself never moves.
 */
public final class MarketDepth {
    /** Below this fraction of the price the seller is told the market was thin. */
    private static final double THIN = 0.95;

    private MarketDepth() {
    }

    /** The average USD per coin an order worth {@code orderUsd} at {@code priceUsd} is filled at. */
    public static double fillPrice(CoinMarket coin, LocalDate day, double priceUsd, double orderUsd) {
        double impact = Config.MARKET_DEPTH_IMPACT.get();
        OptionalDouble volume = coin.volumeOn(day);
        if (impact <= 0.0 || orderUsd <= 0.0 || volume.isEmpty() || volume.getAsDouble() <= 0.0) return priceUsd;
        return priceUsd / (1.0 + impact * orderUsd / volume.getAsDouble());
    }

    /** Tells the seller when the fill came in notably below the price. */
    public static void tellIfThin(ServerPlayer player, CoinMarket coin, double priceUsd, double fillPriceUsd,
                                  long gainedCents) {
        if (gainedCents == 0 || priceUsd <= 0.0 || fillPriceUsd >= priceUsd * THIN) return;
        long percent = Math.round(fillPriceUsd / priceUsd * 100.0);
        player.sendSystemMessage(Component.translatable("market.datacenter.thin",
                coin.ticker, percent, UsdFormat.format(gainedCents)).withStyle(ChatFormatting.GOLD));
    }
}
