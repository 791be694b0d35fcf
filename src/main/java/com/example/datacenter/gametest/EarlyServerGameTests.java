/*
 * These game tests check the prebuilt servers sold from 1998 to 2008, each a shop entry for the
 * server item with its parts stored in the CONTAINER component. They cover each model's bill of
 * parts and dates, its sale windows as new and as a used twin, its prices against its own parts
 * and the sell-back price, its visibility depending on the world start, its place at the end of
 * the catalog, and whether it runs in both single-server racks. The new and used lists from
 * EarlyServers are paired by index. Tests that move the world start or day time restore both in a
 * finally block, using the old start that setStart returns.
 */
package com.example.datacenter.gametest;

import com.example.datacenter.Config;
import com.example.datacenter.calendarintegration.CalendarBridge;
import com.example.datacenter.component.FanItem;
import com.example.datacenter.component.MainboardItem;
import com.example.datacenter.component.ProcessorItem;
import com.example.datacenter.component.ProcessorKind;
import com.example.datacenter.component.PsuItem;
import com.example.datacenter.component.RamItem;
import com.example.datacenter.component.StorageItem;
import com.example.datacenter.hosting.HostingRackBlockEntity;
import com.example.datacenter.hosting.SingleServerRacks;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.mining.WorldStart;
import com.example.datacenter.registry.ModDataComponents;
import com.example.datacenter.registry.ModItems;
import com.example.datacenter.server.ServerCompatibility;
import com.example.datacenter.shop.EarlyCatalog;
import com.example.datacenter.shop.EarlyServerModels;
import com.example.datacenter.shop.EarlyServers;
import com.example.datacenter.shop.ShopCatalog;
import com.example.datacenter.shop.ShopCategory;
import com.example.datacenter.shop.ShopEntry;
import com.example.datacenter.shop.ShopPricing;

import java.time.LocalDate;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestAssertException;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Die Komplettserver 1998–2008.
 */
@GameTestHolder("datacenter")
@PrefixGameTestTemplate(false)
public final class EarlyServerGameTests {

    /**
     * With PrefixGameTestTemplate(false) this name is used as the structure template as is,
     * without the class name in front.
     */
    private static final String TEMPLATE = "empty";
    /** Spaetestes Ende eines Verkaufsfensters; Welten mit diesem Start kennen keine Komplettserver. */
    private static final LocalDate LEGACY = LocalDate.of(2008, 12, 31);
    /**
     * World start set while prices are checked, so each model's dates can be reached through the
     * day time.
     */
    private static final LocalDate START_1998 = LocalDate.of(1998, 1, 1);

    /**
     * Holds only static tests and helpers, so it is never instantiated.
     */
    private EarlyServerGameTests() {
    }

    /**
     * Every assertion in this class goes through here; a false condition fails the running test
     * with the message.
     */
    private static void check(boolean condition, String message) {
        if (!condition) {
            throw new GameTestAssertException(message);
        }
    }

    /**
     * A null model becomes a test failure, so callers can use the model's id and dates without
     * null checks.
     */
    private static EarlyServerModels.Model model(ShopEntry e) {
        var m = EarlyServers.model(e);
        if (m == null) {
            throw new GameTestAssertException("Eintrag ohne Modell");
        }
        return m;
    }

    /** Der Shopeintrag, der genau dieses Teil verkauft. */
    private static ShopEntry partEntry(ItemStack part) {
        // The lookup is by item only, so every stack of the same item maps to the same shop entry;
        // an item with no entry fails the test and names the stack.
        return ShopCatalog.findEntryFor(part.getItem())
                .orElseThrow(() -> new GameTestAssertException("Teil nicht im Shop: " + part));
    }

    /**
     * Stueckliste und Kalender jedes Komplettservers gehen auf.
     */
    @GameTest(template = TEMPLATE)
    public static void builtFromPartsOfItsTime(GameTestHelper helper) {
        List<EarlyServerModels.Model> models = EarlyServerModels.all();
        // A floor of 20 models keeps an empty or truncated model list from passing all the
        // per-entry checks vacuously.
        check(models.size() >= 20, "zu wenige Komplettserver: " + models.size());
        check(EarlyServers.newEntries().size() == models.size()
                        && EarlyServers.usedEntries().size() == models.size(),
                "nicht je Modell ein neuer und ein gebrauchter Eintrag");
        // Years a part stays buyable new after its release; for example, with 3, a CPU released
        // 2000-03-01 only fits models starting before 2003-03-01.
        int newShelf = Config.NEW_STOCK_YEARS.get();
        for (ShopEntry e : EarlyServers.newEntries()) {
            var m = model(e);
            String id = m.id();
            check(e.category() == ShopCategory.PREBUILT, id + ": nicht bei den Komplettservern");
            // Price must equal the model's list cents exactly and be positive, so a zero list
            // price fails.
            check(e.priceUsdCents() == m.listCents() && e.priceUsdCents() > 0L, id + ": Preis");
            check(e.releaseDate().equals(m.from()), id + ": Datum");
            // The window must be non-empty and close no later than LEGACY.
            check(m.from().isBefore(m.until()) && !m.until().isAfter(LEGACY),
                    id + ": Fenster " + m.from() + " - " + m.until());
            check(List.of("tower", "1U", "2U", "3U", "7U").contains(m.form()), id + ": Bauform " + m.form());
            ItemStack server = e.createStack();
            check(server.is(ModItems.SERVER.get()), id + ": kein Server");
            // The name must be a translation key ending in the model id, not a literal text
            // component.
            check(server.get(DataComponents.ITEM_NAME) != null
                            && server.get(DataComponents.ITEM_NAME).getContents()
                            instanceof TranslatableContents t
                            && t.getKey().equals("item.datacenter.server.early." + id),
                    id + ": Name");
            // A stack without CONTAINER reads as empty, so slot 0 holds no mainboard and the test
            // fails before counting.
            var contents = server.getOrDefault(
                    DataComponents.CONTAINER, ItemContainerContents.EMPTY);
            if (!(contents.getStackInSlot(0).getItem() instanceof MainboardItem board)) {
                throw new GameTestAssertException(id + ": kein Board");
            }
            int parts = 0;
            int cpus = 0;
            int ram = 0;
            int drives = 0;
            int psuWatt = 0;
            int cpuWatt = 0;
            int fans = 0;
            // Each filled slot is counted once and sorted by item type; empty slots are skipped
            // and do not count toward the model's part total.
            for (int slot = 0; slot < contents.getSlots(); slot++) {
                ItemStack part = contents.getStackInSlot(slot);
                if (part.isEmpty()) {
                    continue;
                }
                parts++;
                var pe = partEntry(part);
                // Applies to the board in slot 0 as well: nothing may be released after the day
                // the model goes on sale.
                check(!pe.releaseDate().isAfter(m.from()),
                        id + ": " + part + " erscheint erst " + pe.releaseDate());
                // Slot 0 is the board itself, so only the other slots are checked against it.
                if (slot != 0) {
                    check(ServerCompatibility.isValidFor(board, slot, part),
                            id + ": " + part + " passt nicht in Platz " + slot);
                }
                // A processor must be a CPU, fit the board's socket and still be sold new when the
                // model starts.
                if (part.getItem() instanceof ProcessorItem p) {
                    check(p.getKind() == ProcessorKind.CPU, id + ": Grafikkarte im Komplettserver");
                    check(p.getSocket() != null && p.getSocket().fits(board.getSocket()),
                            id + ": Sockel " + p.getSocket() + " / " + board.getSocket());
                    check(m.from().isBefore(pe.releaseDate().plusYears(newShelf)),
                            id + ": Prozessor nicht mehr neu zu kaufen");
                    cpus++;
                    cpuWatt += p.getPowerDrawPerTick();
                } else if (part.getItem() instanceof RamItem r) {
                    check(board.supportsRam(r.getGeneration()), id + ": RAM " + r.getGeneration());
                    ram++;
                } else if (part.getItem() instanceof StorageItem) {
                    drives++;
                } else if (part.getItem() instanceof PsuItem psu) {
                    check(!psu.isTwelveVoltOnly(), id + ": Netzteil ohne Board-Versorgung");
                    // Only PSU throughput and processor draw are summed, so the power check at the
                    // end ignores the draw of RAM, drives and fans.
                    psuWatt += psu.getMaxPowerThroughput();
                } else if (part.getItem() instanceof FanItem) {
                    fans++;
                } else if (!(part.getItem() instanceof MainboardItem)) {
                    throw new GameTestAssertException(id + ": fremdes Teil " + part);
                }
            }
            // The board's shelf-life check happens after the loop, because slot 0 is looked up
            // again as its own shop entry.
            var boardEntry = partEntry(contents.getStackInSlot(0));
            check(m.from().isBefore(boardEntry.releaseDate().plusYears(newShelf)),
                    id + ": Board nicht mehr neu zu kaufen");
            // Model parts carry counts; for example, entries with counts 1, 2, 4 and 1 require
            // exactly 8 filled slots.
            int expected = m.parts().stream().mapToInt(EarlyServerModels.Part::count).sum();
            check(parts == expected, id + ": " + parts + " Teile eingebaut, " + expected + " im Modell");
            // At least one CPU, and no more than the board has CPU slots.
            check(cpus >= 1 && cpus <= board.getCpuSlots(), id + ": " + cpus + " CPUs");
            check(ram >= 1 && drives >= 1 && fans >= 1, id + ": RAM/Platte/Luefter fehlt");
            check(psuWatt >= cpuWatt, id + ": Netzteil " + psuWatt + " W fuer " + cpuWatt + " W");
            // These servers count as early in ShopCatalog without being members of EarlyCatalog,
            // the list of early parts.
            check(!EarlyCatalog.contains(e) && ShopCatalog.early(e),
                    id + ": nicht als frueh markiert");
        }
        helper.succeed();
    }

    /**
     * Im Verkaufsfenster neu, ab einem Jahr nach Erscheinen gebraucht.
     */
    @GameTest(template = TEMPLATE)
    public static void soldInItsYears(GameTestHelper helper) {
        List<ShopEntry> fresh = EarlyServers.newEntries();
        for (int i = 0; i < fresh.size(); i++) {
            var e = fresh.get(i);
            // The used twin is taken from the same index, so both lists must share one order.
            var used = EarlyServers.usedEntries().get(i);
            var m = model(e);
            // Both entries must resolve to the very same model object.
            check(model(used) == m && used.category() == ShopCategory.USED,
                    m.id() + ": Gebrauchtzwilling fehlt");
            // The start date is inclusive: for example, a model from 2001-05-01 is not for sale on
            // 2001-04-30 and is for sale on 2001-05-01.
            check(!e.isAvailableOn(m.from().minusDays(1)) && e.isAvailableOn(m.from()),
                    m.id() + ": Verkaufsbeginn");
            // The end date is exclusive: the last day of sale is the day before until.
            check(e.isAvailableOn(m.until().minusDays(1)) && !e.isAvailableOn(m.until()),
                    m.id() + ": Verkaufsende");
            // Used units appear exactly one year after the new start and can still be bought on
            // 2012-01-01, after every new window has closed.
            check(!used.isAvailableOn(m.from().plusYears(1).minusDays(1))
                            && used.isAvailableOn(m.from().plusYears(1))
                            && used.isAvailableOn(LocalDate.of(2012, 1, 1)),
                    m.id() + ": gebraucht nicht ab einem Jahr");
            ItemStack u = used.createStack();
            var parts = u.getOrDefault(
                    DataComponents.CONTAINER, ItemContainerContents.EMPTY);
            // Each damageable part of a used server must already be worn and carry the REFURBISHED
            // marker; other parts are not checked.
            for (ItemStack part : parts.nonEmptyItems()) {
                if (part.isDamageableItem()) {
                    check(part.getDamageValue() > 0
                                    && part.get(ModDataComponents.REFURBISHED.get()) != null,
                            m.id() + ": gebrauchtes Teil neu: " + part);
                }
            }
            // Used servers share one translation key instead of a per-model name.
            check(u.get(DataComponents.ITEM_NAME).getContents()
                            instanceof TranslatableContents t
                            && t.getKey().equals("item.datacenter.server.early.used"),
                    m.id() + ": gebraucht ohne Namen");
        }
        // Samples every tenth day up to LEGACY; a gap shorter than ten days between windows can
        // slip between two samples.
        for (LocalDate d = LocalDate.of(1999, 1, 1); d.isBefore(LEGACY); d = d.plusDays(10)) {
            final LocalDate day = d;
            check(fresh.stream().anyMatch(e -> e.isAvailableOn(day)),
                    "kein neuer Komplettserver am " + d);
        }
        // Also probes the first of July of each year from 1999 to 2008.
        for (int year = 1999; year <= 2008; year++) {
            LocalDate mid = LocalDate.of(year, 7, 1);
            long n = fresh.stream().filter(e -> e.isAvailableOn(mid)).count();
            check(n >= 1, "Mitte " + year + " kein Komplettserver");
        }
        helper.succeed();
    }

    /**
     * Preis nach Liste, nie billiger als die eigenen Teile; Zerlegen und Zurueckverkaufen lohnen nicht.
     */
    @GameTest(template = TEMPLATE)
    public static void pricedByTheList(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        var server = level.getServer();
        // The day time is saved because the loop below moves it to each checked date.
        long dayTimeBefore = level.getDayTime();
        // The old start is kept so the finally block can restore it.
        LocalDate old = setStart(server, level, START_1998);
        try {
            double multiplier = Config.PRICE_MULTIPLIER.get();
            for (int i = 0; i < EarlyServers.newEntries().size(); i++) {
                var e = EarlyServers.newEntries().get(i);
                var used = EarlyServers.usedEntries().get(i);
                var m = model(e);
                // Checks the first day, the last day of sale and the first day of used stock; the
                // last of these may fall after until.
                for (LocalDate d : new LocalDate[]{m.from(), m.until().minusDays(1), m.from().plusYears(1)}) {
                    level.setDayTime(MiningEra.dayTimeFor(level, d));
                    // Fails if converting the date to a day time and back does not give the same
                    // date.
                    check(MiningEra.currentDate(level).equals(d), "Datum nicht gesetzt: " + d);
                    long price = ShopPricing.currentPriceUsdCents(e, level);
                    // Sum of today's prices of every installed part, including the board; the
                    // complete server may not cost less.
                    long partsToday = 0;
                    var parts = e.createStack()
                            .getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
                    for (ItemStack part : parts.nonEmptyItems()) {
                        partsToday += ShopPricing.currentPriceUsdCents(partEntry(part), level);
                    }
                    check(price >= partsToday, m.id() + ": billiger als seine Teile am " + d);
                    // The value of the installed parts must stay strictly below the server price,
                    // so buying a server to strip it gives no profit.
                    check(ShopPricing.installedComponentsValue(e.createStack(), level) < price,
                            m.id() + ": Zerlegen lohnt am " + d);
                    // Only on the first day is the price pinned to list times multiplier, within
                    // one cent of rounding; for example, 150000 cents at 1.5 gives 225000.
                    if (d.equals(m.from())) {
                        check(Math.abs(price - Math.round(m.listCents() * multiplier)) <= 1L,
                                m.id() + ": nicht der Listenpreis: " + price);
                    }
                    // Used stock exists only from one year after the start, so it is compared only
                    // from then.
                    if (!d.isBefore(m.from().plusYears(1))) {
                        check(ShopPricing.currentPriceUsdCents(used, level) < price,
                                m.id() + ": gebraucht nicht billiger");
                    }
                }
                // Bis 2011 alle 91 Tage: Kaufen und Zurueckverkaufen bringt keinen Gewinn.
                var chassis = ShopCatalog.findEntryFor(ModItems.SERVER.get()).orElseThrow();
                // Steps 91 days at a time from the model start; the last sample is the last step
                // before 2011-01-01.
                for (LocalDate d = m.from(); d.isBefore(LocalDate.of(2011, 1, 1)); d = d.plusDays(91)) {
                    level.setDayTime(MiningEra.dayTimeFor(level, d));
                    // The new server is checked only while it is still sold new.
                    if (d.isBefore(m.until())) {
                        // Sell-back is priced through the server item's own shop entry, with the
                        // full stack, parts included.
                        check(ShopPricing.sellBackPriceUsdCents(chassis, e.createStack(), level)
                                        < ShopPricing.currentPriceUsdCents(e, level),
                                m.id() + ": neu kaufen und zurueckverkaufen lohnt am " + d);
                    }
                    if (!d.isBefore(m.from().plusYears(1))) {
                        check(ShopPricing.sellBackPriceUsdCents(chassis, used.createStack(), level)
                                        < ShopPricing.currentPriceUsdCents(used, level),
                                m.id() + ": gebraucht kaufen und zurueckverkaufen lohnt am " + d);
                    }
                }
            }
        } finally {
            // Day time is restored before the start, both in the finally block so that a failed
            // check leaves the world as it was.
            level.setDayTime(dayTimeBefore);
            setStart(server, level, old);
        }
        helper.succeed();
    }

    /**
     * In alten Welten weg, nachher da.
     */
    @GameTest(template = TEMPLATE)
    public static void onlyInEarlyWorlds(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        var server = level.getServer();
        // With the start at LEGACY, every early server, new or used, must be hidden.
        LocalDate old = setStart(server, level, LEGACY);
        try {
            for (ShopEntry e : ShopCatalog.entries()) {
                if (EarlyServers.contains(e)) {
                    check(!ShopCatalog.isAvailable(e, level),
                            "in alter Welt sichtbar: " + model(e).id() + " " + e.category());
                }
            }
            // With a 1999 start, every one of them must be visible.
            setStart(server, level, LocalDate.of(1999, 1, 1));
            for (ShopEntry e : ShopCatalog.entries()) {
                if (EarlyServers.contains(e)) {
                    check(ShopCatalog.isAvailable(e, level),
                            "in Welt 1999 nicht sichtbar: " + model(e).id());
                }
            }
        } finally {
            setStart(server, level, old);
        }
        // Ganz hinten als geschlossener Block, hinter allen fruehen Teilen.
        var all = ShopCatalog.entries();
        // The block holds 2n entries, each model's new and used entries.
        int n = EarlyServers.newEntries().size();
        int first = all.indexOf(EarlyServers.newEntries().get(0));
        // The block may not start the catalog and must fit in it completely.
        check(first > 0 && first + 2 * n <= all.size(), "Komplettserver nicht als Block am Ende: " + first);
        for (int i = first; i < all.size(); i++) {
            // Inside the block every entry is an early server; after it none is.
            check(EarlyServers.contains(all.get(i)) == (i < first + 2 * n),
                    "Block der Komplettserver unterbrochen: " + i);
            // No early part may follow the block.
            check(i < first + 2 * n || !EarlyCatalog.contains(all.get(i)),
                    "frühes Teil hinter den Komplettservern: " + i);
        }
        // The block must come after the last early part in the catalog.
        check(first > all.indexOf(EarlyCatalog.entries().get(EarlyCatalog.entries().size() - 1)),
                "vor den Teilen 1998-2008");
        // No early server may appear before the block.
        for (int i = 0; i < first; i++) {
            check(!EarlyServers.contains(all.get(i)), "Komplettserver vor dem Ende: " + i);
        }
        helper.succeed();
    }

    /**
     * Tower ins Regal, Rackware in den Schrank — und sie laufen mit Strom.
     */
    @GameTest(template = TEMPLATE, timeoutTicks = 800)
    public static void runsInSingleServerRacks(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        // Two racks at different relative positions, so one of each kind is present.
        HostingRackBlockEntity cabinet = place(level, helper.absolutePos(new BlockPos(1, 1, 1)),
                SingleServerRacks.SERVER_CABINET.get());
        HostingRackBlockEntity shelf = place(level, helper.absolutePos(new BlockPos(3, 1, 3)),
                SingleServerRacks.SERVER_SHELF.get());
        var sequence = helper.startSequence();
        for (ShopEntry e : EarlyServers.newEntries()) {
            var m = model(e);
            // Towers go on the shelf, all other forms into the cabinet; the other rack must still
            // accept the server.
            HostingRackBlockEntity rack = "tower".equals(m.form()) ? shelf : cabinet;
            HostingRackBlockEntity other = rack == shelf ? cabinet : shelf;
            sequence.thenExecute(() -> {
                // Both racks must accept every model in slot 0, whatever its form.
                check(other.getInventory().isItemValid(0, e.createStack()),
                        m.id() + ": passt nicht ins andere Einzelrack");
                rack.getInventory().setStackInSlot(0, e.createStack());
                // A single-server rack must refuse a server in slot 1.
                check(!rack.getInventory().isItemValid(1, e.createStack()),
                        m.id() + ": zweiter Einschub offen");
                // The energy store is filled now and again on each of the next two ticks, so power
                // is there before the check a tick later.
                fill(rack);
            }).thenExecuteAfter(1, () -> fill(rack))
                    .thenExecuteAfter(1, () -> fill(rack))
                    .thenExecuteAfter(1, () -> {
                        // The lowest bit of the active bay mask must be set; the message gives the
                        // last demand to help find a missing power supply.
                        check((rack.getActiveBayMask() & 1) != 0,
                                m.id() + ": laeuft nicht im "
                                        + (rack == shelf ? "Regal" : "Schrank")
                                        + " (Bedarf " + rack.getLastPowerDemand() + " W)");
                        // A running server must also report a demand above zero.
                        check(rack.getLastPowerDemand() > 0, m.id() + ": zieht keinen Strom");
                        // The slot is emptied so the next model finds the rack free.
                        rack.getInventory().setStackInSlot(0, ItemStack.EMPTY);
                    });
        }
        sequence.thenSucceed();
    }

    private static HostingRackBlockEntity place(ServerLevel level, BlockPos pos, Block block) {
        // The block state is placed facing north, then setPlacedBy runs the block's placement code
        // with no placer and an empty stack.
        BlockState lower = block.defaultBlockState().setValue(HorizontalDirectionalBlock.FACING, Direction.NORTH);
        level.setBlock(pos, lower, Block.UPDATE_ALL);
        block.setPlacedBy(level, pos, lower, null, ItemStack.EMPTY);
        // Fails the test if the placed block has no HostingRackBlockEntity.
        if (level.getBlockEntity(pos) instanceof HostingRackBlockEntity machine) {
            return machine;
        }
        throw new GameTestAssertException("keine Maschine: " + block);
    }

    /** Fuellt den Energiespeicher, hoechstens viermal, solange er noch etwas annimmt. */
    private static void fill(HostingRackBlockEntity rack) {
        // The loop has no body: each test call inserts as much as the store accepts, and the loop
        // stops after four calls or once a call takes nothing.
        for (int i = 0; i < 4 && rack.getEnergyStorage().receiveEnergy(Integer.MAX_VALUE, false) > 0; i++) {
        }
    }

    /**
     * Setzt den Weltstart, mit der Kalender-Mod per Befehl, sonst direkt,
     * und gibt den bisherigen Start zurueck.
     */
    private static LocalDate setStart(MinecraftServer server, ServerLevel level,
                                      LocalDate start) {
        // Read before the change so the caller can restore the previous start.
        LocalDate old = MiningEra.startDate(level);
        if (CalendarBridge.present()) {
            // Uses the calendar mod's command with output suppressed; LocalDate prints as ISO
            // year-month-day.
            server.getCommands().performPrefixedCommand(
                    server.createCommandSourceStack().withSuppressedOutput(),
                    "kalender start " + start + " force");
        } else {
            // Without the calendar mod the start is set directly.
            WorldStart.setForTest(server, start);
        }
        return old;
    }
}
