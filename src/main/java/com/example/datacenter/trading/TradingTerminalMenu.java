/*
 * A slotless menu that trades each CoinMarket coin against the wallet's USD through button clicks.
 * On the server, a button id decodes into a coin and an action. The trade is priced at the current
 * date's quote, adjusted through MarketDepth and reduced by FEE, and the wallet is changed
 * directly. Balances reach the client through chunked data slots, one long for USD cents followed
 * by one per coin in ordinal order, and are copied into clientUsdCents and clientUnits for the
 * screen.
 */
package com.example.datacenter.trading;

import com.example.datacenter.mining.MarketDepth;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModMenuTypes;
import com.example.datacenter.util.ChunkedContainerData;
import com.example.datacenter.wallet.Wallet;

import java.time.LocalDate;
import java.util.OptionalDouble;
import java.util.function.ToLongFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Menu behind the trading terminal: sells and buys coins against the wallet's USD at the day's
 * historical price, filled through {@link MarketDepth}, less the terminal's fee.
 */
public class TradingTerminalMenu extends AbstractContainerMenu {
    /** The terminal's share of every trade. */
    public static final double FEE = 0.01;
    /** USD cents of the fixed buy buttons (actions 3, 4, 5). */
    private static final long[] BUY_CENTS = {10_000L, 100_000L, 1_000_000L};

    private final Level level;
    private final Player player;
    private final ContainerLevelAccess access;
    /**
     * Client copies of each coin's balance, indexed by ordinal; they are set by the data slots and
     * stay zero until the first sync.
     */
    private final long[] clientUnits = new long[CoinMarket.values().length];
    private long clientUsdCents;

    public TradingTerminalMenu(int id, Inventory inv, BlockPos pos) {
        super(ModMenuTypes.TRADING_TERMINAL.get(), id);
        this.level = inv.player.level();
        this.player = inv.player;
        this.access = ContainerLevelAccess.create(level, pos);
        // The slot order, USD first and then coins by ordinal, must be the same on both sides,
        // which holds because the client menu runs this same constructor.
        var data = ChunkedContainerData.builder()
                .addLong(() -> walletLong(Wallet::getUsdCents), v -> clientUsdCents = v);
        for (CoinMarket coin : CoinMarket.values()) {
            data.addLong(() -> walletLong(w -> w.units(coin)), v -> clientUnits[coin.ordinal()] = v);
        }
        addDataSlots(data.build());
    }

    /** Client side: reads the terminal's position. */
    public TradingTerminalMenu(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        this(id, inv, buf.readBlockPos());
    }

    private long walletLong(ToLongFunction<Wallet> getter) {
        // Only the server reads the wallet. On the client these suppliers yield 0, and the synced
        // values arrive through the setters instead.
        return level instanceof ServerLevel ? getter.applyAsLong(Wallet.of(player)) : 0L;
    }

    public long getClientUnits(CoinMarket coin) {
        return clientUnits[coin.ordinal()];
    }

    public long getClientUsdCents() {
        return clientUsdCents;
    }

    /**
     * Button id {@code coinOrdinal * 10 + action}: 0 sell 10 %, 1 sell 50 %, 2 sell all, 3 buy
     * $100, 4 buy $1,000, 5 buy $10,000, 6 buy with the whole USD balance.
     */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (player.level().isClientSide) {
            return true;
        }
        // Negative ids are rejected before dividing. For example, id 23 gives coin ordinal 2 and
        // action 3, a $100 buy.
        CoinMarket coin = id < 0 ? null : CoinMarket.byOrdinal(id / 10);
        int action = id % 10;
        if (coin == null || action > 6) {
            return false;
        }
        LocalDate today = MiningEra.currentDate(player.level());
        OptionalDouble quote = coin.priceOn(today);
        // A coin with no quote yet, or a non-positive one, refuses the trade; the buy path below
        // divides by a fill derived from this price.
        if (quote.isEmpty() || quote.getAsDouble() <= 0) {
            return false;
        }
        double price = quote.getAsDouble();
        Wallet wallet = Wallet.of(player);
        if (action < 3) {
            long held = wallet.units(coin);
            // This is integer division: with 25 units held, action 0 sells 2 and action 1 sells
            // 12, so a tiny balance can round to zero and be refused.
            long units = action == 0 ? held / 10 : action == 1 ? held / 2 : held;
            if (units <= 0L) {
                return false;
            }
            // The order size given to fillPrice is the sale's USD value at the quote, units /
            // unitsPerCoin * price.
            double fill = MarketDepth.fillPrice(coin, today, price, units / coin.unitsPerCoin * price);
            long gained = wallet.sellUnits(coin, units, fill * (1 - FEE));
            if (player instanceof ServerPlayer sp) {
                MarketDepth.tellIfThin(sp, coin, price, fill, gained);
            }
            return true;
        }
        long usd = wallet.getUsdCents();
        // Fixed buttons are capped at the balance, so with $50 the $100 button spends $50; action
        // 6 spends everything.
        long cents = Math.min(usd, action == 6 ? usd : BUY_CENTS[action - 3]);
        if (cents <= 0L) {
            return false;
        }
        // A buy pays as much above the price as a sale of the same size gets below it.
        double fill = price * price / MarketDepth.fillPrice(coin, today, price, cents / 100.0);
        // Example: $100 at a fill of $100 for a coin of 1e8 units gives 100 * 0.99 / 100 * 1e8 =
        // 99,000,000 units, which is 0.99 coin after the 1 % fee. The floor drops any fraction of
        // a unit.
        long units = (long) Math.floor(cents / 100.0 * (1 - FEE) / fill * coin.unitsPerCoin);
        // Units are worked out before spending, so a buy too small to yield one unit costs
        // nothing. Spending comes before crediting, so a refused spend credits nothing.
        if (units <= 0L || !wallet.trySpendUsdCents(cents)) {
            return false;
        }
        wallet.addUnits(coin, units);
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // With no slots, shift-clicking moves nothing.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, ModBlocks.TRADING_TERMINAL.get());
    }
}
