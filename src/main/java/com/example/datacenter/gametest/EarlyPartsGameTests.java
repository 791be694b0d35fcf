/*
 * Game tests that check the early shop parts (1998 to 2008), the starter supply and how these sit
 * beside the older catalog. Most tests read ShopCatalog and EarlyCatalog entries, sort them by the
 * item class behind each entry, and assert prices, dates, categories, counts and list positions.
 * buildServer and everyBoardHasMemory walk through dates and ask ServerCompatibility or the board
 * whether parts that are on sale that day fit together. Only the technician test changes shared
 * world state: it moves the world start and the day time, then restores both in a finally block.
 * Each assertion throws through check, and a test passes only when it reaches helper.succeed.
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
import com.example.datacenter.component.StorageItem;
import com.example.datacenter.hosting.SingleServerRacks;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.mining.WorldStart;
import com.example.datacenter.registry.ModItems;
import com.example.datacenter.server.MainboardLayouts;
import com.example.datacenter.server.ServerCompatibility;
import com.example.datacenter.server.ServerLayout;
import com.example.datacenter.shop.EarlyCatalog;
import com.example.datacenter.shop.EarlyServers;
import com.example.datacenter.shop.ShopCatalog;
import com.example.datacenter.shop.ShopCategory;
import com.example.datacenter.shop.ShopEntry;
import com.example.datacenter.staff.PartSourcing;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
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
 * Spec für frühe Einzelteile und die Startversorgung.
 *
 * <ul>
 *   <li>Nur Karten mit Rechenleistung gibt es im Shop; Karten mit fester Funktion
 *       sind nicht registriert.</li>
 *   <li>Ab Spielstart 1999 ist monatlich bis Ende 2008 ein Server aus dem Shop baubar.</li>
 *   <li>Jedes Board bis 2008 hat während seiner Neuware-Zeit kaufbaren Speicher.</li>
 *   <li>AGP-Bretter nehmen eine Karte auf, PCI-X-Bretter nicht.</li>
 *   <li>Das Starter-Kit passt zu seinem Datum und bleibt ab 31.12.2008 das alte Kit.</li>
 *   <li>Alte Katalogeinträge bleiben unverändert.</li>
 *   <li>In der alten Welt kommt kein frühes Teil vor, auch nicht über den Techniker.</li>
 * </ul>
 */
@GameTestHolder("datacenter")
@PrefixGameTestTemplate(false)
public final class EarlyPartsGameTests {

    /**
     * Structure template name used by every test here; because prefixing is turned off on the
     * class, the name is used as given.
     */
    private static final String TEMPLATE = "empty";
    /**
     * First day of every date loop below.
     */
    private static final LocalDate START_1999 = LocalDate.of(1999, 1, 1);
    /**
     * Used as an exclusive bound, so loops written with isBefore(LEGACY) stop at 2008-12-30 at the
     * latest; it is also the first date on which the starter kit must be the legacy kit.
     */
    private static final LocalDate LEGACY = LocalDate.of(2008, 12, 31);

    /**
     * Holds only static tests and helpers.
     */
    private EarlyPartsGameTests() {
    }

    /**
     * Every assertion in this class goes through here; the thrown GameTestAssertException fails
     * the running test and carries the message.
     */
    private static void check(boolean condition, String message) {
        if (!condition) {
            throw new GameTestAssertException(message);
        }
    }

    /**
     * Gets the item from a freshly created stack, so every type check in the tests goes by what
     * the entry actually hands out.
     */
    private static Item item(ShopEntry e) {
        return e.createStack().getItem();
    }

    /**
     * The registry key as text, for example "datacenter:amp_..."; used in failure messages and for
     * the id-prefix checks in the yearly loop.
     */
    private static String name(ShopEntry e) {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(item(e)));
    }

    /**
     * Early catalog entries in catalog order, with mainboards and CPUs removed, so what is left
     * are the cards, memory, drives, power supplies and fans. olderEntriesUnchanged relies on this
     * order when it takes the last element.
     */
    private static List<ShopEntry> parts() {
        List<ShopEntry> out = new ArrayList<>();
        for (ShopEntry e : EarlyCatalog.entries()) {
            Item it = item(e);
            // Processors of any kind other than CPU pass this filter and are checked later as
            // GPUs.
            if (it instanceof MainboardItem || (it instanceof ProcessorItem p && p.getKind() == ProcessorKind.CPU)) {
                continue;
            }
            out.add(e);
        }
        return out;
    }

    // --- Sortiment und Daten -----------------------------------------------

    /** Jedes frühe Teil hat Preis und ein Datum zwischen 1998 und 31.12.2008. */
    @GameTest(template = TEMPLATE)
    public static void everyPartPricedAndDated(GameTestHelper helper) {
        // Per-kind counters, compared against fixed ranges once the loop ends.
        int gpus = 0;
        int rams = 0;
        int drives = 0;
        int psus = 0;
        int fans = 0;
        for (ShopEntry e : parts()) {
            check(e.priceUsdCents() > 0L, "kein Preis: " + name(e));
            // The window is half open: 1998-01-01 is accepted, but an entry dated 2008-12-31
            // fails.
            check(e.releaseDate() != null && !e.releaseDate().isBefore(LocalDate.of(1998, 1, 1))
                            && e.releaseDate().isBefore(LEGACY),
                    "Datum ausserhalb 1998-2008: " + name(e) + " " + e.releaseDate());
            // Kein Eintrag „ab Weltbeginn verfügbar“.
            check(!ShopCatalog.fromWorldStart(e), "ab Weltbeginn statt echtem Datum: " + name(e));
            // Jeder frühe Eintrag ist als frühes Teil erkennbar.
            check(EarlyCatalog.contains(e), "nicht als frueh markiert: " + name(e));

            Item it = item(e);
            // The branches are checked in order; an item that matches none of the five kinds fails
            // at once in the else branch.
            if (it instanceof ProcessorItem p) {
                gpus++;
                check(p.getKind() == ProcessorKind.GPU, "keine GPU: " + name(e));
                // Nur Karten mit Rechenleistung im Shop.
                check(p.getComputePerTick() > 0L, "Karte ohne Rechenleistung (feste Funktion) im Shop: " + name(e));
                check(p.getPowerDrawPerTick() > 0, "Karte ohne Strom: " + name(e));
                check(e.category() == ShopCategory.GPU_NVIDIA || e.category() == ShopCategory.GPU_AMD
                        || e.category() == ShopCategory.GPU_DATACENTER, "GPU in falscher Kategorie: " + name(e));
                // Keine GPU vor 2001.
                check(!e.releaseDate().isBefore(LocalDate.of(2001, 1, 1)),
                        "GPU vor 2001 (konnte nicht rechnen): " + name(e));
            } else if (it instanceof RamItem) {
                rams++;
                check(e.category() == ShopCategory.RAM, "RAM in falscher Kategorie: " + name(e));
            } else if (it instanceof StorageItem s) {
                drives++;
                check(e.category() == ShopCategory.STORAGE && s.getCapacityGb() > 0L,
                        "Laufwerk falsch: " + name(e));
            } else if (it instanceof PsuItem p) {
                psus++;
                check(e.category() == ShopCategory.PSU && p.getMaxPowerThroughput() > 0 && !p.isTwelveVoltOnly(),
                        "Netzteil falsch: " + name(e));
                // Both bounds are inclusive, so 0.60 and 0.85 pass and 0.86 fails.
                check(p.getEfficiency() >= 0.60f && p.getEfficiency() <= 0.85f,
                        "Wirkungsgrad vor 2009: " + name(e));
            } else if (it instanceof FanItem f) {
                fans++;
                check(e.category() == ShopCategory.FAN && f.getAirflowCfm() > 0,
                        "Luefter falsch: " + name(e));
            } else {
                throw new GameTestAssertException("unbekanntes Teil: " + name(e));
            }

            // Zu jedem frühen Teil gibt es einen frühen Gebraucht-Eintrag mit demselben
            // Item, Datum und Preis.
            boolean twin = false;
            // Searches the whole catalog for each part. The twin must be USED, must also be in the
            // early catalog, and must match the date, the exact price and the identical item.
            for (ShopEntry u : ShopCatalog.entries()) {
                if (u.category() == ShopCategory.USED && EarlyCatalog.contains(u)
                        && u.releaseDate().equals(e.releaseDate())
                        && u.priceUsdCents() == e.priceUsdCents() && u.createStack().getItem() == it) {
                    twin = true;
                    break;
                }
            }
            check(twin, "kein Gebrauchteintrag: " + name(e));
        }
        // Cards need between 40 and 50; the other kinds only have a minimum.
        check(gpus >= 40 && gpus <= 50, "GPU-Zahl: " + gpus);
        check(rams >= 15, "RAM-Zahl: " + rams);
        check(drives >= 20, "Laufwerke: " + drives);
        check(psus >= 8, "Netzteile: " + psus);
        check(fans >= 1, "Luefter: " + fans);
        // NVIDIA und ATI mit neuer Karte in jedem Jahr von 2001 bis 2008.
        for (int year = 2001; year <= 2008; year++) {
            boolean nvidia = false;
            boolean ati = false;
            for (ShopEntry e : ShopCatalog.entries()) {
                // Because of the short-circuit ||, p.getKind() runs only when the pattern has
                // matched and bound p.
                if (e.releaseDate().getYear() != year || !(item(e) instanceof ProcessorItem p)
                        || p.getKind() != ProcessorKind.GPU || e.category() == ShopCategory.USED) {
                    continue;
                }
                String id = name(e);
                nvidia |= id.startsWith("datacenter:invidia_");
                ati |= id.startsWith("datacenter:amp_");
            }
            check(nvidia && ati, year + ": neue Karte NVIDIA " + nvidia + ", ATI " + ati);
        }
        helper.succeed();
    }

    /** Karten mit fester Funktion sind nicht registriert, und jede Grafikkarte im Shop rechnet. */
    @GameTest(template = TEMPLATE)
    public static void fixedFunctionNotSold(GameTestHelper helper) {
        // These ids must be missing from the item registry under the datacenter namespace.
        // Removing them from the shop alone is not enough.
        for (String id : new String[]{"invidia_vtx_riva_tnt", "invidia_vtx_riva_tnt2_ultra",
                "invidia_vtx_geforce_256_sdr", "invidia_vtx_geforce_256_ddr", "invidia_vtx_geforce2_gts",
                "invidia_vtx_geforce2_mx", "amp_meridian_radeon_ddr", "amp_meridian_rage_128_pro",
                "amp_meridian_radeon_7500", "invidia_vtx_geforce4_mx_440",
                "3dfox_voodoo3_3000", "mattrix_millennium_g400", "s5_graphics_savage4_pro"}) {
            check(!BuiltInRegistries.ITEM.containsKey(ResourceLocation.fromNamespaceAndPath("datacenter", id)),
                    "Karte mit fester Funktion registriert: " + id);
        }
        // Jede Grafikkarte rechnet — Alt und Neu.
        for (ShopEntry e : ShopCatalog.entries()) {
            if (item(e) instanceof ProcessorItem p && p.getKind() == ProcessorKind.GPU) {
                check(p.getComputePerTick() > 0L, "Grafikkarte ohne Rechenleistung im Shop: " + name(e));
            }
        }
        helper.succeed();
    }

    // --- Kaufbarkeit am Weltbeginn ----------------------------------------

    /** Zum Weltbeginn 1999 und monatlich bis Ende 2008 ist jeweils ein Server buildbar: Board, CPU, Speicher, Netzteil, Platte. */
    @GameTest(template = TEMPLATE)
    public static void serverFromTheShopOnFirstDay1999(GameTestHelper helper) {
        // The first day gets its own message. The loop then runs again from that same day through
        // 2008-12-01, which is 120 monthly dates.
        String missing = buildServer(START_1999);
        check(missing.isEmpty(), "1999-01-01 kein Server baubar: " + missing);
        // Monatlich bis Ende 2008.
        for (LocalDate d = START_1999; d.isBefore(LEGACY); d = d.plusMonths(1)) {
            String m = buildServer(d);
            // An empty string from buildServer means success; any other text says what was
            // missing.
            check(m.isEmpty(), d + " kein Server baubar: " + m);
        }
        helper.succeed();
    }

    /** Neue (nicht gebrauchte) Einträge, die am Tag im Katalog kaufbar sind. */
    private static List<ShopEntry> onSale(LocalDate d) {
        // An entry must pass both the date check and the catalog-wide availability check, and used
        // stock is left out, so servers are built only from new goods.
        List<ShopEntry> out = new ArrayList<>();
        for (ShopEntry e : ShopCatalog.entries()) {
            if (e.isAvailableOn(d) && (ShopCatalog.isAvailable(e))
                    && e.category() != ShopCategory.USED) {
                out.add(e);
            }
        }
        return out;
    }

    /**
     * Returns "" when some board on sale that day takes a CPU, memory, a power supply and a drive;
     * otherwise it returns a diagnostic. A board counts only when it is also in the MAINBOARD
     * category, and twelve-volt-only supplies are left out.
     */
    private static String buildServer(LocalDate d) {
        List<ShopEntry> available = onSale(d);
        List<MainboardItem> boards = new ArrayList<>();
        List<ProcessorItem> cpus = new ArrayList<>();
        List<RamItem> rams = new ArrayList<>();
        List<StorageItem> drives = new ArrayList<>();
        List<PsuItem> psus = new ArrayList<>();
        for (ShopEntry e : available) {
            Item it = item(e);
            if (it instanceof MainboardItem b && e.category() == ShopCategory.MAINBOARD) {
                boards.add(b);
            } else if (it instanceof ProcessorItem p && p.getKind() == ProcessorKind.CPU) {
                cpus.add(p);
            } else if (it instanceof RamItem r) {
                rams.add(r);
            } else if (it instanceof StorageItem s) {
                drives.add(s);
            } else if (it instanceof PsuItem p && !p.isTwelveVoltOnly()) {
                psus.add(p);
            }
        }
        // With no drive at all the search is skipped and this specific reason is reported.
        if (drives.isEmpty()) {
            return "kein Laufwerk";
        }
        // Gesucht: ein Board, auf das CPU, Speicher, Netzteil und Laufwerk passen.
        for (MainboardItem board : boards) {
            for (ProcessorItem cpu : cpus) {
                if (!ServerCompatibility.isValidFor(board, ServerLayout.cpuSlot(0), new ItemStack(cpu))) {
                    continue;
                }
                RamItem ram = null;
                for (RamItem r : rams) {
                    if (ServerCompatibility.isValidFor(board, ServerLayout.ramSlot(0), new ItemStack(r))) {
                        ram = r;
                        break;
                    }
                }
                if (ram == null) {
                    continue;
                }
                for (PsuItem psu : psus) {
                    // The throughput has to cover the CPU draw. For example, a supply rated 250
                    // skips a CPU drawing 300, and the next supply is tried.
                    if (psu.getMaxPowerThroughput() >= cpu.getPowerDrawPerTick()
                            && ServerCompatibility.isValidFor(board, ServerLayout.psuSlot(0), new ItemStack(psu))
                            && ServerCompatibility.isValidFor(board, ServerLayout.storageSlot(0), new ItemStack(drives.get(0)))) {
                        return "";
                    }
                }
            }
        }
        // Counts help locate the gap; for example "Boards 0, CPUs 3, RAM 2, Netzteile 1" means no
        // board was on sale that day.
        return "Boards " + boards.size() + ", CPUs " + cpus.size() + ", RAM " + rams.size()
                + ", Netzteile " + psus.size();
    }

    /** Jedes Board bis 2008 hat während seiner Neuware-Zeit an jedem geprüften Tag passenden, kaufbaren Speicher. */
    @GameTest(template = TEMPLATE)
    public static void everyBoardHasMemory(GameTestHelper helper) {
        // The configured number of years after release during which a board counts as new stock.
        int years = Config.NEW_STOCK_YEARS.get();
        int checked = 0;
        for (ShopEntry b : ShopCatalog.entries()) {
            // Needs both the MAINBOARD category and a MainboardItem; the pattern binds board for
            // the memory check.
            if (b.category() != ShopCategory.MAINBOARD || !(item(b) instanceof MainboardItem board)) {
                continue;
            }
            // Nur Boards bis Ende 2008 werden geprüft.
            if (!b.releaseDate().isBefore(LocalDate.of(2009, 1, 1))) {
                continue;
            }
            checked++;
            // The check starts at whichever is later, the release or 1999-01-01, and runs in
            // 30-day steps until before release plus years. For a board released 1997-06-01 with
            // three years, that means 1999-01-01, 1999-01-31 and so on, stopping before
            // 2000-06-01. A window that ended before 1999 checks no day at all, but the board
            // still counts.
            LocalDate from = b.releaseDate().isBefore(START_1999) ? START_1999 : b.releaseDate();
            for (LocalDate d = from; d.isBefore(b.releaseDate().plusYears(years)); d = d.plusDays(30)) {
                boolean found = false;
                for (ShopEntry r : ShopCatalog.entries()) {
                    // Matches by memory generation and needs both date and catalog availability.
                    // Unlike onSale, used entries are not excluded here.
                    if (item(r) instanceof RamItem ram && board.supportsRam(ram.getGeneration())
                            && r.isAvailableOn(d) && ShopCatalog.isAvailable(r)) {
                        found = true;
                        break;
                    }
                }
                check(found, "kein Speicher fuer " + name(b) + " am " + d);
            }
        }
        // At least 25 boards must have gone through the window check.
        check(checked >= 25, "zu wenige Boards: " + checked);
        helper.succeed();
    }

    /** AGP-Bretter haben einen Grafikplatz, das PCI-X-Brett keinen. */
    @GameTest(template = TEMPLATE)
    public static void agpBoardsTakeACard(GameTestHelper helper) {
        // The same card stack is offered to every board.
        ItemStack card = new ItemStack(ModItems.INVIDIA_VTX_3.get());
        // AGP-Bretter: der Grafikplatz nimmt eine Karte auf und ist im Layout gezeichnet.
        for (MainboardItem board : new MainboardItem[]{
                ModItems.VERTEX_CORE_SLOT1.get(),
                ModItems.VERTEX_CORE_SUPER7.get(),
                ModItems.VERTEX_CORE_SOCKETA.get(),
                ModItems.VERTEX_CORE_S478.get(),
                ModItems.VERTEX_CORE_S754.get()}) {
            // Each board has to meet three conditions: one GPU slot in its data, acceptance of the
            // card in GPU slot 0, and exactly one GPU position in its drawn layout.
            check(board.getGpuSlots() == 1, "AGP-Board ohne Grafikplatz: " + board);
            check(ServerCompatibility.isValidFor(board, ServerLayout.gpuSlot(0), card),
                    "Karte passt nicht: " + board);
            check(MainboardLayouts.of(board).gpuPos().length == 1, "Grafikplatz nicht gezeichnet: " + board);
        }
        // PCI-X: die Karte kann nicht darauf.
        check(ModItems.VERTEX_DUAL_S940.get().getGpuSlots() == 0, "PCI-X-Board mit Grafikplatz");
        helper.succeed();
    }

    /** Das Starter-Kit passt zu seinem Datum, besteht aus verfügbarer Ware und ist ab 31.12.2008 das alte Kit. */
    @GameTest(template = TEMPLATE)
    public static void starterKitSupplyAndMemoryOfItsTime(GameTestHelper helper) {
        // Samples every 17 days from 1999-01-01 up to but not including 2008-12-31.
        for (LocalDate d = START_1999; d.isBefore(LEGACY); d = d.plusDays(17)) {
            StarterKit.Kit kit = StarterKit.kitFor(d);
            // The memory part is checked for null before the kit parts are resolved with get()
            // below.
            check(kit.ram() != null, "Kit ohne Speicher am " + d);
            MainboardItem board = kit.board().get();
            RamItem ram = kit.ram().get();
            PsuItem psu = kit.psu().get();
            ProcessorItem cpu = kit.cpu().get();
            check(board.supportsRam(ram.getGeneration()), "Kit-Speicher passt nicht am " + d);
            check(psu.getMaxPowerThroughput() >= cpu.getPowerDrawPerTick() && !psu.isTwelveVoltOnly(),
                    "Kit-Netzteil am " + d);
            // Vor dem 31.12.2008 setzt das Kit kein Bronze 550 ein.
            check(psu != ModItems.SEASTONE_BRONZE_550.get(),
                    "Bronze 550 vor 2008-12-31 am " + d);
            // A part with no catalog entry fails here through orElseThrow, which throws a
            // different exception than check.
            ShopEntry r = ShopCatalog.findEntryFor(ram).orElseThrow();
            ShopEntry p = ShopCatalog.findEntryFor(psu).orElseThrow();
            // Release on the same day as d is allowed; only a later date fails.
            check(!r.releaseDate().isAfter(d), "Kit-Speicher aus der Zukunft am " + d);
            check(!p.releaseDate().isAfter(d), "Kit-Netzteil aus der Zukunft am " + d);
            // Der zusammengebaute Server enthält den Kit-Speicher.
            ItemStack server = StarterKit.assembledStarterServer(kit);
            ItemContainerContents contents = server.get(DataComponents.CONTAINER);
            // A buffer of 71 slots that copyInto fills from the container; the RAM slot index has
            // to lie inside this size.
            NonNullList<ItemStack> slots = NonNullList.withSize(71, ItemStack.EMPTY);
            // Checked before copyInto, which would otherwise be called on null.
            check(contents != null, "Kit-Server leer am " + d);
            contents.copyInto(slots);
            check(slots.get(ServerLayout.ramSlot(0)).getItem() == ram, "Kit-Server ohne Speicher am " + d);
        }
        // Ab dem 31.12.2008 liefert das Kit das Bronze 550 und keinen Speicher.
        for (LocalDate d : new LocalDate[]{LEGACY, LocalDate.of(2009, 1, 3), LocalDate.of(2020, 1, 1)}) {
            StarterKit.Kit k = StarterKit.kitFor(d);
            check(k.psu().get() == ModItems.SEASTONE_BRONZE_550.get() && k.ram() == null,
                    "Kit ab 2008-12-31 geaendert am " + d);
        }
        // Der Server des alten Kits enthält genau Board, CPU und Netzteil.
        ItemContainerContents legacy = StarterKit.assembledStarterServer().get(DataComponents.CONTAINER);
        int filled = 0;
        for (ItemStack s : legacy.nonEmptyItems()) {
            filled++;
        }
        check(filled == 3, "altes Kit hat " + filled + " Teile statt Board/CPU/Netzteil");
        helper.succeed();
    }

    // --- Rückwärtskompatibilität ------------------------------------------

    private static void unchanged(ItemLike item, long cents, LocalDate date) {
        // Looks the entry up by item. A missing entry fails with the item in the message instead
        // of an unnamed exception.
        ShopEntry e = ShopCatalog.findEntryFor(item.asItem())
                .orElseThrow(() -> new GameTestAssertException("fehlt: " + item));
        check(e.priceUsdCents() == cents, "Preis geaendert: " + item + " " + e.priceUsdCents());
        check(e.releaseDate().equals(date), "Datum geaendert: " + item + " " + e.releaseDate());
        // Alte Einträge stehen vor dem Button-Block und gelten nicht als früh.
        check(ShopCatalog.entries().indexOf(e) < ShopCatalog.buttonBase(), "Eintrag verschoben: " + item);
        check(!EarlyCatalog.contains(e), "alter Eintrag als frueh markiert: " + item);
    }

    /** Beispielhafte alte Zeilen haben Preis, Datum und Position unverändert. */
    @GameTest(template = TEMPLATE)
    public static void olderEntriesUnchanged(GameTestHelper helper) {
        // Beispielhafte alte Zeilen — Preis und Datum exakt wie ausgeliefert.
        unchanged(ModItems.INVIDIA_VTX_8800_GTX.get(), 59_900L, LocalDate.of(2006, 11, 8));
        // Prices are in US cents, so 39_900L is 399.00 dollars; date and price must match exactly.
        unchanged(ModItems.AMP_MERIDIAN_HD_2900_XT.get(), 39_900L, LocalDate.of(2007, 5, 14));
        unchanged(ModItems.KINGSLEY_DDR1_256.get(), 2_500L, LocalDate.of(2003, 1, 1));
        unchanged(ModItems.KINGSLEY_DDR2_1.get(), 25_000L, LocalDate.of(2004, 6, 1));
        unchanged(ModItems.SEACREST_BARRACUDA_80GB.get(), 7_999L, LocalDate.of(2003, 4, 1));
        unchanged(ModItems.WESTDRIVE_BLACK_1TB.get(), 20_999L, LocalDate.of(2008, 8, 1));
        unchanged(ModItems.FLOWTEK_80MM.get(), 599L, LocalDate.of(2003, 1, 1));
        unchanged(ModItems.SEASTONE_BRONZE_550.get(), 4_500L, LocalDate.of(2008, 1, 1));
        // Reihenfolge: Einzelracks → frühe Teile → Komplettserver.
        int shelf = -1;
        // shelf stays -1 when the shelf item is missing. firstPart starts at MAX_VALUE so that the
        // first Math.min takes the first real index.
        int firstPart = Integer.MAX_VALUE;
        List<ShopEntry> all = ShopCatalog.entries();
        for (int i = 0; i < all.size(); i++) {
            // Keeps the last index where the shelf item appears.
            if (item(all.get(i)) == SingleServerRacks.SERVER_SHELF_ITEM.get()) {
                shelf = i;
            }
        }
        // If a part is missing from the full list, indexOf gives -1, firstPart becomes -1 and the
        // following check fails.
        for (ShopEntry p : parts()) {
            firstPart = Math.min(firstPart, all.indexOf(p));
        }
        // shelf > 0 means the shelf was found and is not the first entry; the parts must all come
        // after it.
        check(shelf > 0 && firstPart > shelf, "Teile nicht hinter den Einzelracks: "
                + firstPart + " <= " + shelf);

        // Die frühen Teile stehen geschlossen in einem Block; frühe Komplettserver
        // kommen erst danach.
        int lastPart = all.indexOf(parts().get(parts().size() - 1));
        // lastPart is the catalog index of the last element of parts(). lastEarlyServer starts
        // there, so if no early server follows, the block check stops at lastPart.
        int lastEarlyServer = lastPart;
        // Finds the highest index of an early complete server from the first part onward.
        for (int i = firstPart; i < all.size(); i++) {
            if (EarlyServers.contains(all.get(i))) {
                lastEarlyServer = i;
            }
        }
        // Every index from the first part to the last early server has to be an early entry, which
        // includes boards and CPUs, or an early server placed after lastPart. Example: parts at
        // 120 to 180 and servers at 181 to 190 pass, but a non-early entry at 150 fails.
        for (int i = firstPart; i <= lastEarlyServer; i++) {
            check(EarlyCatalog.contains(all.get(i)) || (EarlyServers.contains(all.get(i)) && i > lastPart),
                    "fremder Eintrag hinter den Teilen: " + i);
        }
        // Hinter den frühen Komplettservern steht kein frühes Teil mehr.
        for (int i = lastEarlyServer + 1; i < all.size(); i++) {
            // Past the last early server, no early-catalog entry may appear.
            check(!EarlyCatalog.contains(all.get(i)), "frühes Teil hinter den Komplettservern: " + i);
        }
        helper.succeed();
    }

    // --- Kennzeichnung je Welt --------------------------------------------

    /**
     * In einer Welt mit Start am 31.12.2008 ersetzt der Techniker kein Teil durch ein
     * frühes, und kein frühes Teil ist sichtbar.
     */
    @GameTest(template = TEMPLATE)
    public static void technicianInOldWorldTakesNoEarlyPart(GameTestHelper helper) {
        // The level's day time and start date are saved before being changed, and the finally
        // block puts them back even when a check throws.
        ServerLevel level = helper.getLevel();
        MinecraftServer server = level.getServer();
        long dayTimeBefore = level.getDayTime();
        LocalDate old = MiningEra.startDate(level);
        // From here on the world behaves as one that starts on the cutoff date.
        setStart(server, level, LEGACY);
        try {
            // Asks the level-aware catalog whether the early catalog applies to this world.
            check(!ShopCatalog.earlyCatalogIn(level), "alte Welt hat den fruehen Katalog");
            // Von 2009 bis 2011 alle vier Monate prüfen.
            for (LocalDate d = LocalDate.of(2009, 1, 1);
                 d.isBefore(LocalDate.of(2012, 1, 1)); d = d.plusMonths(4)) {
                // Moves the world clock to each checked date: 2009-01-01, 2009-05-01 and so on
                // through 2011-09-01, nine dates in all.
                level.setDayTime(MiningEra.dayTimeFor(level, d));
                // Each slot is wrapped in a one-element array; only slot[0] is read.
                for (int[] slot : new int[][]{{ServerLayout.psuSlot(0)}, {ServerLayout.ramSlot(0)},
                        {ServerLayout.storageSlot(0)}}) {
                    // Je Platz ein altes, defektes Teil.
                    ItemStack dead = slot[0] == ServerLayout.psuSlot(0)
                            ? new ItemStack(ModItems.SEASTONE_BRONZE_550.get())
                            : slot[0] == ServerLayout.ramSlot(0)
                            ? new ItemStack(ModItems.KINGSLEY_DDR1_256.get())
                            : new ItemStack(ModItems.SEACREST_BARRACUDA_80GB.get());
                    // Asks for a replacement for an older broken part on this board. No
                    // replacement at all is accepted; what is required is that any part found does
                    // not come from the early catalog.
                    Optional<PartSourcing.Found> found =
                            PartSourcing.findReplacement(level, ModItems.VERTEX_CORE.get(), slot[0], dead);
                    check(found.isEmpty() || !EarlyCatalog.contains(found.get().entry()),
                            "Techniker verbaut fruehes Teil am " + d);
                }
            }
            // The level-aware availability check must hide every early part in this world.
            for (ShopEntry e : parts()) {
                check(!ShopCatalog.isAvailable(e, level), "in alter Welt sichtbar: " + name(e));
            }
        } finally {
            // The day time is restored first, then the saved start date.
            level.setDayTime(dayTimeBefore);
            setStart(server, level, old);
        }
        helper.succeed();
    }

    /** Setzt den Weltstart über den Kalender-Befehl oder den Test-Hook. */
    private static void setStart(MinecraftServer server, ServerLevel level, LocalDate start) {
        // When the calendar bridge is present, the start date goes through its command with output
        // suppressed; LocalDate prints in ISO form, so the command reads "kalender start
        // 2008-12-31 force". Otherwise the test hook sets it directly.
        if (CalendarBridge.present()) {
            server.getCommands().performPrefixedCommand(server.createCommandSourceStack().withSuppressedOutput(),
                    "kalender start " + start + " force");
        } else {
            WorldStart.setForTest(server, start);
        }
    }
}
