/*
 * Game tests that check, inside a running server, the early shop catalog of 1998 to 2008 entries
 * and the logic tied to the world's start date. They check catalog contents, and that some Intel,
 * AMD and server CPU is buyable on each sampled day. Every new CPU must find a fitting board, and
 * the older catalog region must stay unchanged. They also check socket compatibility, start-date
 * gating of catalog, reorder and technician, SHA-256 values, the starter kit and the default
 * operating system. All assertions go through check. Tests that change the world start or day time
 * record the old values and restore both in a finally block.
 */
package com.example.datacenter.gametest;

import com.example.datacenter.Config;
import com.example.datacenter.StarterKit;
import com.example.datacenter.calendarintegration.CalendarBridge;
import com.example.datacenter.component.FanItem;
import com.example.datacenter.component.MainboardItem;
import com.example.datacenter.component.ProcessorItem;
import com.example.datacenter.component.ProcessorKind;
import com.example.datacenter.component.PsuItem;
import com.example.datacenter.component.RamItem;
import com.example.datacenter.component.Socket;
import com.example.datacenter.component.StorageItem;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.mining.WorldStart;
import com.example.datacenter.registry.ModItems;
import com.example.datacenter.server.MainboardLayouts;
import com.example.datacenter.server.ServerLayout;
import com.example.datacenter.shop.EarlyCatalog;
import com.example.datacenter.shop.EarlyServers;
import com.example.datacenter.shop.ReorderPricing;
import com.example.datacenter.shop.ShopCatalog;
import com.example.datacenter.shop.ShopCategory;
import com.example.datacenter.shop.ShopEntry;
import com.example.datacenter.software.OperatingSystem;
import com.example.datacenter.staff.PartSourcing;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestAssertException;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Der fruehe Katalog im Echtbetrieb: {@code /gametest run datacenter:*}.
 */
@GameTestHolder("datacenter")
@PrefixGameTestTemplate(false)
public final class EarlyCatalogGameTests {

    /** Vorlage aller Tests dieser Klasse. */
    private static final String TEMPLATE = "empty";

    /** Startdatum einer fruehen Welt. */
    private static final LocalDate START_1999 = LocalDate.of(1999, 1, 1);

    /** Startdatum einer alten Welt; zugleich der Beginn der Krypto-Zeit. */
    private static final LocalDate LEGACY = LocalDate.of(2008, 12, 31);

    /** Tage nach dem Erscheinen einer CPU, ab denen ein passendes Board lieferbar sein muss. */
    private static final int BOARD_GRACE_DAYS = 31;

    /**
     * Only static test methods live here, so the class is never instantiated.
     */
    private EarlyCatalogGameTests() {
    }

    /**
     * A false condition becomes a GameTestAssertException, which the framework reports as a failed
     * test carrying the message.
     */
    private static void check(boolean condition, String message) {
        if (!condition) {
            throw new GameTestAssertException(message);
        }
    }

    /**
     * Gets the entry's item by building a fresh stack each time, so loops that call it repeatedly
     * create many short-lived stacks.
     */
    private static Item item(ShopEntry entry) {
        return entry.createStack().getItem();
    }

    /**
     * Registry key of the entry's item, used only in failure messages; String.valueOf prints
     * "null" rather than throwing if no key is returned.
     */
    private static String name(ShopEntry entry) {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(item(entry)));
    }

    // ---------------------------------------------------------------------
    // Inhalt des Katalogs
    // ---------------------------------------------------------------------

    /** Jeder Eintrag hat Preis und Datum, Spannen stimmen, CPUs haben Leistung und Sockel. */
    @GameTest(template = TEMPLATE)
    public static void everyEntryPricedAndDated(GameTestHelper helper) {
        // Only the early new-stock entries are listed here; their used twins are searched for
        // separately in the full catalog below.
        List<ShopEntry> early = EarlyCatalog.entries();
        check(early.size() >= 100, "zu wenige Eintraege: " + early.size());

        // Counted inside the loop and bounded at the end: 80 to 110 CPUs and at least 15 boards.
        int cpus = 0, boards = 0;
        for (ShopEntry entry : early) {
            check(entry.priceUsdCents() > 0, "kein Preis: " + name(entry));
            check(entry.releaseDate() != null, "kein Datum: " + name(entry));
            // The range is inclusive on both ends because isBefore and isAfter are strict, so an
            // entry dated exactly 2008-12-31 still passes.
            check(!entry.releaseDate().isBefore(LocalDate.of(1998, 1, 1))
                            && !entry.releaseDate().isAfter(LEGACY),
                    "Datum ausserhalb 1998-2008: " + name(entry) + " " + entry.releaseDate());
            // An early entry must carry its own release date rather than being offered from the
            // world start.
            check(!ShopCatalog.fromWorldStart(entry), "ab Weltbeginn statt echtem Datum: " + name(entry));
            check(!entry.createStack().isEmpty(), "leerer Eintrag");
            check(EarlyCatalog.contains(entry), "nicht als frueh markiert: " + name(entry));

            // Only ProcessorKind.CPU takes this branch; processors of any other kind fall to the
            // else branch and are accepted there as plain parts.
            if (item(entry) instanceof ProcessorItem cpu && cpu.getKind() == ProcessorKind.CPU) {
                cpus++;
                check(cpu.getKind() == ProcessorKind.CPU && cpu.getSocket() != null,
                        "CPU ohne Sockel: " + name(entry));
                check(cpu.getComputePerTick() > 0 && cpu.getPowerDrawPerTick() > 0,
                        "CPU ohne Leistung/Strom: " + name(entry));
                check(entry.category() == ShopCategory.CPU_INTEL
                                || entry.category() == ShopCategory.CPU_AMD
                                || entry.category() == ShopCategory.CPU_SERVER,
                        "CPU in falscher Kategorie: " + name(entry));
                // Both directions are enforced: a CPU_SERVER entry must be datacenter grade, and
                // an Intel or AMD entry must not be.
                check((entry.category() == ShopCategory.CPU_SERVER) == cpu.isDatacenterGrade(),
                        "Server-Bonus falsch: " + name(entry));
            } else if (item(entry) instanceof MainboardItem mainboard) {
                boards++;
                check(entry.category() == ShopCategory.MAINBOARD,
                        "Board in falscher Kategorie: " + name(entry));
                // GENERIC is the fallback layout, so each early board needs its own workbench
                // layout.
                check(MainboardLayouts.of(mainboard) != MainboardLayouts.GENERIC,
                        "Board ohne Werkbank-Plan: " + name(entry));
            } else {
                // Sonstige Teile brauchen keinen Gebrauchtzwilling.
                check(item(entry) instanceof ProcessorItem || item(entry) instanceof RamItem
                        || item(entry) instanceof StorageItem || item(entry) instanceof PsuItem
                        || item(entry) instanceof FanItem,
                        "weder CPU noch Board noch Teil: " + name(entry));
                // Skips the twin search, so only CPUs and boards must have a used counterpart.
                continue;
            }

            // Jede CPU und jedes Board hat einen gebrauchten Zwilling mit demselben Datum und Preis.
            boolean twin = false;
            // Linear scan of the whole catalog for each CPU or board. A twin must be USED, marked
            // early, and have the same release date, the same price in cents and the identical
            // item.
            for (ShopEntry u : ShopCatalog.entries()) {
                if (u.category() == ShopCategory.USED && EarlyCatalog.contains(u)
                        && u.releaseDate().equals(entry.releaseDate())
                        && u.priceUsdCents() == entry.priceUsdCents()
                        && item(u) == item(entry)) {
                    twin = true;
                    break;
                }
            }
            check(twin, "kein Gebrauchteintrag: " + name(entry));
        }
        // The CPU count has an upper bound too, so an unexpectedly large catalog fails as well as
        // a small one.
        check(cpus >= 80 && cpus <= 110, "CPU-Zahl: " + cpus);
        check(boards >= 15, "Board-Zahl: " + boards);
        helper.succeed();
    }

    /** Ab dem ersten Spieltag ist in jeder Sorte mindestens eine Ware zu kaufen. */
    @GameTest(template = TEMPLATE)
    public static void buyableOnFirstDay1999(GameTestHelper helper) {
        // core marks a board with one CPU slot, dual a board with two; boards with other slot
        // counts set neither flag.
        boolean intel = false, amd = false, server = false, core = false, dual = false;
        for (ShopEntry entry : ShopCatalog.entries()) {
            // An entry must pass both the date test and the global availability test without a
            // level.
            if (!entry.isAvailableOn(START_1999) || !ShopCatalog.isAvailable(entry)) {
                continue;
            }
            // Gebrauchtware zaehlt nicht.
            if (entry.category() == ShopCategory.USED) {
                continue;
            }
            intel |= entry.category() == ShopCategory.CPU_INTEL;
            amd |= entry.category() == ShopCategory.CPU_AMD;
            server |= entry.category() == ShopCategory.CPU_SERVER;
            if (entry.category() == ShopCategory.MAINBOARD && item(entry) instanceof MainboardItem board) {
                core |= board.getCpuSlots() == 1;
                dual |= board.getCpuSlots() == 2;
            }
            // Any new entry offered on the first day must not be released after it, unless it is
            // marked as available from the world start.
            check(!entry.releaseDate().isAfter(START_1999) || ShopCatalog.fromWorldStart(entry),
                    "vor Erscheinen: " + name(entry));
        }
        check(intel && amd && server, "1999-01-01 fehlt eine CPU-Sorte: Intel " + intel
                + ", AMD " + amd + ", Server " + server);
        check(core && dual, "1999-01-01 fehlt ein Board: Einzel " + core + ", Dual " + dual);
        helper.succeed();
    }

    /**
     * Von 1999 bis 2008 gibt es in jedem Quartal Intel-, AMD- und Server-CPUs zu kaufen,
     * und jedes Jahr bringt von Intel und AMD je mindestens zwei neue CPUs.
     */
    @GameTest(template = TEMPLATE)
    public static void everyQuarterIntelAndAmd(GameTestHelper helper) {
        // Stichproben je Quartal: Anfang, Mitte und letzter Tag.
        for (LocalDate quarter = START_1999; quarter.isBefore(LocalDate.of(2009, 1, 1)); quarter = quarter.plusMonths(3)) {
            // Three sample days per quarter. For the quarter starting 1999-01-01 these are
            // 1999-01-01, 1999-02-15 and 1999-03-31, the last from plusMonths(3) giving 1999-04-01
            // minus one day. Forty quarters up to 2008 give 120 sample days.
            for (LocalDate d : new LocalDate[]{quarter, quarter.plusDays(45), quarter.plusMonths(3).minusDays(1)}) {
                boolean intel = false, amd = false, server = false;
                // Used entries count here, unlike in the per-year tally below, so a category may
                // be covered on a sample day by a used entry alone.
                for (ShopEntry entry : ShopCatalog.entries()) {
                    if (entry.isAvailableOn(d) && ShopCatalog.isAvailable(entry)) {
                        intel |= entry.category() == ShopCategory.CPU_INTEL;
                        amd |= entry.category() == ShopCategory.CPU_AMD;
                        server |= entry.category() == ShopCategory.CPU_SERVER;
                    }
                }
                check(intel && amd && server,
                        "am " + d + ": Intel " + intel + ", AMD " + amd + ", Server " + server);
            }
        }

        // Neuware je Erscheinungsjahr; Gebrauchtware zaehlt nicht.
        for (int year = 1999; year <= 2008; year++) {
            // The tally goes purely by category and release year, without checking the item type.
            // Each of the ten years needs at least two Intel and two AMD new entries.
            int intel = 0, amd = 0;
            for (ShopEntry entry : ShopCatalog.entries()) {
                if (entry.category() == ShopCategory.USED || entry.releaseDate().getYear() != year) {
                    continue;
                }
                intel += entry.category() == ShopCategory.CPU_INTEL ? 1 : 0;
                amd += entry.category() == ShopCategory.CPU_AMD ? 1 : 0;
            }
            check(intel >= 2 && amd >= 2, year + ": neue CPUs Intel " + intel + ", AMD " + amd);
        }
        helper.succeed();
    }

    /**
     * Jede neue CPU bis 2008 findet, solange sie als Neuware lieferbar ist, ein passendes
     * Board im Shop.
     */
    @GameTest(template = TEMPLATE)
    public static void everyCpuHasABoard(GameTestHelper helper) {
        // Boards zaehlen als Neuware und als Gebrauchtware.
        Map<ShopEntry, MainboardItem> boards = new IdentityHashMap<>();
        // An IdentityHashMap keys boards by entry object, so a new board and its used twin with
        // the same item remain two separate candidates whatever equals says.
        List<ShopEntry> cpus = new ArrayList<>();
        for (ShopEntry entry : ShopCatalog.entries()) {
            if (!ShopCatalog.isAvailable(entry)) {
                continue;
            }
            // Unavailable entries are dropped before sorting into boards and CPUs, so neither list
            // holds them.
            Item it = item(entry);
            if (it instanceof MainboardItem board && (entry.category() == ShopCategory.MAINBOARD
                    || entry.category() == ShopCategory.USED)) {
                boards.put(entry, board);
            } else if (it instanceof ProcessorItem cpu && cpu.getKind() == ProcessorKind.CPU
                    && entry.category() != ShopCategory.USED
                    && entry.releaseDate().isBefore(LocalDate.of(2009, 1, 1))) {
                // Only new-stock CPUs of kind CPU released before 2009 are checked; used CPUs and
                // later releases are not.
                cpus.add(entry);
            }
        }

        // The configured number of new-stock years sets how long after release each CPU must keep
        // finding a board.
        int years = Config.NEW_STOCK_YEARS.get();
        for (ShopEntry cpu : cpus) {
            Socket socket = ((ProcessorItem) item(cpu)).getSocket();
            // Worked example with a setting of 2 years: a CPU released 2005-04-04 is checked from
            // 2005-05-05, then every 30 days, for as long as the day is before 2007-04-04.
            LocalDate end = cpu.releaseDate().plusYears(years);
            // Ab der Vorlaufzeit nach dem Erscheinen alle 30 Tage bis zum Ende der Neuware.
            for (LocalDate d = cpu.releaseDate().plusDays(BOARD_GRACE_DAYS); d.isBefore(end); d = d.plusDays(30)) {
                boolean found = false;
                for (Map.Entry<ShopEntry, MainboardItem> b : boards.entrySet()) {
                    // The direction matters: the CPU socket must fit the board socket, so a Socket
                    // 603 CPU may use a 604 board. Any new or used board offered on that day is
                    // enough.
                    if (socket.fits(b.getValue().getSocket()) && b.getKey().isAvailableOn(d)) {
                        found = true;
                        break;
                    }
                }
                check(found, "kein Board fuer " + name(cpu) + " (" + socket + ") am " + d);
            }
        }
        // Requiring more than 100 checked CPUs keeps the filters above from emptying the list,
        // which would make the loop pass trivially.
        check(cpus.size() > 100, "zu wenige CPUs geprueft: " + cpus.size());
        helper.succeed();
    }

    /**
     * Preis, Datum und Platz eines Eintrags im alten Bereich sind unveraendert, und er ist
     * nicht als frueh markiert.
     */
    private static void unchanged(ItemLike item, long cents, LocalDate date) {
        // A missing entry fails with the item in the message instead of a NoSuchElementException.
        ShopEntry entry = ShopCatalog.findEntryFor(item.asItem())
                .orElseThrow(() -> new GameTestAssertException("fehlt: " + item));
        check(entry.priceUsdCents() == cents, "Preis geaendert: " + item + " " + entry.priceUsdCents());
        check(entry.releaseDate().equals(date), "Datum geaendert: " + item + " " + entry.releaseDate());
        // The old region is every catalog index below buttonBase, and the entry must still sit
        // there.
        check(ShopCatalog.entries().indexOf(entry) < ShopCatalog.buttonBase(), "Eintrag verschoben: " + item);
        check(!EarlyCatalog.contains(entry), "alter Eintrag als frueh markiert: " + item);
    }

    /**
     * Pins sampled old prices and dates, checks that the early entries follow the old region and
     * that the regions do not mix, and checks that old registry ids still exist.
     */
    @GameTest(template = TEMPLATE)
    public static void oldEntriesUnchanged(GameTestHelper helper) {
        // Stichproben aus CPUs, Boards und Netzteilen des alten Bereichs.
        unchanged(ModItems.AMP_PISTON_ATHLON_64_3500PLUS.get(), 27200, LocalDate.of(2005, 4, 4));
        unchanged(ModItems.FLINT_RIDGE_PENTIUM_4_640.get(), 27300, LocalDate.of(2005, 2, 21));
        unchanged(ModItems.FLINT_RIDGE_CORE_2_QUAD_Q6600.get(), 85100, LocalDate.of(2007, 1, 7));
        unchanged(ModItems.AMP_THREADWHIP_OPTERON_275.get(), 129900, LocalDate.of(2005, 5, 1));
        unchanged(ModItems.FLINT_FORGE_XEON_5160.get(), 85100, LocalDate.of(2006, 6, 26));
        unchanged(ModItems.VERTEX_CORE.get(), 6000, LocalDate.of(2004, 11, 1));
        unchanged(ModItems.VERTEX_DUAL.get(), 12300, LocalDate.of(2005, 3, 1));
        unchanged(ModItems.VERTEX_CORE_LGA775.get(), 6600, LocalDate.of(2006, 6, 1));
        unchanged(ModItems.SEASTONE_BRONZE_550.get(), 4500, LocalDate.of(2008, 1, 1));

        // Der erste fruehe Eintrag steht hinter dem alten Bereich.
        int first = ShopCatalog.entries().indexOf(EarlyCatalog.entries().get(0));
        // indexOf gives -1 if the first early entry is not in the list, which also fails this
        // check.
        check(first >= ShopCatalog.buttonBase(), "neuer Katalog vor dem alten: " + first + " < " + ShopCatalog.buttonBase());

        // Hinter dem neuen Katalog stehen nur fruehe Komplettserver und fruehe Gebrauchtware.
        for (int i = first; i < ShopCatalog.entries().size(); i++) {
            // From the first early entry to the end, a PREBUILT entry must belong to EarlyServers
            // and a USED entry must be early. Other categories are not restricted here.
            ShopCategory category = ShopCatalog.entries().get(i).category();
            check(category != ShopCategory.PREBUILT
                    || EarlyServers.contains(ShopCatalog.entries().get(i)),
                    "Komplettserver hinter dem neuen Katalog: " + i);
            check(category != ShopCategory.USED
                    || ShopCatalog.early(ShopCatalog.entries().get(i)),
                    "alter Gebrauchteintrag hinter dem neuen Katalog: " + i);
        }
        // Und im alten Bereich steht nichts Fruehes.
        for (int i = 0; i < ShopCatalog.buttonBase(); i++) {
            // The reverse direction: no index below buttonBase may hold an entry of the early
            // catalog.
            check(!EarlyCatalog.contains(ShopCatalog.entries().get(i)), "frueher Eintrag im alten Bereich: " + i);
        }

        // Die Registry-Namen der alten Teile bleiben bestehen.
        for (String id : new String[]{"amp_piston_athlon_64_3500plus", "vertex_core", "vertex_dual",
                "flint_forge_xeon_5160", "vertex_core_lga775", "vertex_dual_lga771", "vertex_dual_socketf",
                "amp_threadwhip_opteron_2350"}) {
            // Each id is checked in the datacenter namespace in the item registry, independent of
            // whether it has a shop entry.
            check(BuiltInRegistries.ITEM.containsKey(ResourceLocation.fromNamespaceAndPath("datacenter", id)),
                    "Registry-Name fehlt: " + id);
        }
        helper.succeed();
    }

    /** Der Sockel-603 passt in Sockel-604, nicht umgekehrt. */
    @GameTest(template = TEMPLATE)
    public static void socket603FitsBoard604(GameTestHelper helper) {
        // The one cross-socket pair is checked explicitly in both directions before the full
        // matrix.
        check(Socket.SOCKET_603.fits(Socket.SOCKET_604), "603 passt nicht in 604");
        check(!Socket.SOCKET_604.fits(Socket.SOCKET_603), "604 passt in 603");
        for (Socket cpu : Socket.values()) {
            for (Socket board : Socket.values()) {
                // Inside the matrix only pairs that must not fit are asserted. Identity is
                // asserted once per socket below, and 603 into 604 is asserted above.
                boolean expected = cpu == board
                        || (cpu == Socket.SOCKET_603 && board == Socket.SOCKET_604);
                if (!expected) {
                    check(!cpu.fits(board), cpu + " passt in " + board);
                }
            }
            check(cpu.fits(cpu), cpu + " passt nicht in sich");
        }
        helper.succeed();
    }

    // ---------------------------------------------------------------------
    // Bindung an den Weltbeginn
    // ---------------------------------------------------------------------

    /**
     * Welten, die am {@link #LEGACY}-Tag beginnen, haben den fruehen Katalog nicht; Welten
     * ab 1999 haben ihn. Das Startdatum wird am Ende wieder auf den vorigen Wert gesetzt.
     */
    @GameTest(template = TEMPLATE)
    public static void onlyInEarlyWorlds(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        MinecraftServer server = level.getServer();
        // The day time, catalog size and button base are recorded before any change, so the state
        // can be restored and the list compared afterwards.
        long dayTimeBefore = level.getDayTime();
        int sizeBefore = ShopCatalog.entries().size();
        int baseBefore = ShopCatalog.buttonBase();

        // setStart returns the start date in force before the call, and the finally block puts it
        // back even when a check throws.
        LocalDate old = setStart(server, level, LEGACY);
        try {
            check(!ShopCatalog.earlyCatalogIn(level), "alte Welt hat den fruehen Katalog");
            int early = 0;
            // With a legacy start, every early entry and every used twin must be hidden in this
            // level. Entries in neither EarlyCatalog nor EarlyServers must behave exactly as the
            // level-free availability does. The early count must be twice the early list, so 100
            // early entries would give 200.
            for (ShopEntry entry : ShopCatalog.entries()) {
                if (EarlyCatalog.contains(entry)) {
                    early++;
                    check(!ShopCatalog.isAvailable(entry, level),
                            "in alter Welt sichtbar/kaufbar: " + name(entry) + " " + entry.category());
                } else if (!EarlyServers.contains(entry)) {
                    // Der Altbestand verhaelt sich wie ohne Weltbezug.
                    check(ShopCatalog.isAvailable(entry, level) == ShopCatalog.isAvailable(entry),
                            "alter Eintrag anders: " + name(entry));
                }
            }
            // Neuware und ihr Gebrauchtzwilling.
            check(early == 2 * EarlyCatalog.entries().size(), "neue + gebrauchte: " + early);

            // The loop below overwrites this day time on each pass. It runs every five months from
            // 2009-01-01 to 2012-10-01, ten sample dates in all.
            level.setDayTime(MiningEra.dayTimeFor(level, LocalDate.of(2009, 6, 1)));
            // In der alten Welt verbaut kein Techniker ein fruehes Teil als Ersatz.
            for (LocalDate d = LocalDate.of(2009, 1, 1); d.isBefore(LocalDate.of(2013, 1, 1)); d = d.plusMonths(5)) {
                level.setDayTime(MiningEra.dayTimeFor(level, d));
                // The technician is asked to replace the Athlon in CPU slot 0 of a VERTEX_CORE
                // board. Either no replacement is found, or the entry found is not an early one.
                Optional<PartSourcing.Found> found = PartSourcing.findReplacement(level,
                        ModItems.VERTEX_CORE.get(), ServerLayout.cpuSlot(0),
                        new ItemStack(ModItems.AMP_PISTON_ATHLON_64_3500PLUS.get()));
                check(found.isEmpty() || !EarlyCatalog.contains(found.get().entry()),
                        "Techniker verbaut fruehes Teil am " + d);
            }

            // Eine Welt von 1999 sieht den ganzen fruehen Katalog.
            setStart(server, level, START_1999);
            // Switching the same level to a 1999 start must expose every early new-stock entry.
            check(ShopCatalog.earlyCatalogIn(level), "Welt 1999 ohne fruehen Katalog");
            for (ShopEntry entry : EarlyCatalog.entries()) {
                check(ShopCatalog.isAvailable(entry, level), "in Welt 1999 nicht sichtbar: " + name(entry));
            }
        } finally {
            // The day time is restored first, then the original start date. After this block the
            // catalog size and button base must equal the values recorded before, because the
            // start date should only filter the list, not rebuild it.
            level.setDayTime(dayTimeBefore);
            setStart(server, level, old);
        }

        // Das Startdatum aendert die Liste selbst nicht.
        check(ShopCatalog.entries().size() == sizeBefore && ShopCatalog.buttonBase() == baseBefore,
                "Liste veraendert");
        helper.succeed();
    }

    // ---------------------------------------------------------------------
    // Nachkauf und Techniker
    // ---------------------------------------------------------------------

    /**
     * Der Komplett-Nachkauf eines Servers gelingt nur mit Teilen, die der Shop der Welt
     * zu diesem Datum liefert.
     */
    @GameTest(template = TEMPLATE)
    public static void reorderOnlyWhatTheShopSells(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        MinecraftServer server = level.getServer();
        long dayTimeBefore = level.getDayTime();
        // A Slot-1 board with a Celeron 333 is the 1999 starter combination checked in the kit
        // test; the second server uses the older VERTEX_CORE and Athlon 64 parts.
        ItemStack early = serverWith(ModItems.VERTEX_CORE_SLOT1.get(), ModItems.FLINT_RIDGE_CELERON_333.get());
        ItemStack legacy = serverWith(ModItems.VERTEX_CORE.get(),
                ModItems.AMP_PISTON_ATHLON_64_3500PLUS.get());

        // In a world starting 2008-12-31 the day is moved to 2010-03-01, so only the early parts
        // are out of reach, not the date.
        LocalDate old = setStart(server, level, LEGACY);
        try {
            // Alte Welt im Jahr 2010: nur der alte Server ist nachkaufbar.
            level.setDayTime(MiningEra.dayTimeFor(level, LocalDate.of(2010, 3, 1)));
            // Pricing and building are checked separately, so each must refuse the early server on
            // its own.
            check(ReorderPricing.computePriceUsdCents(early, level).isEmpty(),
                    "fruehes Teil in alter Welt nachgekauft (Preis)");
            check(ReorderPricing.buildDuplicate(early, level).isEmpty(),
                    "fruehes Teil in alter Welt nachgekauft");
            check(ReorderPricing.computePriceUsdCents(legacy, level).isPresent(),
                    "alter Server nicht nachkaufbar");
            check(!ReorderPricing.buildDuplicate(legacy, level).isEmpty(),
                    "alter Server nicht gebaut");

            setStart(server, level, START_1999);
            // On 1999-03-01 in a 1999 world, the Celeron server must be both priced and built.
            level.setDayTime(MiningEra.dayTimeFor(level, LocalDate.of(1999, 3, 1)));
            check(ReorderPricing.computePriceUsdCents(early, level).isPresent(),
                    "Welt 1999: Celeron-Server nicht nachkaufbar");
            check(!ReorderPricing.buildDuplicate(early, level).isEmpty(),
                    "Welt 1999: Celeron-Server nicht gebaut");
            // Teile, die erst spaeter erscheinen, sind 1999 nicht nachkaufbar.
            check(ReorderPricing.computePriceUsdCents(legacy, level).isEmpty(),
                    "1999: Teil aus der Zukunft nachgekauft (Preis)");
            // The old parts are dated 2004-11-01 for the board and 2005-04-04 for the Athlon, both
            // after 1999-03-01, so neither pricing nor building may succeed.
            check(ReorderPricing.buildDuplicate(legacy, level).isEmpty(),
                    "1999: Teil aus der Zukunft nachgekauft");
        } finally {
            level.setDayTime(dayTimeBefore);
            setStart(server, level, old);
        }
        helper.succeed();
    }

    /**
     * Builds a SERVER stack whose container holds a fixed 71-slot list, all empty except the board
     * in slot 0 and the CPU in the first CPU slot from ServerLayout.
     */
    private static ItemStack serverWith(Item board, Item cpu) {
        NonNullList<ItemStack> slots = NonNullList.withSize(71, ItemStack.EMPTY);
        slots.set(0, new ItemStack(board));
        slots.set(ServerLayout.cpuSlot(0), new ItemStack(cpu));
        ItemStack server = new ItemStack(ModItems.SERVER.get());
        // The slot list is stored on the stack as its CONTAINER data component.
        server.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(slots));
        return server;
    }

    // ---------------------------------------------------------------------
    // SHA-256
    // ---------------------------------------------------------------------

    /** Jede Intel- und AMD-CPU von 2006 bis 2008 hat SHA-256-Leistung. */
    @GameTest(template = TEMPLATE)
    public static void sha256From2006(GameTestHelper helper) {
        // Counts Intel and AMD entries released from 2006-01-01 through 2008-12-31. Used entries
        // are excluded because USED is its own category.
        int n = 0;
        for (ShopEntry entry : ShopCatalog.entries()) {
            if ((entry.category() != ShopCategory.CPU_INTEL && entry.category() != ShopCategory.CPU_AMD)
                    || entry.releaseDate().isBefore(LocalDate.of(2006, 1, 1))
                    || !entry.releaseDate().isBefore(LocalDate.of(2009, 1, 1))) {
                continue;
            }
            n++;
            // The cast assumes each such entry's item is a ProcessorItem; any other item would
            // throw and fail the test.
            check(((ProcessorItem) item(entry)).getHashesPerSecond() > 0,
                    "kein SHA-256: " + name(entry));
        }
        // At least 25 matching CPUs must exist, so an empty range cannot pass.
        check(n >= 25, "zu wenige CPUs 2006-2008: " + n);
        helper.succeed();
    }

    // ---------------------------------------------------------------------
    // Starter-Kit
    // ---------------------------------------------------------------------

    /**
     * Setzt das Startdatum der Welt: mit {@code /kalender start ... force}, wenn die
     * Kalender-Mod da ist, sonst direkt. Gibt das vorige Startdatum zurueck.
     */
    private static LocalDate setStart(MinecraftServer server, ServerLevel level, LocalDate start) {
        // The previous start is read before either path changes it, and the caller uses it for
        // restoring.
        LocalDate old = MiningEra.startDate(level);
        // With the calendar integration present, the start is set through the command with
        // suppressed output. LocalDate prints in ISO form, for example "kalender start 1999-01-01
        // force". Otherwise the start is written directly through WorldStart.
        if (CalendarBridge.present()) {
            server.getCommands().performPrefixedCommand(
                    server.createCommandSourceStack().withSuppressedOutput(),
                    "kalender start " + start + " force");
        } else {
            WorldStart.setForTest(server, start);
        }
        return old;
    }

    /** Das Starter-Kit folgt dem Startdatum. */
    @GameTest(template = TEMPLATE)
    public static void starterKitFollowsTheDate(GameTestHelper helper) {
        // Samples every 29 days from 1995-01-01 up to the day before 2008-12-31, including dates
        // before the configured lower bound.
        for (LocalDate d = LocalDate.of(1995, 1, 1); d.isBefore(LEGACY); d = d.plusDays(29)) {
            StarterKit.Kit kit = StarterKit.kitFor(d);
            // Before the legacy date every kit must have two servers and no mining rig.
            check(!kit.miningRig(), "Mining Rig vor 2009 am " + d);
            check(kit.servers() == 2, "Serverzahl vor 2009 am " + d);
            // CPU und Board des Kits passen zusammen.
            ProcessorItem cpu = (ProcessorItem) kit.cpu().get();
            MainboardItem board = (MainboardItem) kit.board().get();
            // The fit goes from CPU socket to board socket, as in the socket test.
            check(cpu.getSocket().fits(board.getSocket()), "Kit passt nicht am " + d);
            // On or after the lower bound each of the four parts must already be released. Before
            // it, the whole kit must equal the kit of the lower bound itself.
            if (!d.isBefore(Config.EARLIEST_START)) {
                // Das Kit enthaelt nur Teile, die an diesem Tag schon erschienen sind.
                check(released(kit.cpu().get(), d), "Kit-CPU aus der Zukunft am " + d);
                check(released(kit.board().get(), d), "Kit-Board aus der Zukunft am " + d);
                check(released(kit.psu().get(), d), "Kit-Netzteil aus der Zukunft am " + d);
                check(released(kit.ram().get(), d), "Kit-RAM aus der Zukunft am " + d);
            } else {
                // Vor der Untergrenze gilt das Kit der Untergrenze.
                check(kit.equals(StarterKit.kitFor(Config.EARLIEST_START)),
                        "Kit vor 1998-08-24 nicht das frueheste am " + d);
            }
        }
        // Am Tag der Untergrenze sind alle Kit-Teile im Shop zu kaufen.
        LocalDate first = Config.EARLIEST_START;
        // Pins the configured lower bound, so the messages and the checks above refer to the same
        // day.
        check(first.equals(LocalDate.of(1998, 8, 24)), "Untergrenze der Config: " + first);
        StarterKit.Kit kFirst = StarterKit.kitFor(first);
        // Each kit part must have a shop entry offered on the first day; a missing entry throws
        // from orElseThrow and fails the test.
        for (Item i : new Item[]{kFirst.cpu().get(), kFirst.board().get(),
                kFirst.psu().get(), kFirst.ram().get()}) {
            check(ShopCatalog.findEntryFor(i).orElseThrow().isAvailableOn(first),
                    "Kit-Teil am ersten Tag nicht zu kaufen: " + i);
        }

        // Am ersten Tag bietet der fruehe Katalog mindestens eine CPU.
        boolean cpuOnFirstDay = false;
        // Any ProcessorItem in the early catalog counts, whatever its kind, as long as it is
        // offered on the first day.
        for (ShopEntry e : EarlyCatalog.entries()) {
            cpuOnFirstDay |= item(e) instanceof ProcessorItem && e.isAvailableOn(first);
        }
        check(cpuOnFirstDay, "am " + first + " keine CPU im Katalog");

        // 1999 besteht das Kit aus Celeron und Slot-1-Board.
        StarterKit.Kit k1999 = StarterKit.kitFor(START_1999);
        // Items are compared by reference against the registered objects.
        check(k1999.cpu().get() == ModItems.FLINT_RIDGE_CELERON_333.get()
                && k1999.board().get() == ModItems.VERTEX_CORE_SLOT1.get(), "Kit 1999 nicht Celeron/Slot 1");

        // Ab 2008-12-31 bleibt es beim bisherigen Kit.
        for (LocalDate d : new LocalDate[]{LEGACY, LocalDate.of(2009, 1, 3),
                LocalDate.of(2015, 6, 1), LocalDate.of(2026, 1, 1)}) {
            // Sample dates from the legacy day onward, including 2026, must all give the Athlon,
            // VERTEX_CORE, three servers and a mining rig.
            StarterKit.Kit k = StarterKit.kitFor(d);
            check(k.cpu().get() == ModItems.AMP_PISTON_ATHLON_64_3500PLUS.get()
                            && k.board().get() == ModItems.VERTEX_CORE.get()
                            && k.servers() == 3 && k.miningRig(),
                    "Kit ab 2008-12-31 geaendert am " + d);
        }

        // Passes if the whole kits are equal, or at least their CPU references are the same.
        check(StarterKit.legacyKit().equals(StarterKit.kitFor(LEGACY))
                || StarterKit.kitFor(LEGACY).cpu() == StarterKit.legacyKit().cpu(),
                "altes Kit");
        helper.succeed();
    }

    /** Ist das Teil an diesem Tag schon erschienen? Fehlt es im Shop, wird geworfen. */
    private static boolean released(Item item, LocalDate day) {
        // A part counts as released on its own release day; an entry dated 1999-01-01 is released
        // on 1999-01-01.
        ShopEntry entry = ShopCatalog.findEntryFor(item).orElseThrow();
        return !entry.releaseDate().isAfter(day);
    }

    /**
     * Das Standard-Betriebssystem haengt vom Datum und vom Startdatum der Welt ab.
     */
    @GameTest(template = TEMPLATE)
    public static void defaultSystemOfTheDay(GameTestHelper helper) {
        // The arguments to defaultFor are platform, current date and world start date, in that
        // order.
        OperatingSystem.Platform server = OperatingSystem.Platform.SERVER;
        // Dates before 1999 with a matching early start still give Linux 2.0, as does the first
        // day of a 1999 world.
        check(OperatingSystem.defaultFor(server, LocalDate.of(1998, 6, 1), LocalDate.of(1998, 1, 1))
                == OperatingSystem.LINUX_2_0, "1998");
        check(OperatingSystem.defaultFor(server, LocalDate.of(1995, 3, 1), LocalDate.of(1995, 1, 1))
                == OperatingSystem.LINUX_2_0, "1995");
        check(OperatingSystem.defaultFor(server, START_1999, START_1999) == OperatingSystem.LINUX_2_0,
                "1999-01-01");
        // These points step through the 1999 world: 2.2 by mid-1999, 2.4 in 2002, and 2.6 from
        // 2003-12-17 on, still in 2012.
        check(OperatingSystem.defaultFor(server, LocalDate.of(1999, 6, 1), START_1999) == OperatingSystem.LINUX_2_2, "1999-06");
        check(OperatingSystem.defaultFor(server, LocalDate.of(2002, 6, 1), START_1999) == OperatingSystem.LINUX_2_4, "2002");
        check(OperatingSystem.defaultFor(server, LocalDate.of(2003, 12, 17), START_1999) == OperatingSystem.LINUX_2_6, "2003-12-17");
        check(OperatingSystem.defaultFor(server, LocalDate.of(2012, 1, 1), START_1999) == OperatingSystem.LINUX_2_6, "2012");
        // Miner haben ihr eigenes System.
        check(OperatingSystem.defaultFor(OperatingSystem.Platform.MINER, START_1999, START_1999)
                == OperatingSystem.REFERENCE_MINER, "Miner");
        // In einer alten Welt ist immer Linux 2.6 der Standard.
        for (LocalDate d = LocalDate.of(1995, 1, 1); d.getYear() < 2030; d = d.plusDays(43)) {
            // Sampled every 43 days from 1995 until the year 2030 is reached, a legacy start
            // always yields Linux 2.6.
            check(OperatingSystem.defaultFor(server, d, LEGACY) == OperatingSystem.LINUX_2_6, "alte Welt am " + d);
        }
        // In einer Welt von 1999 ist der Standard erschienen und angeboten.
        for (LocalDate d = START_1999; d.isBefore(LocalDate.of(2003, 12, 17)); d = d.plusDays(31)) {
            // Each monthly sample before 2003-12-17 must give a system that is released, offered
            // for this start and reported as default on that day.
            OperatingSystem os = OperatingSystem.defaultFor(server, d, START_1999);
            check(os.releasedOn(d) && os.offered(d, START_1999),
                    "Standard nicht angeboten am " + d + ": " + os.id());
            check(os.isDefaultOn(d, START_1999), "isDefaultOn am " + d);
        }
        // Checks that after 2.6 takes over, the older 2.2 no longer reports itself as default.
        check(!OperatingSystem.LINUX_2_2.isDefaultOn(LocalDate.of(2005, 1, 1), START_1999),
                "2.2 nach 2003 noch Standard");
        // Ties the crypto era start to the legacy start date used throughout these tests.
        check(MiningEra.CRYPTO_ERA.equals(LEGACY), "Krypto-Zeit");
        helper.succeed();
    }
}
