/*
 * Game tests for the optional early world start in 1999, checked against the legacy start of
 * 2008-12-31 that existing worlds keep. Each test fails through check, which throws
 * GameTestAssertException, and looks up shop items through entry. The tests that change the world
 * start first save the day time and the previous start from setStart. They then move the clock
 * with MiningEra.dayTimeFor and restore both values in a finally block. The tests cover how the
 * start is decided, what exists in mid-1999, news backlog filtering, the unchanged legacy clock
 * and prices, and the frozen ordinals of saved enums.
 */
package com.example.datacenter.gametest;

import com.example.datacenter.Config;
import com.example.datacenter.calendarintegration.CalendarBridge;
import com.example.datacenter.component.RamGeneration;
import com.example.datacenter.component.Socket;
import com.example.datacenter.hosting.HostingRates;
import com.example.datacenter.hosting.SingleServerRacks;
import com.example.datacenter.mining.BitcoinBlockReward;
import com.example.datacenter.mining.BitcoinPriceHistory;
import com.example.datacenter.mining.ChainSpec;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.mining.WorldStart;
import com.example.datacenter.news.NewsBroadcaster;
import com.example.datacenter.news.NewsEvent;
import com.example.datacenter.news.NewsEvents;
import com.example.datacenter.power.GridPrices;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModItems;
import com.example.datacenter.shop.ShopCatalog;
import com.example.datacenter.shop.ShopEntry;
import com.example.datacenter.shop.ShopPricing;
import com.example.datacenter.software.OperatingSystem;
import com.example.datacenter.trading.CoinMarket;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestAssertException;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Der Einbau "Start von 1999": alte Welten bleiben auf 2008/2009,
 * nur als Option kommen die fruehen Jahre dazu.
 *
 * <p>Die Tests setzen die Zeit direkt ueber {@code setDayTime} und stellen
 * Weltstart und Uhrzeit danach wieder her.
 */
@GameTestHolder("datacenter")
@PrefixGameTestTemplate(false)
public final class EarlyStartGameTests {

    /**
     * With PrefixGameTestTemplate(false) this name is used as given, so every test runs in the
     * structure named exactly "empty" and not one prefixed with the class name.
     */
    private static final String TEMPLATE = "empty";
    private static final LocalDate START_1999 = LocalDate.of(1999, 1, 1);
    /**
     * Every MiningEra start constant must equal this date, and WorldStart.decide returns it for
     * worlds that already existed and have no calendar start.
     */
    private static final LocalDate LEGACY = LocalDate.of(2008, 12, 31);

    private EarlyStartGameTests() {}

    /**
     * A false condition throws immediately, so the remaining checks are skipped and the finally
     * blocks in the tests restore the clock and the world start.
     */
    private static void check(boolean condition, String message) {
        if (!condition) {
            throw new GameTestAssertException(message);
        }
    }

    /**
     * Accepts blocks and items alike through ItemLike, and turns a missing catalog entry into a
     * test failure that names the item, instead of a bare NoSuchElementException.
     */
    private static ShopEntry entry(net.minecraft.world.level.ItemLike item) {
        return ShopCatalog.findEntryFor(item.asItem()).orElseThrow(
                () -> new GameTestAssertException("kein Eintrag: " + item));
    }

    // ------------------------------------------------------------------ Weltstart

    /**
     * Der Weltstart wird einmal pro Welt entschieden.
     * Die alte Welt bleibt auf 2008/2009, die neue bekommt die konfigurierte Option,
     * und ein Start aus dem Tycoon Calendar gewinnt immer.
     */
    @GameTest(template = TEMPLATE)
    public static void startIsDecidedOncePerWorld(GameTestHelper helper) {
        check(MiningEra.LEGACY_START.equals(LEGACY) && MiningEra.FROM_WORLD_START.equals(LEGACY)
                        && MiningEra.CRYPTO_ERA.equals(LEGACY) && MiningEra.START_DATE.equals(LEGACY),
                "Konstanten nicht 2008-12-31");

        // Entscheidung: der Kalender gewinnt, sonst zaehlt, ob die Welt schon bestand.
        check(WorldStart.decide(true, null, START_1999).equals(LEGACY),
                "alte Welt bekommt nicht 2008-12-31");
        // The arguments to decide are: did the world already exist, the calendar start or null,
        // and the configured start. A new world with no calendar start takes the config value, so
        // (false, null, 1999-01-01) gives 1999-01-01, while (true, null, 1999-01-01) gives
        // 2008-12-31.
        check(WorldStart.decide(false, null, START_1999).equals(START_1999),
                "neue Welt bekommt die Config nicht");
        check(WorldStart.decide(false, null, LEGACY).equals(LEGACY),
                "Standard nicht 2008-12-31");
        // A calendar start is returned even for an existing world whose config says 2008-12-31, so
        // the calendar overrides both other inputs.
        check(WorldStart.decide(true, START_1999, LEGACY).equals(START_1999),
                "Kalender gewinnt nicht");

        // Belege: Config ist lesbar, der Weltstart ist fest und konsistent.
        check(Config.startDateForNewWorlds() != null, "Config nicht lesbar");

        ServerLevel level = helper.getLevel();
        // A null shared start means no calendar start applies, so the level's start must equal the
        // value stored on the server through WorldStart.
        LocalDate shared = CalendarBridge.sharedStart(level);
        if (shared != null) {
            check(MiningEra.startDate(level).equals(shared),
                    "Start folgt Tycoon Calendar nicht");
        } else {
            check(MiningEra.startDate(level).equals(WorldStart.of(level.getServer())),
                    "Start nicht der gespeicherte");
        }
        helper.succeed();
    }

    // ------------------------------------------------------------------- 1999

    /** Das Jahr 1999: genau das, was es hergibt, und nichts, was es nicht hergibt. */
    @GameTest(template = TEMPLATE)
    public static void worldFrom1999(GameTestHelper helper) {
        // The day time and the old start are captured before any change, because the finally block
        // needs both to put the shared level back for the other tests.
        ServerLevel level = helper.getLevel();
        net.minecraft.server.MinecraftServer server = level.getServer();
        long dayTimeBefore = level.getDayTime();
        LocalDate old = setStart(server, level, START_1999);
        // Everything that depends on the 1999 start stays inside try, so a failed check still
        // reaches the restore in finally.
        try {
            check(MiningEra.startDate(level).equals(START_1999),
                    "Start nicht 1999-01-01: " + MiningEra.startDate(level));

            // 1999-06-01: mitten im Jahr.
            LocalDate target = LocalDate.of(1999, 6, 1);
            // dayTimeFor must invert currentDate under the current start, and the next check
            // confirms the round trip for 1999-06-01.
            level.setDayTime(MiningEra.dayTimeFor(level, target));
            LocalDate today = MiningEra.currentDate(level);
            check(today.equals(target), "Datum 1999: " + today);

            // Counts every catalog entry on sale that day. Each one must already be released,
            // unless the catalog marks it as available from the world start. At least one entry
            // must be on sale, so the 1999 shop is never empty.
            int onSale = 0;
            for (ShopEntry e : ShopCatalog.entries()) {
                if (!e.isAvailableOn(today)) {
                    continue;
                }
                onSale++;
                check(!e.releaseDate().isAfter(today)
                                || ShopCatalog.fromWorldStart(e),
                        "1999 vor Erscheinen zu kaufen: " + e.releaseDate() + " " + e.category());
            }
            check(onSale > 0, "1999 ist nichts zu kaufen");

            // Mitte 1999 gibt es die Server-Grundausstattung, aber noch kein Hosting und kein Mining.
            check(entry(ModBlocks.RACK.get()).isAvailableOn(today),
                    "Rack 1999 nicht zu kaufen");
            // The basic server kit must be buyable in mid-1999, while hosting racks, mining rigs
            // and trading terminals must still be locked.
            check(!entry(ModBlocks.HOSTING_RACK.get()).isAvailableOn(today),
                    "Hosting Rack schon 1999");
            check(entry(SingleServerRacks.SERVER_SHELF.get()).isAvailableOn(today),
                    "Server-Regal 1999 nicht zu kaufen");
            check(entry(ModBlocks.GRID_CONNECTION.get()).isAvailableOn(today),
                    "Netzanschluss 1999 nicht zu kaufen");
            check(entry(ModBlocks.SOFTWARE_LAB.get()).isAvailableOn(today),
                    "Software Lab 1999 nicht zu kaufen");
            check(entry(ModItems.SERVER.get()).isAvailableOn(today),
                    "Servergehaeuse 1999 nicht zu kaufen");

            check(!entry(ModBlocks.MINING_RIG.get()).isAvailableOn(today), "Mining Rig schon 1999");
            check(!entry(ModBlocks.TRADING_TERMINAL.get()).isAvailableOn(today),
                    "Trading Terminal schon 1999");

            // Krypto existiert 1999 nicht — nicht als Kette, nicht als Kurs, nicht als Belohnung.
            check(!ChainSpec.of(CoinMarket.BTC).minableOn(today), "Bitcoin 1999 schuerfbar");
            // The exact comparison with 0.0 requires the reward function to return zero before
            // Bitcoin exists, not merely a tiny value.
            check(BitcoinBlockReward.rewardOn(today) == 0.0, "Blockbelohnung 1999");
            check(BitcoinPriceHistory.displayPriceOn(today).isEmpty(), "Bitcoin-Kurs 1999");
            // No chain may be selectable, which goes with the BTC spec not being minable and no
            // price being shown.
            check(ChainSpec.selectableOn(today).isEmpty(), "1999 ist eine Kette waehlbar");

            // Strom und Hosting haben schon Preise.
            check(GridPrices.baseCentsPerKwh(today) > 0.0, "kein Strompreis 1999");
            // Power and hosting prices must already be positive in 1999, even though nothing
            // crypto-related exists yet.
            check(HostingRates.usdMinRentMonth(today) > 0.0, "keine Miete 1999");

            // Software: Linux 2.2 und NT 4.0 sind da, Windows 2000 und Linux 2.6 noch nicht.
            check(OperatingSystem.LINUX_2_2.offered(today, START_1999),
                    "Linux 2.2 1999 nicht angeboten");
            // offered takes both the date and the world start. Here it must allow period systems
            // such as Linux 2.2 and NT 4.0 and refuse later releases.
            check(OperatingSystem.WINDOWS_NT_4_SERVER.offered(today, START_1999),
                    "NT 4.0 1999 nicht angeboten");
            check(!OperatingSystem.WINDOWS_2000_SERVER.offered(today, START_1999),
                    "Windows 2000 vor Erscheinen");
            check(!OperatingSystem.LINUX_2_6.offered(today, START_1999),
                    "Linux 2.6 schon 1999");
        } finally {
            // The day time is restored first, then the start, through the same setStart path that
            // changed it.
            level.setDayTime(dayTimeBefore);
            setStart(server, level, old);
        }
        helper.succeed();
    }

    // -------------------------------------------------------------- Nachrichten

    /** Neue Welt: die Nachrichtenliste darf einen nicht mit der Vergangenheit ersaeufen. */
    @GameTest(template = TEMPLATE)
    public static void noNewsFlood(GameTestHelper helper) {
        // The first pass simulates a world started in 1999 and opened on 2004-03-01.
        List<NewsEvent> all = NewsEvents.all();

        // Hoechstens zehn Meldungen auf einmal, keine aelter als 30 Tage.
        LocalDate today = LocalDate.of(2004, 3, 1);
        // Events after today or treated as backlog are skipped. Every remaining event must be
        // dated on or after 2004-01-31 (today minus 30 days), and at most ten may remain.
        int lines = 0;
        for (NewsEvent e : all) {
            // isBacklog takes the event date, the world start and today, in that order.
            if (e.date().isAfter(today) || NewsBroadcaster.isBacklog(e.date(), START_1999, today)) {
                continue;
            }
            lines++;
            check(!e.date().isBefore(today.minusDays(30)),
                    "alte Meldung: " + e.id());
        }
        check(lines <= 10, "zu viele Meldungen auf einmal: " + lines);

        // Verschluckt wird nur, was wirklich vor dem Beginn liegt — und nichts Spaeteres.
        check(NewsBroadcaster.isBacklog(LocalDate.of(1998, 5, 1), START_1999, LocalDate.of(1999, 1, 2)),
                "Meldung vor Weltbeginn");
        // With a 1999-01-01 start, an event from 1998-05-01 seen on 1999-01-02 is backlog. An
        // event from 1999-01-26 seen one day later is not.
        check(!NewsBroadcaster.isBacklog(LocalDate.of(1999, 1, 26), START_1999,
                        LocalDate.of(1999, 1, 27)),
                "frische Meldung verschluckt");
        // An event from 2009-01-03 seen on 2012-01-01 must not be backlog for a 1999 world, so the
        // backlog rule must not turn into a plain age cutoff.
        check(!NewsBroadcaster.isBacklog(LocalDate.of(2009, 1, 3), START_1999, LocalDate.of(2012, 1, 1)),
                "Bitcoin-Meldung verschluckt");

        // Die alte Welt: wie bisher, in Abstaenden von 97 Tagen ab Weltstart bis 2027.
        for (NewsEvent e : all) {
            // Samples days from 2008-12-31 in steps of 97 days until the year 2027. The first two
            // sample days are 2008-12-31 and 2009-04-07. For each event already dated by the
            // sample day, it must be backlog exactly when it is dated on or before 2008-12-31.
            for (LocalDate d = LEGACY; d.getYear() < 2027; d = d.plusDays(97)) {
                if (e.date().isAfter(d)) {
                    continue;
                }
                boolean silentBefore = !e.date().isAfter(LEGACY);
                if (NewsBroadcaster.isBacklog(e.date(), LEGACY, d) != silentBefore) {
                    throw new GameTestAssertException("Meldung anders als bisher: " + e.id() + " am " + d);
                }
            }
        }
        helper.succeed();
    }

    // --------------------------------------------------------------- Altbestand

    /** Die alte Welt rechnet so weiter wie vor dem Einbau — auch mit dem Weltstart auf 1999. */
    @GameTest(template = TEMPLATE)
    public static void legacyWorldUnchanged(GameTestHelper helper) {
        // The same save-and-restore pattern as worldFrom1999, this time starting from the legacy
        // date.
        ServerLevel level = helper.getLevel();
        net.minecraft.server.MinecraftServer server = level.getServer();
        long dayTimeBefore = level.getDayTime();
        LocalDate old = setStart(server, level, LEGACY);
        try {
            // Dieselbe Uhr, dasselbe Datum wie nach der bisherigen Formel.
            int pace = MiningEra.fictionalDaysPerMcDay();
            // Expected date = 2008-12-31 plus (t + 6000) * pace / 24000 days, truncated. With a
            // pace of 1, t = 17999 gives 0.99996, so still 2008-12-31. t = 18000 gives exactly 1,
            // so 2009-01-01, which is why both ticks are sampled.
            for (long t : new long[]{0, 17_999L, 18_000L, 250_000L, 3_000_000L, 12_345_678L}) {
                level.setDayTime(t);
                LocalDate expected = LEGACY.plusDays(
                        (long) ((t + 6_000D) * pace / 24_000D));
                check(MiningEra.currentDate(level).equals(expected),
                        "Datum anders als bisher bei " + t);
            }

            // Preise bleiben: was es gestern kostete, kostet es heute.
            level.setDayTime(MiningEra.dayTimeFor(level, LocalDate.of(2010, 6, 1)));
            LocalDate day = MiningEra.currentDate(level);
            var cpu = entry(ModItems.AMP_PISTON_ATHLON_64_3500PLUS.get());
            var rack = entry(ModBlocks.RACK.get());
            // Prices in cents are recorded on 2010-06-01 under the legacy start, as the baseline
            // for the comparison below.
            long cpuLegacy = ShopPricing.currentPriceUsdCents(cpu, level);
            long rackLegacy = ShopPricing.currentPriceUsdCents(rack, level);

            // Gleiche alte Welt, neuer Weltstart: am gleichen Datum gelten die alten Preise —
            // der Weltstart veraendert keinen einzigen Preis.
            setStart(server, level, START_1999);
            // dayTimeFor depends on the start, so the clock is recomputed to land on the same
            // calendar date under the 1999 start before the prices are compared.
            level.setDayTime(MiningEra.dayTimeFor(level, day));
            check(MiningEra.currentDate(level).equals(day), "Tag nicht erreicht");
            // Exact cent equality means the world start may not feed into the price at all, not
            // even through rounding.
            check(ShopPricing.currentPriceUsdCents(cpu, level) == cpuLegacy,
                    "CPU-Preis haengt am Weltstart");
            check(ShopPricing.currentPriceUsdCents(rack, level) == rackLegacy,
                    "Rack-Preis haengt am Weltstart");
        } finally {
            // Restores the clock and the start before the checks below, which need no level state.
            level.setDayTime(dayTimeBefore);
            setStart(server, level, old);
        }

        // Der Strompreis ist eine reine Datumsfunktion: derselbe Tag, derselbe Wert.
        check(GridPrices.baseCentsPerKwh(LocalDate.of(2005, 7, 2)) == 5.73,
                "Strompreis Mitte 2005 anders");
        // Power prices depend only on the date. 2005-07-02 must give exactly 5.73, and 2008-12-31
        // must lie strictly between 6.83 and 6.96.
        check(GridPrices.baseCentsPerKwh(LocalDate.of(2008, 12, 31)) > 6.83
                        && GridPrices.baseCentsPerKwh(LocalDate.of(2008, 12, 31)) < 6.96,
                "Strompreis 2008-12-31 anders");
        helper.succeed();
    }

    // --------------------------------------------------------------- Enum-Namen

    private static final String[] OLD_SOCKETS = {
            "SOCKET_939", "SOCKET_940", "SOCKET_AM2", "SOCKET_AM2_PLUS", "SOCKET_AM3",
            "SOCKET_AM3_PLUS", "SOCKET_AM4", "SOCKET_AM5", "LGA775", "LGA1366", "LGA1156",
            "LGA1155", "LGA1150", "LGA1151_V1", "LGA1151_V2", "LGA1200", "LGA1700", "LGA1851",
            "SOCKET_F_1207", "SOCKET_G34", "SOCKET_SP3", "SOCKET_SP5", "LGA771", "LGA1366_XEON",
            "LGA2011", "LGA2011_3", "LGA3647", "LGA4189", "LGA4677"
    };

    /**
     * The first operating systems in ordinal order, compared through id() rather than the enum
     * constant name.
     */
    private static final String[] OLD_SYSTEMS = {
            "linux_2_6", "windows_server_2008", "linux_3", "esxi_5", "container_linux",
            "linux_4", "kubernetes", "proxmox", "linux_5", "windows_server_2022",
            "linux_6", "reference_miner", "cgminer", "bfgminer", "claymore",
            "hive_os", "t_rex"
    };

    /**
     * Gespeicherte Werte haengen am Ordinal: der alte Bestand der Enums ist eingefroren,
     * neue Werte stehen nur hinten. Boni und Anzeigenamen der alten RAM-Generationen
     * bleiben unveraendert.
     */
    @GameTest(template = TEMPLATE)
    public static void enumsOnlyAppended(GameTestHelper helper) {
        // The leading socket constants must keep their names in order. SLOT_1 must sit after all
        // of them, and at least one new socket must exist.
        Socket[] sockets = Socket.values();
        for (int i = 0; i < OLD_SOCKETS.length; i++) {
            check(sockets[i].name().equals(OLD_SOCKETS[i]),
                    "Sockel " + i + " verschoben: " + sockets[i]);
        }
        check(sockets.length > OLD_SOCKETS.length && Socket.SLOT_1.ordinal() >= OLD_SOCKETS.length,
                "neue Sockel fehlen");

        // DDR1 to DDR5 must keep their positions, a display name equal to the enum name, and a
        // bonus of i * 0.01f. For example, DDR1 gets 0 and DDR3 gets 0.02f. floatToIntBits
        // compares the exact bit patterns, so even a tiny float difference fails.
        RamGeneration[] ram = RamGeneration.values();
        String[] oldRam = {"DDR1", "DDR2", "DDR3", "DDR4", "DDR5"};
        for (int i = 0; i < oldRam.length; i++) {
            check(ram[i].name().equals(oldRam[i]), "RAM " + i + " verschoben: " + ram[i]);
            check(Float.floatToIntBits(ram[i].computeBonus())
                            == Float.floatToIntBits(i * 0.01f),
                    "Bonus " + ram[i] + " anders");
            check(ram[i].displayName().equals(oldRam[i]), "Anzeigename " + ram[i] + " anders");
        }
        // DDR1's bonus is 0, so this ordering forces FPM_EDO, SDRAM and RDRAM to have negative
        // bonuses, rising in that order.
        check(RamGeneration.FPM_EDO.computeBonus() < RamGeneration.SDRAM.computeBonus()
                        && RamGeneration.SDRAM.computeBonus() < RamGeneration.RDRAM.computeBonus()
                        && RamGeneration.RDRAM.computeBonus() < RamGeneration.DDR1.computeBonus(),
                "RAM-Boni vor DDR nicht aufsteigend");
        // Only FPM_EDO is checked for position here. It must come after all five DDR generations.
        check(RamGeneration.FPM_EDO.ordinal() >= oldRam.length,
                "neue RAM-Generation nicht hinten");

        // The old systems must keep their ids at the same ordinals and must not be flagged as
        // pre-crypto.
        OperatingSystem[] systems = OperatingSystem.values();
        for (int i = 0; i < OLD_SYSTEMS.length; i++) {
            check(systems[i].id().equals(OLD_SYSTEMS[i]),
                    "System " + i + " verschoben: " + systems[i].id());
            check(!systems[i].isBeforeCryptoEra(),
                    "altes System als fruehes markiert: " + systems[i].id());
        }
        // Die Freischalt-Maske hat Platz fuer 64 Systeme.
        check(systems.length <= 64,
                "Freischalt-Maske voll: " + systems.length + " Systeme, Platz fuer 64");

        // HashSet.add returns false for an id already seen, so any duplicate id fails the test.
        Set<String> ids = new HashSet<>();
        for (OperatingSystem os : systems) {
            check(ids.add(os.id()), "doppelte id " + os.id());

            // Every system beyond the old list must be flagged as pre-crypto, and each flagged one
            // must carry a positive research cost.
            check(os.ordinal() < OLD_SYSTEMS.length || os.isBeforeCryptoEra(),
                    "neues System nicht als frueh markiert: " + os.id());
            // Jedes fruehe System braucht Forschung — sonst waere es Standard.
            check(!os.isBeforeCryptoEra() || os.researchCostBytes() > 0,
                    "fruehes System ohne Forschung (waere Standard): " + os.id());
            // Auf der alten Welt: ein altes System wird wie bisher angeboten,
            // ein frueh markiertes nie.
            for (LocalDate d = LocalDate.of(1995, 1, 1); d.getYear() < 2030; d = d.plusDays(61)) {
                // The date loop runs every 61 days from 1995-01-01 until the year 2030, using the
                // legacy start. Flagged systems must never be offered, and old systems must be
                // offered exactly when releasedOn is true.
                boolean legacyOffered = os.offered(d, LEGACY);
                if (os.isBeforeCryptoEra()) {
                    check(!legacyOffered, "fruehes System in Welt von 2008: " + os.id());
                } else {
                    check(legacyOffered == os.releasedOn(d),
                            "Angebot anders als bisher: " + os.id() + " " + d);
                }
            }
        }
        // Der Serverstandard bleibt Linux 2.6.
        check(OperatingSystem.defaultFor(OperatingSystem.Platform.SERVER)
                        == OperatingSystem.LINUX_2_6,
                "Standard-System geaendert");
        helper.succeed();
    }

    /** Setzt den Weltstart und liefert den alten; der Aufrufer stellt wieder her. */
    private static LocalDate setStart(net.minecraft.server.MinecraftServer server,
                                      ServerLevel level, LocalDate start) {
        // The start is read before the change so the caller can pass it back later to restore it.
        LocalDate old = MiningEra.startDate(level);
        // When the calendar integration is present, its start overrides the stored one. The start
        // is therefore set through its command, and LocalDate prints as ISO, giving for example
        // "kalender start 1999-01-01 force", with output suppressed. Otherwise the stored start is
        // written directly.
        if (CalendarBridge.present()) {
            server.getCommands().performPrefixedCommand(
                    server.createCommandSourceStack().withSuppressedOutput(),
                    "kalender start " + start + " force");
        } else {
            WorldStart.setForTest(server, start);
        }
        return old;
    }
}
