/*
 * Game tests for hosting in worlds that start in 1999: the two-block single-server racks, the
 * years each rack is sold, falling rents and demand, grid prices and the internet events. Each
 * test reads static registries and rate calculators, reports failures through check (which throws
 * the framework's assertion exception) and ends with helper.succeed. Only
 * legacyWorldHostingUnchanged changes shared state. It moves the world start date through setStart
 * and restores the previous date in a finally block, so the date is put back even when a check in
 * between fails.
 */
package com.example.datacenter.gametest;

import com.example.datacenter.calendarintegration.CalendarBridge;
import com.example.datacenter.hosting.CustomerClass;
import com.example.datacenter.hosting.CustomerSegment;
import com.example.datacenter.hosting.HostingDemand;
import com.example.datacenter.hosting.HostingRackBlock;
import com.example.datacenter.hosting.HostingRackBlockEntity;
import com.example.datacenter.hosting.HostingRates;
import com.example.datacenter.hosting.InternetEvents;
import com.example.datacenter.hosting.SingleServerRackBlock;
import com.example.datacenter.hosting.SingleServerRacks;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.mining.WorldStart;
import com.example.datacenter.news.NewsBroadcaster;
import com.example.datacenter.news.NewsEvents;
import com.example.datacenter.power.GridPrices;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModItems;
import com.example.datacenter.shop.ShopCatalog;
import com.example.datacenter.shop.ShopEntry;
import com.example.datacenter.software.OperatingSystem;

import java.time.LocalDate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestAssertException;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Prüft die Welt ab 1999: Einzelracks, Verkaufszeiträume, Mieten, Strompreise und Internet-Meldungen.
 *
 * <p>Ein Test stellt sicher, dass Welten ab 2008 ihre bisherigen Zahlen behalten.
 */
@GameTestHolder("datacenter")
@PrefixGameTestTemplate(false)
public final class EarlyHostingGameTests {

    private static final String TEMPLATE = "empty";

    /** Startdatum einer Welt ab 2008. */
    private static final LocalDate LEGACY = LocalDate.of(2008, 12, 31);

    /** Rechenleistung der Testmaschine mit zwei Pentium III. */
    private static final double DUAL_P3 = 90.0 + 272.0;

    /**
     * The class holds only static test methods, so it is never instantiated.
     */
    private EarlyHostingGameTests() {}

    /**
     * Turns a false condition into GameTestAssertException, which fails the running test with the
     * given message.
     */
    private static void check(boolean condition, String message) {
        if (!condition) {
            throw new GameTestAssertException(message);
        }
    }

    /**
     * Looks up the catalog entry for the item form of the block. A missing entry fails the test at
     * once, so callers can use the returned entry without checking for null.
     */
    private static ShopEntry entry(ItemLike item) {
        return ShopCatalog.findEntryFor(item.asItem())
                .orElseThrow(() -> new GameTestAssertException("kein Eintrag: " + item));
    }

    /** Monatsmiete eines Servers in USD, ohne Nachfragefaktor. */
    private static double monthlyRent(LocalDate day, double compute) {
        // Takes the cents earned in one tick and divides by the cents per tick that one USD per
        // month yields, giving USD per month. If a server earns 6 cents per tick and 1 USD per
        // month equals 0.02 cents per tick, the rent is 300 USD. The 0.0 and 1.0 arguments stay
        // fixed, so only date and compute vary.
        return HostingRates.serverRentCentsThisTick(day, compute, 0.0, 1.0)
                / HostingRates.centsPerTickForMonthlyUsd(1.0);
    }

    /**
     * Places a single-server cabinet and checks its shape, its one-bay inventory, its model flag,
     * the customer class caps and that both halves are removed together.
     */
    @GameTest(template = TEMPLATE)
    public static void singleServerRackTakesOneServer(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        BlockPos lowerRel = new BlockPos(1, 1, 1);
        BlockPos lower = helper.absolutePos(lowerRel);
        Direction facing = Direction.NORTH;

        // Einzelracks sind zwei Blöcke hoch. Der untere Block wird gesetzt,
        // setPlacedBy ergänzt die obere Hälfte.
        BlockState lowerState = SingleServerRacks.SERVER_CABINET.get().defaultBlockState()
                .setValue(HorizontalDirectionalBlock.FACING, facing);
        // Flag 3 makes setBlock send block updates and notify clients, as normal placement would.
        level.setBlock(lower, lowerState, 3);
        // setBlock does not run placement logic, so setPlacedBy is called by hand with no placer
        // and an empty stack to create the upper half.
        SingleServerRacks.SERVER_CABINET.get().setPlacedBy(level, lower, lowerState, null, ItemStack.EMPTY);

        // Obere Hälfte wurde durch setPlacedBy korrekt gesetzt.
        check(level.getBlockState(lower.above()).is(SingleServerRacks.SERVER_CABINET.get())
                        && level.getBlockState(lower.above()).getValue(SingleServerRackBlock.HALF)
                                == DoubleBlockHalf.UPPER,
                "keine obere Haelfte");
        // Only the lower half carries the block entity; the upper half must have none.
        check(level.getBlockEntity(lower.above()) == null,
                "obere Haelfte hat eine Maschine");

        BlockEntity raw = level.getBlockEntity(lower);
        if (!(raw instanceof HostingRackBlockEntity rack)) {
            throw new GameTestAssertException("keine Maschine im Schrank");
        }

        // bayCapacity reports one bay, while the inventory below keeps all BAY_COUNT slots.
        check(rack.bayCapacity() == 1 && rack.getBayCount() == 1,
                "Schrank hat nicht genau einen Einschub");
        // The slot count matches the Hosting Rack so both store their inventory in the same
        // layout; the capacity limit comes from rejecting inserts instead.
        check(rack.getInventory().getSlots() == HostingRackBlockEntity.BAY_COUNT,
                "Speicherformat anders als beim Hosting Rack");

        ItemStack first = new ItemStack(ModItems.SERVER.get());
        ItemStack second = new ItemStack(ModItems.SERVER.get());
        // insertItem returns what did not fit, so an empty remainder means bay 0 accepted the
        // server.
        check(rack.getInventory().insertItem(0, first, false).isEmpty(),
                "erster Server passt nicht");
        // Every bay from 1 up must hand the stack back unchanged, which shows up as a non-empty
        // remainder.
        for (int bay = 1; bay < HostingRackBlockEntity.BAY_COUNT; bay++) {
            check(!rack.getInventory().insertItem(bay, second, false).isEmpty(),
                    "zweiter Server passt in Einschub " + bay);
        }

        // Das Modellfeld spiegelt die Einschübe wider.
        check(level.getBlockState(lower).getValue(SingleServerRackBlock.LOADED),
                "Server nicht im Modell");
        // Auch die obere Hälfte zeigt die Füllung an.
        check(level.getBlockState(lower.above()).getValue(SingleServerRackBlock.LOADED),
                "obere Haelfte zeigt den Server nicht");

        // Kundenebene: das Regal nimmt nur kleine Firmen, der Schrank auch Bankkunden.
        check(SingleServerRacks.SERVER_SHELF.get().maxCustomerClass()
                        == CustomerClass.SMALL_BUSINESS,
                "Regal nimmt Bankkunden");
        check(SingleServerRacks.SERVER_CABINET.get().maxCustomerClass()
                        == CustomerClass.FINANCE,
                "Schrank begrenzt Kunden");

        // Das große Gestell bleibt unverändert bei fünf Einschüben.
        check(ModBlocks.HOSTING_RACK.get().bayCapacity() == 5,
                "Hosting Rack nicht mehr fuenf Einschuebe");

        // Abbauen der oberen Hälfte entfernt auch die untere.
        level.destroyBlock(lower.above(), false);
        // destroyBlock with false drops no items; the lower half must turn to air because its
        // upper half was broken.
        check(level.getBlockState(lower).isAir(),
                "untere Haelfte bleibt stehen");

        helper.succeed();
    }

    /**
     * Checks each rack's sale window at its boundary days, in a world starting 2008, and that the
     * single racks count as available from world start.
     */
    @GameTest(template = TEMPLATE)
    public static void racksSoldInTheirYears(GameTestHelper helper) {
        // Im Startjahr 1999 gibt es die Einzelracks, aber noch kein Hosting Rack.
        LocalDate year1999 = LocalDate.of(1999, 1, 1);
        ShopEntry shelf = entry(SingleServerRacks.SERVER_SHELF.get());
        ShopEntry cabinet = entry(SingleServerRacks.SERVER_CABINET.get());
        ShopEntry hosting = entry(ModBlocks.HOSTING_RACK.get());

        check(shelf.isAvailableOn(year1999) && cabinet.isAvailableOn(year1999),
                "1999 kein Einzelrack");
        // The Hosting Rack is tested on the last day before its release and on the first day of
        // 2001, pinning the boundary from both sides.
        check(!hosting.isAvailableOn(year1999) && !hosting.isAvailableOn(LocalDate.of(2000, 12, 31)),
                "Hosting Rack vor 2001");
        check(hosting.isAvailableOn(LocalDate.of(2001, 1, 1)),
                "Hosting Rack 2001 nicht zu kaufen");

        // 2004 gibt es das Regal nicht mehr, den Schrank noch.
        LocalDate year2004 = LocalDate.of(2004, 1, 1);
        // By 2004 the shelf is gone while the cabinet is still for sale, so the two windows end at
        // different years.
        check(!shelf.isAvailableOn(year2004) && cabinet.isAvailableOn(year2004),
                "Regal/Schrank 2004");

        // In einer Welt ab 2008 gibt es keins der Einzelracks, das Hosting Rack dagegen immer.
        for (LocalDate day = LEGACY; day.getYear() < 2027; day = day.plusDays(61)) {
            // Days are sampled every 61 days from LEGACY until the year reaches 2027, about six
            // per year. The Hosting Rack must pass both isAvailableOn and releasedOn on each of
            // them.
            check(!shelf.isAvailableOn(day) && !cabinet.isAvailableOn(day),
                    "Einzelrack in einer Welt ab 2008 am " + day);
            check(hosting.isAvailableOn(day) && hosting.releasedOn(day),
                    "Hosting Rack fehlt am " + day);
        }

        // Die Einzelracks gelten als ab Weltbeginn verfügbar.
        check(ShopCatalog.fromWorldStart(shelf) && ShopCatalog.fromWorldStart(cabinet),
                "Einzelracks nicht ab Weltbeginn");

        helper.succeed();
    }

    /**
     * Checks the shape of rents and demand over time: falling rent, the 2001–2002 slump, the
     * traffic cost that ends at LEGACY, smooth rates across LEGACY, and the customer segments.
     */
    @GameTest(template = TEMPLATE)
    public static void rentFallsFrom1999(GameTestHelper helper) {
        // 1. Die Miete sinkt: 1999 bringt dieselbe Maschine mehr als 2003 und 2009.
        LocalDate d1999 = LocalDate.of(1999, 7, 2);
        LocalDate d2000 = LocalDate.of(2000, 3, 10);
        LocalDate d2001 = LocalDate.of(2001, 7, 2);
        LocalDate d2003 = LocalDate.of(2003, 7, 2);

        // The 1999 and 2003 rents include the sentiment factor; the 2009 rent below is taken
        // without it.
        double rent1999 = monthlyRent(d1999, DUAL_P3) * HostingDemand.sentiment(d1999);
        double rent2003 = monthlyRent(d2003, DUAL_P3) * HostingDemand.sentiment(d2003);
        double rent2009 = monthlyRent(LocalDate.of(2009, 7, 2), DUAL_P3);

        // The inequalities are strict, so equal rents in two years also fail.
        check(rent1999 > rent2003 && rent2003 > rent2009,
                "Erloes nicht 1999 > 2003 > 2009: "
                        + rent1999 + " / " + rent2003 + " / " + rent2009);
        // Die Miete 1999 liegt in einem plausiblen Bereich.
        check(rent1999 > 300.0 && rent1999 < 600.0,
                "Miete 1999 unplausibel: " + rent1999);

        // 2. Die Nachfrage bricht 2001 ein, mit dem Tiefpunkt im Oktober 2002.
        check(HostingDemand.sentiment(d2000) > HostingDemand.sentiment(d2001),
                "kein Einbruch 2001");
        // Sentiment must fall from 2000 to 2001 and fall again to the October 2002 value.
        check(HostingDemand.sentiment(d2001)
                        > HostingDemand.sentiment(LocalDate.of(2002, 10, 9)),
                "kein Tiefpunkt 2002");
        // The trough must also go below 0.7, not just dip slightly under the 2001 value.
        check(HostingDemand.sentiment(LocalDate.of(2002, 10, 9)) < 0.7,
                "Tiefpunkt zu flach");
        // Die Mieten 2001 liegen unter der Hälfte von 2000.
        check(monthlyRent(d2000, DUAL_P3) * HostingDemand.sentiment(d2000)
                        > monthlyRent(d2001, DUAL_P3) * HostingDemand.sentiment(d2001) * 2.0,
                "Mieten fallen 2001 nicht");

        // 3. Traffic kostet Netto-Erlöse; ab 2008-12-31 nicht mehr.
        check(HostingRates.trafficShare(d1999) > 0.2
                        && HostingRates.trafficNetFactor(d1999) < 1.0,
                "Traffic 1999 kostet nichts");
        // Exact equality: from LEGACY on, traffic leaves net revenue unchanged.
        check(HostingRates.trafficNetFactor(LEGACY) == 1.0,
                "Traffic ab 2008-12-31");

        // 4. Mindestmiete und Miete je Compute gehen zum 2008-12-31 ohne Sprung über.
        double minBefore = HostingRates.usdMinRentMonth(LEGACY.minusDays(1));
        double minAfter = HostingRates.usdMinRentMonth(LEGACY);
        // The minimum rent may differ by less than 0.3 USD between the day before LEGACY and
        // LEGACY itself.
        check(Math.abs(minBefore - minAfter) < 0.3,
                "Sprung zur Mindestmiete 2009: " + minBefore + " -> " + minAfter);
        double usdPerUnitBefore = HostingRates.usdPerComputeUnitMonth(LEGACY.minusDays(1));
        double usdPerUnitAfter = HostingRates.usdPerComputeUnitMonth(LEGACY);
        // The per-compute rate uses a relative bound of 2 percent. If the rate after is 0.015, the
        // rate before must lie within 0.0003 of it.
        check(Math.abs(usdPerUnitBefore - usdPerUnitAfter) / usdPerUnitAfter < 0.02,
                "Sprung bei der Miete je Compute: " + usdPerUnitBefore + " -> " + usdPerUnitAfter);

        // 5. Streaming gibt es erst 2005.
        check(CustomerSegment.STREAMING.share(LocalDate.of(2004, 6, 1)) == 0.0,
                "Streaming vor 2005");
        // Streaming has zero share in mid-2004 and a positive share by mid-2007.
        check(CustomerSegment.STREAMING.share(LocalDate.of(2007, 6, 1)) > 0.0,
                "kein Streaming 2007");
        // 6. Dotcoms verschwinden.
        check(CustomerSegment.DOTCOM.share(d1999)
                        > 3.0 * CustomerSegment.DOTCOM.share(LocalDate.of(2002, 7, 2)),
                "Dotcoms verschwinden nicht");

        helper.succeed();
    }

    /**
     * Checks grid base prices in cents per kWh on fixed days to within half a hundredth of a cent,
     * and the 2005 value to within a hundredth.
     */
    @GameTest(template = TEMPLATE)
    public static void power1999FromEia(GameTestHelper helper) {
        // Grundpreise für Strom nach EIA.
        check(Math.abs(GridPrices.baseCentsPerKwh(
                LocalDate.of(1999, 7, 2)) - 4.43) < 0.005,
                "Strom 1999 nicht 4,43 ct");
        check(Math.abs(GridPrices.baseCentsPerKwh(
                LocalDate.of(2001, 7, 2)) - 5.05) < 0.005,
                "Strom 2001 nicht 5,05 ct");
        // Der Übergang 2005 springt nicht.
        check(Math.abs(GridPrices.baseCentsPerKwh(
                LocalDate.of(2005, 7, 1)) - 5.73) < 0.01,
                "Anschluss 2005 springt");
        helper.succeed();
    }

    /**
     * Sets the world start to LEGACY and checks that demand and rates keep fixed values. It then
     * switches to a 1999 start and checks the 2009 demand dip. Finally it checks the internet
     * events against a LEGACY start.
     */
    @GameTest(template = TEMPLATE)
    public static void legacyWorldHostingUnchanged(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        var server = level.getServer();
        // The start read before the change is kept so the finally block can restore it.
        LocalDate originalStart = setStart(server, level, LEGACY);

        try {
            // In einer Welt ab 2008 bleibt die Nachfrage immer bei 1,0.
            for (LocalDate day = LEGACY; day.getYear() < 2027; day = day.plusDays(37)) {
                // Demand is sampled every 37 days and must equal 1.0 exactly, not just come close.
                check(HostingDemand.factor(level, day) == 1.0,
                        "Nachfrage anders als bisher am " + day);
            }
            // Die Mietsätze entsprechen im ersten Halbjahr 2009 den bisherigen Werten.
            for (LocalDate day = LEGACY; day.isBefore(LocalDate.of(2009, 7, 1)); day = day.plusDays(11)) {
                // The exact comparisons require each rate to come out as exactly these values on
                // every sampled day of early 2009.
                check(HostingRates.usdMinRentMonth(day) == 30.0,
                        "Mindestmiete anders am " + day);
                check(HostingRates.usdPerComputeUnitMonth(day) == 0.015,
                        "Miete je Compute anders am " + day);
                check(HostingRates.usdPerGbMonth(day) == 0.012,
                        "Speichermiete anders am " + day);
            }
            // Eine Welt ab 1999 spielt den Nachfrageeinbruch 2009; 2010 ist er vorbei.
            setStart(server, level, LocalDate.of(1999, 1, 1));
            // Inside the same try, the start moves to 1999, so the finally block still restores
            // the original start.
            check(HostingDemand.factor(level, LocalDate.of(2009, 1, 15)) < 1.0,
                    "Lehman-Jahr fehlt in der Welt ab 1999");
            check(HostingDemand.factor(level, LocalDate.of(2010, 1, 1)) == 1.0,
                    "Lehman endet nicht");
        } finally {
            setStart(server, level, originalStart);
        }

        // Internet-Meldungen liegen vor 2008 und gelten in einer Welt ab 2008 als Backlog.
        for (var event : NewsEvents.all()) {
            // Only events whose id starts with the internet prefix are checked; other news is
            // skipped.
            if (event.id().startsWith("internet:")) {
                check(event.date().isBefore(LEGACY), "Internet-Meldung nach 2008: " + event.id());
                // isBacklog gets the event date, LEGACY as the second argument and the following
                // day as the third. Every internet event must count as backlog for such a world.
                check(NewsBroadcaster.isBacklog(event.date(), LEGACY, LEGACY.plusDays(1)),
                        "Meldung in alter Welt: " + event.id());
            }
        }

        // 34 Meldungen; Würmer treffen nur betroffene Systeme und nur zeitweise.
        check(InternetEvents.ids().size() == 34, "Zahl der Internet-Meldungen");
        // A worm factor above 1.0 marks an affected system; 1.0 means no effect, as for the Linux
        // case and for any date after the outbreak.
        check(InternetEvents.wormFactor(OperatingSystem.WINDOWS_2000_SERVER,
                LocalDate.of(2001, 7, 20)) > 1.0, "Code Red trifft Windows nicht");
        check(InternetEvents.wormFactor(OperatingSystem.LINUX_2_2,
                LocalDate.of(2001, 7, 20)) == 1.0, "Code Red trifft Linux");
        check(InternetEvents.wormFactor(OperatingSystem.WINDOWS_2000_SERVER,
                LocalDate.of(2012, 1, 1)) == 1.0, "Wurm ab 2009");

        helper.succeed();
    }

    /**
     * Reads the current start before changing it and returns that date, so callers can restore it.
     */
    private static LocalDate setStart(MinecraftServer server,
                                      ServerLevel level, LocalDate date) {
        LocalDate old = MiningEra.startDate(level);
        // With the calendar integration present, the start is changed through its command with a
        // suppressed-output source. The date is written in ISO form such as 1999-01-01.
        if (CalendarBridge.present()) {
            // Mit Kalender-Integration über deren Befehl, sonst direkt.
            server.getCommands().performPrefixedCommand(
                    server.createCommandSourceStack().withSuppressedOutput(),
                    "kalender start " + date + " force");
        } else {
            // Without the integration, the start is written directly through the test hook.
            WorldStart.setForTest(server, date);
        }
        return old;
    }
}
