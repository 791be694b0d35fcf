/*
 * Collects dated news entries from the coin reward classes, operating systems, the two event
 * tables here, shortages, the shop catalogue and internet events into one date-sorted list. all()
 * builds that list lazily on its first call and hands the same instance to every later caller,
 * such as NewsBroadcaster, which walks it each second. Each entry's id is the key NewsTracker
 * persists, so renaming an id makes a past event look unannounced, and it may be broadcast again
 * unless it counts as backlog.
 */
package com.example.datacenter.news;

import com.example.datacenter.hosting.InternetEvents;
import com.example.datacenter.mining.ChiaBlockReward;
import com.example.datacenter.mining.DogecoinBlockReward;
import com.example.datacenter.mining.EthereumBlockReward;
import com.example.datacenter.mining.KaspaBlockReward;
import com.example.datacenter.mining.LitecoinBlockReward;
import com.example.datacenter.mining.MiningPolicy;
import com.example.datacenter.mining.MoneroBlockReward;
import com.example.datacenter.shop.Scarcity;
import com.example.datacenter.shop.ShopCatalog;
import com.example.datacenter.shop.ShopCategory;
import com.example.datacenter.shop.ShopEntry;
import com.example.datacenter.software.OperatingSystem;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * The list of dated real-world facts that get broadcast into the world as
 * "news": one entry per coin launch, one per non-default operating system
 * release, the market and hype events below, the start and end of each
 * component shortage, one "new component" entry per shop entry with its own
 * release date, and the internet events.
 *
 * <p>The list is built once, sorted by date and unmodifiable.
 */
public final class NewsEvents {
    /**
     * Date of the "coin:btc" entry; the other coin launches take their dates from the reward
     * classes.
     */
    private static final LocalDate BTC_GENESIS = LocalDate.of(2009, 1, 3);

    /**
     * Row of the market and hype tables: id becomes the tracked event id, and build() turns
     * translationKey into a translatable Component with no arguments.
     */
    private record MarketEvent(String id, LocalDate date, String translationKey) {}

    /** Market events and per-coin tech events. */
    private static final List<MarketEvent> MARKET_EVENTS = List.of(
            new MarketEvent("market:pools_2010", MiningPolicy.POOLS_SINCE, "news.market.pools_2010"),
            new MarketEvent("market:mtgox_2011", LocalDate.of(2011, 6, 19), "news.market.mtgox_2011"),
            new MarketEvent("market:bubble_2013", LocalDate.of(2013, 4, 10), "news.market.bubble_2013"),
            new MarketEvent("market:silkroad", LocalDate.of(2013, 10, 1), "news.market.silkroad"),
            new MarketEvent("market:mtgox_collapse", LocalDate.of(2014, 2, 28), "news.market.mtgox_collapse"),
            new MarketEvent("market:dao_hack", LocalDate.of(2016, 6, 17), "news.market.dao_hack"),
            new MarketEvent("market:bitfinex_hack", LocalDate.of(2016, 8, 2), "news.market.bitfinex_hack"),
            new MarketEvent("market:coincheck_hack", LocalDate.of(2018, 1, 26), "news.market.coincheck_hack"),
            new MarketEvent("market:black_thursday", LocalDate.of(2020, 3, 12), "news.market.black_thursday"),
            new MarketEvent("market:musk_china_crash", LocalDate.of(2021, 5, 19), "news.market.musk_china_crash"),
            new MarketEvent("market:china_mining_ban", LocalDate.of(2021, 5, 21), "news.market.china_mining_ban"),
            new MarketEvent("market:terra_luna_collapse", LocalDate.of(2022, 5, 12), "news.market.terra_luna_collapse"),
            new MarketEvent("market:celsius_freeze", LocalDate.of(2022, 6, 12), "news.market.celsius_freeze"),
            new MarketEvent("market:ftx_collapse", LocalDate.of(2022, 11, 11), "news.market.ftx_collapse"),
            new MarketEvent("market:parity_freeze", LocalDate.of(2017, 11, 6), "news.market.parity_freeze"),
            //  --- Ethereum events ---
            new MarketEvent("market:eth_merge", LocalDate.of(2022, 9, 15), "news.market.eth_merge"),
            new MarketEvent("market:eth_beacon_chain", LocalDate.of(2020, 12, 1), "news.market.eth_beacon_chain"),
            new MarketEvent("market:eth_merge_ropsten", LocalDate.of(2022, 6, 8), "news.market.eth_merge_ropsten"),
            new MarketEvent("market:eth_merge_goerli", LocalDate.of(2022, 8, 10), "news.market.eth_merge_goerli"),
            new MarketEvent("market:eth_merge_scheduled", LocalDate.of(2022, 8, 24), "news.market.eth_merge_scheduled"),
            new MarketEvent("market:eth_merge_bellatrix", LocalDate.of(2022, 9, 6), "news.market.eth_merge_bellatrix"),
            //  --- Chia events ---
            new MarketEvent("market:chia_crash", LocalDate.of(2021, 5, 6), "news.market.chia_crash"),
            //  --- Kaspa events ---
            new MarketEvent("market:kaspa_flash_crash", LocalDate.of(2025, 2, 10), "news.market.kaspa_flash_crash"),
            //  --- Exchange hacks ---
            new MarketEvent("market:bybit_hack", LocalDate.of(2025, 2, 21), "news.market.bybit_hack")
    );

    /** Hype events. */
    private static final List<MarketEvent> HYPE_EVENTS = List.of(
            new MarketEvent("hype:tesla_btc", LocalDate.of(2021, 2, 8), "news.hype.tesla_btc"),
            new MarketEvent("hype:el_salvador", LocalDate.of(2021, 9, 7), "news.hype.el_salvador"),
            new MarketEvent("hype:btc_ath_2021", LocalDate.of(2021, 11, 10), "news.hype.btc_ath_2021"),
            new MarketEvent("hype:btc_etf", LocalDate.of(2024, 1, 10), "news.hype.btc_etf"),
            new MarketEvent("hype:btc_100k", LocalDate.of(2024, 12, 5), "news.hype.btc_100k")
    );

    /**
     * Null until the first all() call, then holds the finished list for the rest of the run.
     */
    private static List<NewsEvent> cached;

    private NewsEvents() {}

    public static List<NewsEvent> all() {
        // Only the first call runs build(), so the shop catalogue, operating systems and other
        // sources are read once; changes to them afterwards don't reach the list.
        if (cached == null) cached = build();
        return cached;
    }

    /**
     * Entries are appended group by group in no particular date order; the single sort at the end
     * orders them all.
     */
    private static List<NewsEvent> build() {
        List<NewsEvent> events = new ArrayList<>();
        events.add(new NewsEvent("coin:btc", BTC_GENESIS, Component.translatable("news.coin.btc")));
        events.add(new NewsEvent("coin:eth", EthereumBlockReward.FRONTIER, Component.translatable("news.coin.eth")));
        events.add(new NewsEvent("coin:kas", KaspaBlockReward.GENESIS, Component.translatable("news.coin.kas")));
        events.add(new NewsEvent("coin:xch", ChiaBlockReward.GENESIS, Component.translatable("news.coin.xch")));
        events.add(new NewsEvent("coin:xmr", MoneroBlockReward.GENESIS, Component.translatable("news.coin.xmr")));
        events.add(new NewsEvent("coin:ltc", LitecoinBlockReward.GENESIS, Component.translatable("news.coin.ltc")));
        events.add(new NewsEvent("coin:doge", DogecoinBlockReward.GENESIS, Component.translatable("news.coin.doge")));
        // Not a launch but a dated Dogecoin change, kept under its own "doge:" id prefix so it
        // never clashes with a "coin:" id.
        events.add(new NewsEvent("doge:merge_mining", DogecoinBlockReward.MERGE_MINING_WITH_LITECOIN_START, Component.translatable("news.doge.merge_mining")));
        for (OperatingSystem os : OperatingSystem.values()) {
            // The display name is passed as a translation argument, so one key
            // "news.software.released" serves every release; the id comes from os.id(), giving one
            // tracked id per system.
            if (!os.isDefault()) events.add(new NewsEvent("software:" + os.id(), os.release(), Component.translatable("news.software.released", os.displayName())));
        }
        // MARKET_EVENTS is not listed in date order (parity_freeze in 2017 comes after 2022
        // entries); that is harmless because of the sort below.
        for (MarketEvent market : MARKET_EVENTS) events.add(new NewsEvent(market.id(), market.date(), Component.translatable(market.translationKey())));
        for (MarketEvent hype : HYPE_EVENTS) events.add(new NewsEvent(hype.id(), hype.date(), Component.translatable(hype.translationKey())));
        for (Scarcity.Shortage shortage : Scarcity.SHORTAGES) {
            // The ":start" and ":end" suffixes give each shortage two separate ids, so the tracker
            // can record the start as announced while the end is still in the future.
            events.add(new NewsEvent("shortage:" + shortage.id() + ":start", shortage.start(), Component.translatable(shortage.startNewsKey())));
            events.add(new NewsEvent("shortage:" + shortage.id() + ":end", shortage.end(), Component.translatable(shortage.endNewsKey())));
        }
        for (ShopEntry entry : ShopCatalog.entries()) {
            // Used and prebuilt entries aren't new releases, and entries available
            // from world start get no launch news either.
            if (entry.category() == ShopCategory.USED || entry.category() == ShopCategory.PREBUILT || ShopCatalog.fromWorldStart(entry)) continue;
            // A stack is created only to reach its item and its hover name; it isn't kept.
            ItemStack stack = entry.createStack();
            // The id is built from the item's registry key, so two catalogue entries for the same
            // item share one id; after whichever sorts first is marked, the other is skipped as
            // already announced.
            String id = "shop:" + BuiltInRegistries.ITEM.getKey(stack.getItem());
            // The stack's hover name fills the argument of "news.component.new", and the date is
            // the entry's own release date.
            events.add(new NewsEvent(id, entry.releaseDate(), Component.translatable("news.component.new", stack.getHoverName())));
        }
        // Runs before the sort, so whatever InternetEvents puts into the list is ordered together
        // with everything else.
        InternetEvents.addTo(events);
        // List.sort is stable, so entries on the same date keep their insertion order: coins,
        // software, market, hype, shortages, shop, then internet events.
        events.sort(Comparator.comparing(NewsEvent::date));
        // The wrapper blocks callers from adding or removing entries in the cached list that every
        // all() call returns.
        return Collections.unmodifiableList(events);
    }
}
