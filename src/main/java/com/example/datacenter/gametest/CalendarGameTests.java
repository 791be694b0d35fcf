package com.example.datacenter.gametest;

import com.example.datacenter.calendarintegration.CalendarBridge;
import com.example.datacenter.hosting.SingleServerRacks;
import com.example.datacenter.mining.BitcoinPriceHistory;
import com.example.datacenter.mining.ChainSpec;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.mining.WorldStart;
import com.example.datacenter.news.NewsEvent;
import com.example.datacenter.news.NewsEvents;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.shop.ShopCatalog;
import com.example.datacenter.shop.ShopEntry;
import com.example.datacenter.trading.CoinMarket;

import java.time.LocalDate;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestAssertException;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Prüft, was an welchem Spieldatum im Shop, am Markt und in den Neuigkeiten
 * verfügbar ist, und wie das Datum aus dem Weltstart folgt.
 */
@GameTestHolder("datacenter")
@PrefixGameTestTemplate(false)
public final class CalendarGameTests {
    private static final String TEMPLATE = "empty";
    /**
     * Lies before MiningEra.START_DATE, so nothing from the mining era may be offered yet.
     */
    private static final LocalDate BEFORE_BITCOIN = LocalDate.of(1999, 6, 1);

    private CalendarGameTests() {
    }

    private static void check(boolean condition, String message) {
        if (!condition) {
            throw new GameTestAssertException(message);
        }
    }

    /**
     * A block without a catalog entry fails the test instead of giving an empty result.
     */
    private static ShopEntry entry(Block block) {
        return ShopCatalog.findEntryFor(block.asItem())
                .orElseThrow(() -> new GameTestAssertException("kein Eintrag: " + block));
    }

    /**
     * Ab dem alten Start gilt jedes Angebot genau ab seinem Erscheinungsdatum.
     */
    @GameTest(template = TEMPLATE)
    public static void catalogueUnchangedFromTheOldStart(GameTestHelper helper) {
        for (ShopEntry entry : ShopCatalog.entries()) {
            // Stichproben alle 53 Tage ab dem alten Start bis Ende 2026.
            for (LocalDate d = MiningEra.START_DATE; d.getYear() < 2027; d = d.plusDays(53)) {
                // releasedOn must match "on or after the release date". Only every 53rd day is
                // sampled, so the days in between are not checked.
                if (entry.releasedOn(d) != !d.isBefore(entry.releaseDate())) {
                    throw new GameTestAssertException(
                            "anders als bisher: " + entry.releaseDate() + " am " + d);
                }
            }
        }
        helper.succeed();
    }

    /**
     * Vor Bitcoin gibt es Rack und Server-Schrank, aber weder Hosting, Mining
     * noch Trading, keinen Kurs und keine Meldung dazu.
     */
    @GameTest(template = TEMPLATE)
    public static void worldBeforeBitcoin(GameTestHelper helper) {
        check(entry(ModBlocks.RACK.get()).isAvailableOn(BEFORE_BITCOIN), "Rack 1999 nicht zu kaufen");
        check(!entry(ModBlocks.HOSTING_RACK.get()).isAvailableOn(BEFORE_BITCOIN), "Hosting Rack schon 1999");
        check(entry(SingleServerRacks.SERVER_CABINET.get()).isAvailableOn(BEFORE_BITCOIN),
                "Server-Schrank 1999 nicht zu kaufen");
        check(!entry(ModBlocks.MINING_RIG.get()).isAvailableOn(BEFORE_BITCOIN), "Mining Rig schon 1999");

        check(!entry(ModBlocks.TRADING_TERMINAL.get()).isAvailableOn(BEFORE_BITCOIN),
                "Trading Terminal schon 1999");

        // Am alten Start ist das Rig zu haben; nichts Späteres schon 1999.
        check(entry(ModBlocks.MINING_RIG.get()).isAvailableOn(MiningEra.START_DATE),
                "Mining Rig nicht ab 2008-12-31");
        for (ShopEntry e : ShopCatalog.entries()) {
            // Only entries released after the old start are checked. Earlier ones may be on sale
            // in 1999.
            if (e.releaseDate().isAfter(MiningEra.START_DATE) && e.isAvailableOn(BEFORE_BITCOIN)) {
                throw new GameTestAssertException("vor Erscheinen zu kaufen: " + e.releaseDate());
            }
        }

        check(BitcoinPriceHistory.displayPriceOn(BEFORE_BITCOIN).isEmpty(),
                "Bitcoin-Kurs vor dem ersten Block");
        check(!ChainSpec.of(CoinMarket.BTC).minableOn(BEFORE_BITCOIN), "Bitcoin 1999 schuerfbar");

        // Was es von Anfang an gibt, wird nicht als Neuheit gemeldet.
        for (NewsEvent event : NewsEvents.all()) {
            check(!event.id().equals("shop:datacenter:rack"), "Rack als Neuheit gemeldet");
        }
        helper.succeed();
    }

    /**
     * Das Datum folgt dem Weltstart – mit Tycoon Calendar dessen Start und
     * gemeinsamem Tempo, sonst dem in der Welt gespeicherten Start.
     */
    @GameTest(template = TEMPLATE)
    public static void dateFollowsTheWorldStart(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        MinecraftServer server = level.getServer();
        // Day time and start date are saved first so the finally block can restore the world for
        // other tests.
        long before = level.getDayTime();
        LocalDate oldStart = MiningEra.startDate(level);
        try {
            if (CalendarBridge.present()) {
                // Start per Befehl auf 1999-01-01 setzen.
                run(server, "kalender start 1999-01-01 force");
                check(MiningEra.startDate(level).equals(LocalDate.of(1999, 1, 1)),
                        "Start folgt Tycoon Calendar nicht: " + MiningEra.startDate(level));
                check(MiningEra.fictionalDaysPerMcDay() == CalendarBridge.sharedPace(),
                        "Tempo nicht gemeinsam");
            } else {
                // Ohne Tycoon Calendar gilt der in der Welt gespeicherte Start.
                check(oldStart.equals(WorldStart.of(server)), "ohne Tycoon Calendar nicht der gespeicherte Start: " + oldStart);
            }
            LocalDate start = MiningEra.startDate(level);
            int pace = MiningEra.fictionalDaysPerMcDay();

            // Tageszeit 0 ist der Morgen, ein Vierteltag im Tempo nach dem Start.
            level.setDayTime(0L);
            // Day time 0 counts as 6000 of 24000 ticks after the start. At pace 4 that is 6000 * 4
            // / 24000 = 1 day. The cast truncates, so at pace 2 the result of 0.5 becomes 0 days.
            check(MiningEra.currentDate(level).equals(start.plusDays((long) (6000.0 * pace / 24000.0))),
                    "erster Morgen: " + MiningEra.currentDate(level));

            // Und umgekehrt: dayTimeFor liefert die Zeit, zu der das Zieldatum gilt.
            LocalDate target = start.plusDays(4000);
            level.setDayTime(MiningEra.dayTimeFor(level, target));
            check(MiningEra.currentDate(level).equals(target),
                    "Umkehrung: " + MiningEra.currentDate(level) + " statt " + target);
        } finally {
            // This runs even when a check throws, so a failed assertion does not leave the changed
            // time or start behind.
            level.setDayTime(before);
            if (CalendarBridge.present()) {
                // LocalDate.toString gives yyyy-MM-dd, the same form the command was given above.
                run(server, "kalender start " + oldStart + " force");
            }
        }
        helper.succeed();
    }

    /** Führt einen Befehl mit der Server-Quelle ohne Ausgabe aus. */
    private static void run(MinecraftServer server, String command) {
        // Output is suppressed so the test commands write nothing to chat or the console.
        server.getCommands().performPrefixedCommand(server.createCommandSourceStack().withSuppressedOutput(), command);
    }

}
