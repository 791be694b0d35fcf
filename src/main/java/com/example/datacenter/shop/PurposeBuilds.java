/*
 * Assembles three kinds of single-purpose prebuilt servers from whatever the catalog offers in
 * each time window and registers each through PrebuiltServers: a GPU rig named for the coin GPUs
 * mine then, a Monero CPU miner from the RandomX switch on, and a Chia drive farm from Chia's
 * launch on. registerAll walks the windows in order, and each window runs until the next one
 * starts. Each builder picks a board first, then parts that fit it, sized by the board's slot
 * counts, and finally a power supply sized from the processors' draw. A builder returns null when
 * a key part is missing, and that purpose is then skipped for that window.
 */
package com.example.datacenter.shop;

import com.example.datacenter.component.FanItem;
import com.example.datacenter.component.MainboardItem;
import com.example.datacenter.component.ProcessorItem;
import com.example.datacenter.component.ProcessorKind;
import com.example.datacenter.component.PsuItem;
import com.example.datacenter.component.RamItem;
import com.example.datacenter.component.RiserKitItem;
import com.example.datacenter.component.StorageItem;
import com.example.datacenter.shop.PrebuiltServers.Part;
import com.example.datacenter.shop.PrebuiltServers.Tier;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;

import static com.example.datacenter.shop.PrebuiltServers.boardsFor;
import static com.example.datacenter.shop.PrebuiltServers.byTier;
import static com.example.datacenter.shop.PrebuiltServers.item;
import static com.example.datacenter.shop.PrebuiltServers.shelf;

/**
 * Pre-built servers for one purpose, tagged with the coin they are built for: a GPU rig for the
 * coin GPUs mine in that half-year, a CPU miner for Monero once RandomX favours CPUs, and a
 * plot farm full of drives for Chia.
 */
final class PurposeBuilds {
    private PurposeBuilds() {}

    /** GPU mining starts paying. */
    private static final LocalDate GPU_MINING_FROM = LocalDate.of(2010, 7, 1);
    /** Bitcoin moves to ASICs; GPUs go to Litecoin. */
    private static final LocalDate LITECOIN_FROM = LocalDate.of(2013, 1, 1);
    /** Ethereum launches. */
    private static final LocalDate ETHEREUM_FROM = LocalDate.of(2015, 7, 30);
    /** Ethereum leaves proof of work; GPUs go to Ethereum Classic. */
    private static final LocalDate MERGE = LocalDate.of(2022, 9, 15);
    /** Monero switches to RandomX. */
    private static final LocalDate RANDOMX_FROM = LocalDate.of(2019, 11, 30);
    /** Chia mainnet opens transactions. */
    private static final LocalDate CHIA_FROM = LocalDate.of(2021, 5, 3);

    /** Most GPUs a rig is filled with. */
    private static final int MAX_RIG_GPUS = 8;

    private static final String KEY = "item.datacenter.server.prebuilt.purpose.";

    /** Builds every purpose for every window; returns how many entries were registered. */
    static int registerAll(List<ShopEntry> catalog, List<LocalDate> windows) {
        int added = 0;
        for (int w = 0; w < windows.size(); w++) {
            LocalDate from = windows.get(w);
            // The last window has no successor, so its entries stay on sale until LocalDate.MAX;
            // for example, windows starting on 2013-01-01 and 2013-07-01 give the first one an end
            // of 2013-07-01.
            LocalDate until = w + 1 < windows.size() ? windows.get(w + 1) : LocalDate.MAX;
            String coin = gpuCoin(from);
            if (coin != null) {
                // The coin is passed as the tag and fills the first %s of the fallback name.
                added += register(gpuRig(catalog, from, coin), from, until, "gpu_rig", "%s GPU Rig - %s", coin);
            }
            // The check is "not before", so a window that starts exactly on the RandomX date
            // already gets a CPU miner.
            if (!from.isBefore(RANDOMX_FROM)) {
                added += register(cpuMiner(catalog, from), from, until, "cpu_miner", "%s CPU Miner - %s", "XMR");
            }
            if (!from.isBefore(CHIA_FROM)) {
                added += register(plotFarm(catalog, from), from, until, "plot_farm", "%s Plot Farm - %s", "XCH");
            }
        }
        return added;
    }

    private static int register(List<Part> parts, LocalDate from, LocalDate until, String purpose,
                                String fallback, String tag) {
        // A null build counts as zero, so the total counts only the entries that were actually
        // registered.
        if (parts == null) return 0;
        PrebuiltServers.register(parts, from, until, KEY + purpose, fallback, tag);
        return 1;
    }

    /** The coin GPUs mine best from {@code t}, or null before GPU mining. */
    private static String gpuCoin(LocalDate t) {
        // The checks run in date order, so each return covers only the span up to the next
        // cut-over; for example, 2016-01-01 passes the Litecoin and Ethereum dates, falls before
        // the Merge and gets "ETH".
        if (t.isBefore(GPU_MINING_FROM)) return null;
        if (t.isBefore(LITECOIN_FROM)) return "BTC";
        if (t.isBefore(ETHEREUM_FROM)) return "LTC";
        return t.isBefore(MERGE) ? "ETH" : "ETC";
    }

    /** A mining board full of the GPUs with the best hash rate per dollar, risers as needed. */
    private static List<Part> gpuRig(List<ShopEntry> catalog, LocalDate t, String coin) {
        // Mining boards are preferred. Only when that shelf is empty does any board with native
        // GPU slots qualify, and the one with the most native slots comes first through the
        // negated sort key.
        List<ShopEntry> boards = shelf(catalog, t, e -> e.category() == ShopCategory.MAINBOARD_MINING);
        if (boards.isEmpty()) {
            boards = shelf(catalog, t, e -> item(e) instanceof MainboardItem b && b.getNativeGpuSlots() > 0).stream()
                    .sorted(Comparator.comparingInt((ShopEntry e) -> -((MainboardItem) item(e)).getNativeGpuSlots()))
                    .toList();
        }
        ShopEntry boardEntry = boards.isEmpty() ? null : boards.get(0);
        if (boardEntry == null) return null;
        MainboardItem board = (MainboardItem) item(boardEntry);
        ShopEntry cpu = cheapestCpuFor(catalog, t, board);
        if (cpu == null) return null;

        List<ShopEntry> cards = shelf(catalog, t, e -> e.category() == ShopCategory.GPU_MINING);
        if (cards.isEmpty()) {
            cards = shelf(catalog, t, e -> e.category() == ShopCategory.GPU_NVIDIA || e.category() == ShopCategory.GPU_AMD);
        }
        // ETH and ETC are scored by the Ethash rate; BTC and LTC use the general hash rate.
        ToLongFunction<ProcessorItem> rate = coin.equals("ETH") || coin.equals("ETC")
                ? ProcessorItem::getEthashHashesPerSecond : ProcessorItem::getHashesPerSecond;
        // Scores each GPU by hash rate per cent of price: a card doing 30,000,000 for 50,000 cents
        // scores 600 and loses to one doing 20,000,000 for 25,000 cents, which scores 800.
        ShopEntry card = cards.stream().filter(e -> item(e) instanceof ProcessorItem p && p.getKind() == ProcessorKind.GPU)
                .max(Comparator.comparingDouble(e -> rate.applyAsLong((ProcessorItem) item(e)) / (double) e.priceUsdCents()))
                .orElse(null);
        if (card == null) return null;

        ShopEntry riser = cheapest(catalog, t, e -> item(e) instanceof RiserKitItem);
        // Riser slots count only when a riser kit is on the shelf; otherwise just the native slots
        // are filled. Either way the rig holds at most eight cards.
        int gpus = Math.min(MAX_RIG_GPUS, riser == null ? board.getNativeGpuSlots() : board.getGpuSlots());
        if (gpus <= 0) return null;
        // This is a ceiling division of the cards beyond the native slots: with 4 slots per kit, 6
        // extra cards need 2 kits. When there is no riser, gpus never exceeds the native slots,
        // the numerator stays below one kit, and the result is 0, so a null riser is never added.
        int risers = Math.max(0, (gpus - board.getNativeGpuSlots() + MainboardItem.GPU_SLOTS_PER_RISER_KIT - 1)
                / MainboardItem.GPU_SLOTS_PER_RISER_KIT);

        List<Part> parts = new ArrayList<>();
        parts.add(new Part(boardEntry, 1));
        parts.add(new Part(cpu, 1));
        // min(1, slots) asks for one stick, or for none when the board has no RAM slot;
        // addCheapest skips a count of zero.
        addCheapest(parts, catalog, t, ram(board), Math.min(1, board.getRamSlots()));
        parts.add(new Part(card, gpus));
        if (risers > 0) parts.add(new Part(riser, risers));
        addCheapest(parts, catalog, t, e -> item(e) instanceof StorageItem, Math.min(1, board.getStorageSlots()));
        addCheapest(parts, catalog, t, e -> item(e) instanceof FanItem, Math.min(2, board.getFanSlots()));
        // Only the CPU and all the cards count towards the power budget; RAM, drives and fans add
        // nothing.
        addPsu(parts, catalog, t, board, draw(cpu, 1) + draw(card, gpus));
        return parts;
    }

    /** The fastest desktop CPU of the half-year, two where the board takes two. */
    private static List<Part> cpuMiner(List<ShopEntry> catalog, LocalDate t) {
        // Takes a high-end desktop CPU that at least one board on the shelf can carry.
        ShopEntry cpu = byTier(shelf(catalog, t, e -> (e.category() == ShopCategory.CPU_AMD
                || e.category() == ShopCategory.CPU_INTEL) && item(e) instanceof ProcessorItem p
                && p.getKind() == ProcessorKind.CPU && !boardsFor(catalog, t, p).isEmpty()), Tier.HIGH_END);
        if (cpu == null) return null;
        // get(0) cannot fail here, because the filter above already required a non-empty board
        // list for this CPU.
        ShopEntry boardEntry = boardsFor(catalog, t, (ProcessorItem) item(cpu)).get(0);
        MainboardItem board = (MainboardItem) item(boardEntry);
        // Clamped to one or two CPUs; a board reporting zero CPU slots still gets one.
        int cpus = Math.max(1, Math.min(2, board.getCpuSlots()));
        List<Part> parts = new ArrayList<>();
        parts.add(new Part(boardEntry, 1));
        parts.add(new Part(cpu, cpus));
        addCheapest(parts, catalog, t, ram(board), Math.min(2, board.getRamSlots()));
        addCheapest(parts, catalog, t, e -> item(e) instanceof StorageItem, Math.min(1, board.getStorageSlots()));
        addCheapest(parts, catalog, t, e -> item(e) instanceof FanItem, Math.min(2, board.getFanSlots()));
        addPsu(parts, catalog, t, board, draw(cpu, cpus));
        return parts;
    }

    /** The board with the most drive bays, filled with the biggest drives on the shelf. */
    private static List<Part> plotFarm(List<ShopEntry> catalog, LocalDate t) {
        // Only boards with some fitting CPU qualify. The one with the most storage slots wins, and
        // the negated price makes the cheaper board win a tie.
        ShopEntry boardEntry = shelf(catalog, t, e -> item(e) instanceof MainboardItem b
                && cheapestCpuFor(catalog, t, b) != null).stream()
                .max(Comparator.comparingInt((ShopEntry e) -> ((MainboardItem) item(e)).getStorageSlots())
                        .thenComparingLong(e -> -e.priceUsdCents()))
                .orElse(null);
        if (boardEntry == null) return null;
        MainboardItem board = (MainboardItem) item(boardEntry);
        // The largest drive wins, and on equal capacity the cheaper one.
        ShopEntry drive = shelf(catalog, t, e -> item(e) instanceof StorageItem).stream()
                .max(Comparator.comparingLong((ShopEntry e) -> ((StorageItem) item(e)).getCapacityGb())
                        .thenComparingLong(e -> -e.priceUsdCents()))
                .orElse(null);
        int drives = Math.min(12, board.getStorageSlots());
        // A farm needs at least two drive slots, and it uses at most twelve drives.
        if (drive == null || drives < 2) return null;
        // This cannot be null: the board was chosen only because this same lookup found a CPU for
        // it.
        ShopEntry cpu = cheapestCpuFor(catalog, t, board);
        List<Part> parts = new ArrayList<>();
        parts.add(new Part(boardEntry, 1));
        parts.add(new Part(cpu, 1));
        addCheapest(parts, catalog, t, ram(board), Math.min(2, board.getRamSlots()));
        parts.add(new Part(drive, drives));
        addCheapest(parts, catalog, t, e -> item(e) instanceof FanItem, Math.min(2, board.getFanSlots()));
        addPsu(parts, catalog, t, board, draw(cpu, 1));
        return parts;
    }

    private static Predicate<ShopEntry> ram(MainboardItem board) {
        // Admits only RAM of a generation the board reports as supported.
        return e -> item(e) instanceof RamItem r && board.supportsRam(r.getGeneration());
    }

    private static ShopEntry cheapestCpuFor(List<ShopEntry> catalog, LocalDate t, MainboardItem board) {
        // CPUs without a socket are excluded before the socket fit is checked.
        return cheapest(catalog, t, e -> item(e) instanceof ProcessorItem p && p.getKind() == ProcessorKind.CPU
                && p.getSocket() != null && p.getSocket().fits(board.getSocket()));
    }

    private static ShopEntry cheapest(List<ShopEntry> catalog, LocalDate t, Predicate<ShopEntry> fits) {
        List<ShopEntry> found = shelf(catalog, t, fits);
        // Takes the first entry shelf returns, or null when nothing on the shelf matches.
        return found.isEmpty() ? null : found.get(0);
    }

    private static void addCheapest(List<Part> parts, List<ShopEntry> catalog, LocalDate t,
                                    Predicate<ShopEntry> fits, int count) {
        // A count of zero skips the lookup entirely, and a failed lookup adds no part.
        ShopEntry entry = count > 0 ? cheapest(catalog, t, fits) : null;
        if (entry != null) parts.add(new Part(entry, count));
    }

    private static int draw(ShopEntry processor, int count) {
        // The draw per tick is multiplied by the number of identical processors installed.
        return ((ProcessorItem) item(processor)).getPowerDrawPerTick() * count;
    }

    /** The cheapest standard supply that carries the load with headroom, or enough of the strongest. */
    private static void addPsu(List<Part> parts, List<ShopEntry> catalog, LocalDate t, MainboardItem board, int draw) {
        // A board without PSU slots gets no supply, whatever the draw.
        if (board.getPsuSlots() <= 0) return;
        // Rounds up after applying the headroom factor: a factor of 1.25 would turn a draw of 300
        // into 375.
        int needed = (int) Math.ceil(draw * PrebuiltServers.PSU_HEADROOM);
        // Supplies that are 12 V only are never used here.
        List<ShopEntry> supplies = shelf(catalog, t, e -> item(e) instanceof PsuItem p && !p.isTwelveVoltOnly());
        // The first supply on the shelf that covers the load is used. When none does, the
        // strongest one is used, and several of it are added below.
        ShopEntry psu = supplies.stream().filter(e -> ((PsuItem) item(e)).getMaxPowerThroughput() >= needed)
                .findFirst().orElseGet(() -> supplies.stream()
                        .max(Comparator.comparingInt(e -> ((PsuItem) item(e)).getMaxPowerThroughput())).orElse(null));
        if (psu == null) return;
        // Clamped to at least 1 so the division below cannot divide by zero.
        int each = Math.max(1, ((PsuItem) item(psu)).getMaxPowerThroughput());
        // The count is the ceiling of needed over each, held between 1 and the smaller of 4 and
        // the board's PSU slots: for example, 1500 needed at 600 each gives 3, and a board with
        // two PSU slots cuts that to 2.
        parts.add(new Part(psu, Math.max(1, Math.min(Math.min(4, board.getPsuSlots()), (needed + each - 1) / each))));
    }
}
