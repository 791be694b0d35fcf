package com.example.datacenter.shop;

import com.example.datacenter.component.Warranty;
import com.example.datacenter.mining.MarketDepth;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.network.InventorySync;
import com.example.datacenter.network.NetworkHandler;
import com.example.datacenter.network.ShopRefusalPayload;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModMenuTypes;
import com.example.datacenter.trading.CoinMarket;
import com.example.datacenter.util.ChunkedContainerData;
import com.example.datacenter.util.UsdFormat;
import com.example.datacenter.wallet.Wallet;

import java.time.LocalDate;
import java.util.List;
import java.util.function.ToLongFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/** Menu behind the shop screen; purchases and sell-alls arrive as button clicks. */
public class ShopMenu extends AbstractContainerMenu {
    private final Level level;
    private final Player player;
    private final boolean remote;
    private final BlockPos pos;
    private final ContainerLevelAccess access;

    /** Client-side mirror of each coin's wallet balance, filled from the synced container data. */
    private final long[] clientUnits = new long[CoinMarket.values().length];
    private long clientUsdCents;
    /** The synced wallet balances. */
    private final ContainerData dataAccess;
    /** Offset between the sell-all button ids and the bulk-buy button ids. */
    public static final int BULK_ID_GAP = 16;

    /** Server-side read of any wallet balance (0 on the client). */
    private long walletLong(ToLongFunction<Wallet> getter) {
        // Only a ServerLevel has a wallet to read. The client-side copies are written through the
        // setter lambdas passed to addLong below.
        return level instanceof ServerLevel ? getter.applyAsLong(Wallet.of(player)) : 0L;
    }

    /** Local use: bound to the shop block, so walking away closes the screen. */
    public ShopMenu(int id, Inventory inv, BlockPos pos) {
        this(id, inv, pos, false);
    }

    /** Remote use: no block-distance check. */
    public ShopMenu(int id, Inventory inv, BlockPos pos, boolean remote) {
        // A remote menu gets the NULL access, but stillValid returns before using it whenever
        // remote is set.
        super(ModMenuTypes.SHOP.get(), id);
        this.level = inv.player.level();
        this.player = inv.player;
        this.pos = pos;
        this.remote = remote;
        this.access = remote
                ? ContainerLevelAccess.NULL
                : ContainerLevelAccess.create(level, pos);
        // Long balances don't fit one data slot, so ChunkedContainerData spreads them over several.
        var data = ChunkedContainerData.builder()
                .addLong(() -> walletLong(Wallet::getUsdCents), v -> clientUsdCents = v);
        // The registration order fixes the data-slot layout: USD first, then coins by ordinal.
        // Both sides run this constructor, so the layouts match while the order depends only on
        // CoinMarket.values().
        for (final var coin : CoinMarket.values()) {
            final int slot = coin.ordinal();
            // The ordinal is copied into a final local so each setter lambda writes its own array
            // cell.
            data.addLong(() -> walletLong(w -> w.units(coin)), v -> clientUnits[slot] = v);
        }
        this.dataAccess = data.build();
        addDataSlots(dataAccess);
    }

    /** Client-side constructor: reads the position and the remote flag from the buffer. */
    public ShopMenu(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        // The sender must write the position first and the remote flag second.
        this(id, inv, buf.readBlockPos(), buf.readBoolean());
    }

    public BlockPos getPos() {
        return pos;
    }

    public boolean isRemote() {
        return remote;
    }

    /** Synced wallet balance of one coin, client side. */
    public long getClientUnits(CoinMarket coin) {
        // Indexed by ordinal; the array is sized to CoinMarket.values().length in the field
        // initializer.
        return clientUnits[coin.ordinal()];
    }

    /** Synced USD balance in cents. */
    public long getClientUsdCents() {
        return clientUsdCents;
    }

    /** Bitcoin balance in satoshi. */
    public long getClientBtcSatoshi() {
        return getClientUnits(CoinMarket.BTC);
    }

    /**
     * Button ids: {@code 0..buttonBase-1} buy one of that catalog entry; {@code buttonBase + ordinal}
     * sells the whole balance of that coin; from {@code buttonBase + 16} on, a bulk buy of entry
     * {@code id - buttonBase - 16}. Ids from {@code 1000000} buy entry {@code id - 1000000} singly,
     * ids from {@code 2000000} buy entry {@code id - 2000000} in bulk. Remote menus only allow the
     * first sell-all button.
     */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        Level lvl = player.level();
        // The client only acknowledges the click. All wallet and inventory changes happen on the
        // server.
        if (lvl.isClientSide) {
            return true;
        }
        if (lvl instanceof ServerLevel sl) {
            List<ShopEntry> entries = ShopCatalog.entries();
            int base = ShopCatalog.buttonBase();
            // Extended ids are tested first because they would otherwise match the classic bulk
            // range below. They only reach entries at or past buttonBase; classic entries use the
            // low ids.
            if (id >= ShopCatalog.EXTENDED_BUY_ID) {
                boolean wantServer = id >= ShopCatalog.EXTENDED_BULK_ID;
                int idx = id - (wantServer ? ShopCatalog.EXTENDED_BULK_ID : ShopCatalog.EXTENDED_BUY_ID);
                return idx >= base && idx < entries.size()
                        && !remote && buy(player, sl, entries.get(idx), wantServer);
            }
            // Bulk buys of the classic entries start 16 ids after the sell-all buttons.
            if (id >= base + BULK_ID_GAP) {
                int idx = id - base - BULK_ID_GAP;
                // Remote menus can never buy. The idx < base bound keeps bulk ids inside the
                // classic entries.
                return idx >= 0 && idx < base && !remote
                        && buy(player, sl, entries.get(idx), true);
            }
            // A remote menu may only use the first sell-all button.
            if (remote && id != base) {
                return false;
            }
            // Sell-all: the whole balance of one coin at the market-depth fill price.
            CoinMarket coin = CoinMarket.byOrdinal(id - base);
            if (coin != null) {
                LocalDate today = MiningEra.currentDate(lvl);
                Wallet wallet = Wallet.of(player);
                double priceUsd = coin.priceOrEarliest(today);
                // The order size in USD is handed to MarketDepth, so the fill price depends on how
                // much is sold at once.
                double orderUsd = wallet.coins(coin) * priceUsd;
                double fillPriceUsd = MarketDepth.fillPrice(
                        coin, today, priceUsd, orderUsd);
                long gained = wallet.sellAll(coin, fillPriceUsd);
                if (player instanceof ServerPlayer splayer) {
                    MarketDepth.tellIfThin(
                            splayer, coin, priceUsd, fillPriceUsd, gained);
                }
                return true;
            }
            // Guards entries.get against negative ids and ids past the classic range.
            if (id < 0 || id >= base) {
                return false;
            }
            return buy(player, sl, entries.get(id), false);
        }
        return false;
    }

    private static void refuse(Player player, String what) {
        if (player instanceof ServerPlayer sp) {
            ShopRefusalPayload.send(sp, what);
        }
    }

    /**
     * The one charging path. Returns whether a purchase happened; refusals are sent to the
     * buyer through {@link ShopRefusalPayload}.
     */
    private boolean buy(Player player, ServerLevel sl, ShopEntry entry, boolean wantServer) {
        // An entry that is not normally available but is licensed is still sellable, through the
        // licensed stack and without a warranty.
        boolean discounted = !ShopCatalog.isAvailable(entry, sl)
                && ShopCatalog.isLicensed(entry, sl);
        // Entries that are neither available nor licensed are refused without any message.
        if (!(discounted || ShopCatalog.isAvailable(entry, sl))) return false;
        LocalDate buyDay = MiningEra.currentDate(sl);
        if (!entry.isAvailableOn(buyDay)) {
            // The refusal key names the reason: not released yet, a replaced prebuilt, a used part
            // before release plus one year, or otherwise no longer sold new.
            refuse(player, !entry.releasedOn(buyDay)
                    ? ShopRefusalPayload.keyed(
                            "shop.refusal.not_yet", entry.releaseDate())
                    : entry.category() == ShopCategory.PREBUILT
                            ? ShopRefusalPayload.keyed(
                                    "shop.refusal.replaced")
                            : entry.category() == ShopCategory.USED
                                    ? ShopRefusalPayload.keyed(
                                            "shop.refusal.not_used_yet",
                                            entry.releaseDate().plusYears(1))
                                    : ShopRefusalPayload.keyed(
                                            "shop.refusal.not_new"));
            return false;
        }
        long price = ShopCatalog.shopPriceUsdCents(entry, sl);
        // Also keeps the division below from dividing by zero.
        if (price <= 0L) return false;
        Wallet wallet = Wallet.of(player);
        int quantity = 1;
        if (wantServer) {
            // Bulk: a full stack, capped by what the wallet can afford.
            int maxStack = Math.max(1, (discounted ? ShopCatalog.stackFor(entry, sl)
                    : entry.createStack()).getMaxStackSize());
            // Example: 2500 cents at a price of 1000 gives affordable 2, so quantity is min(64, 2)
            // = 2 for a 64-stack.
            long affordable = wallet.getUsdCents() / price;
            // Quantity is at least 1 even when nothing is affordable. The spend then fails and the
            // refusal quotes the cost of one unit.
            quantity = (int) Math.max(1, Math.min(maxStack, affordable));
        }
        long totalCost = price * quantity;
        // Money is taken before the stack is made, so a failed spend hands out nothing.
        if (!wallet.trySpendUsdCents(totalCost)) {
            refuse(player, ShopRefusalPayload.keyed(
                    "shop.refusal.no_money",
                    UsdFormat.format(totalCost)));
            return false;
        }
        // Licensed entries come from stackFor; everything else is a fresh stack with a warranty.
        ItemStack purchase = discounted ? ShopCatalog.stackFor(entry, sl) : entry.createStack();
        purchase.setCount(quantity);
        if (!discounted) {
            Warranty.stamp(
                    purchase, buyDay, entry.category() == ShopCategory.USED);
        }
        // Snapshot the inventory so the changed slots can be sent to the client.
        List<ItemStack> invBefore =
                InventorySync.snapshot(player.getInventory());
        // Count and item are read first because Inventory.add shrinks the stack it merges in.
        int got = purchase.getCount();
        var bought = purchase.getItem();
        // Whatever did not fit is dropped at the player.
        if (!player.getInventory().add(purchase)) {
            player.drop(purchase, false);
        }
        if (player instanceof ServerPlayer sp) {
            InventorySync.sendChanged(sp, invBefore);
            NetworkHandler.sendReceipt(
                    sp, 0, bought, got, totalCost);
        }
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // The menu has no slots, so shift-click moves nothing.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // Remote menus stay open regardless of distance from the block.
        return remote || stillValid(access, player, ModBlocks.SHOP.get());
    }
}
