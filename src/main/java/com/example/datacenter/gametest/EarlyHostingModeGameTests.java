/*
 * Game tests for the early hosting modes (shared, VPS and colocation) next to dedicated hosting,
 * checked in two ways. Formula tests call the static rate, share, capacity and reputation
 * functions with fixed dates and compare them against exact values or plausible ranges. Machine
 * tests move the world start date with setStart, place a hosting rack with place, drive it tick by
 * tick with run, and restore the old start in a finally block. The static market and the per-level
 * customer book are shared between tests, so tests that report places or seed demand clear both
 * before and after use.
 */
package com.example.datacenter.gametest;

import com.example.datacenter.calendarintegration.CalendarBridge;
import com.example.datacenter.component.RamItem;
import com.example.datacenter.hosting.ControlPanel;
import com.example.datacenter.hosting.HostingCustomers;
import com.example.datacenter.hosting.HostingDemand;
import com.example.datacenter.hosting.HostingMarket;
import com.example.datacenter.hosting.HostingMode;
import com.example.datacenter.hosting.HostingModeRates;
import com.example.datacenter.hosting.HostingProduct;
import com.example.datacenter.hosting.HostingRackBlockEntity;
import com.example.datacenter.hosting.HostingRates;
import com.example.datacenter.hosting.HostingReputation;
import com.example.datacenter.hosting.ServerResources;
import com.example.datacenter.hosting.SingleServerRacks;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.mining.WorldStart;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModItems;
import com.example.datacenter.shop.EarlyServers;
import com.example.datacenter.shop.ShopEntry;
import com.example.datacenter.software.OperatingSystem;

import java.time.LocalDate;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestAssertException;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Prueft die fruehen Hosting-Arten Shared, VPS und Colocation neben
 * Dedicated: Preise, Ueberbuchung, die Kundenbuchhaltung und den
 * Umschalter in der Maschine.
 *
 * In einer Welt ab 2008 bleibt alles bei Dedicated und den bisherigen
 * Zahlen.
 */
@GameTestHolder("datacenter")
@PrefixGameTestTemplate(false)
public final class EarlyHostingModeGameTests {
    /**
     * With the prefix switched off on the class, every test looks up a structure template by this
     * bare name rather than by one prefixed with the class name.
     */
    private static final String TEMPLATE = "empty";
    /** Startdatum einer Welt, in der es nur Dedicated gibt. */
    private static final LocalDate LEGACY = LocalDate.of(2008, 12, 31);

    /**
     * The class holds only static tests and helpers, so it is never instantiated.
     */
    private EarlyHostingModeGameTests() {}

    /**
     * Throwing GameTestAssertException fails the running test with the message, so a test stops at
     * its first failed check and the later checks are not reached.
     */
    private static void check(boolean condition, String message) {
        if (!condition) throw new GameTestAssertException(message);
    }

    /**
     * July 2 is day 183 of a common year, so (183 - 1) / 365.25 ≈ 0.498 of the year has passed; in
     * at() this puts mid(2010) at y ≈ 0.998, almost exactly on the table entry for 2010.
     */
    private static LocalDate mid(int year) { return LocalDate.of(year, 7, 2); }

    /**
     * Shared revenue per account must fall from 2000 to 2006 and two price points are pinned
     * exactly, while capacity per box and VPS per host must shrink or stay in plausible ranges as
     * the needs per account grow.
     */
    @GameTest(template = TEMPLATE)
    public static void sharedRevenueFalls(GameTestHelper helper) {
        double y2000 = HostingModeRates.sharedNetPerAccount(mid(2000));
        double y2002 = HostingModeRates.sharedUsdPerAccount(mid(2002));
        double y2006 = HostingModeRates.sharedNetPerAccount(mid(2006));
        check(y2000 > y2006, "Shared 2000 nicht ueber 2006: "
                + y2000 + " / " + y2006);
        check(Math.abs(HostingModeRates.sharedUsdPerAccount(mid(2000))
                - 19.95) < 1e-9, "Median 2000 nicht 19,95");
        check(Math.abs(y2002 - 29.00) < 1e-9, "Median 2002 nicht 29");
        check(HostingModeRates.sharedUsdPerAccount(mid(2006)) < 10.0,
                "2006 kein Preisverfall");

        // Dieselbe Kiste fasst 1999 mehr als viermal so viele Konten wie 2008.
        double box1999 = HostingModeRates.sharedCapacity(
                mid(1999), 199, 128, 17);
        // The three trailing arguments stay the same for 1999 and 2008, so only the date changes
        // the result; the 1999 figure must land between 120 and 260 accounts.
        check(box1999 > 120 && box1999 < 260,
                "PowerEdge 2400 fasst unplausibel viele Konten 1999: "
                + box1999);
        // At mid-2008 the same box must hold under a quarter of its 1999 count, for example below
        // 30 if 1999 gave 120.
        check(HostingModeRates.sharedCapacity(mid(2008), 199, 128, 17)
                < box1999 / 4, "Bedarf je Konto waechst nicht");

        // VPS je Host: 2002 mit 4 GB RAM und 150 GB Platte, 2005 mit 6 GB und 450 GB
        double vps2002 = HostingModeRates.vpsCapacity(
                LocalDate.of(2002, 11, 1), 1000, 4096, 150);
        // RAM is given in megabytes, 4096 for 4 GB and 6144 for 6 GB, and disk in gigabytes. Both
        // hosts must land near a hundred containers: 90 to 110 in late 2002 and 90 to 160 in late
        // 2005.
        double vps2005 = HostingModeRates.vpsCapacity(
                LocalDate.of(2005, 12, 1), 2604, 6144, 450);
        check(vps2002 > 90 && vps2002 < 110, "VPS je Host 2002: " + vps2002);
        check(vps2005 > 90 && vps2005 < 160, "VPS je Host 2005: " + vps2005);
        check(HostingModeRates.vpsUsd(mid(2002))
                > HostingModeRates.vpsUsd(mid(2008)),
                "VPS werden nicht billiger");
        helper.succeed();
    }

    /**
     * Availability takes two dates, the day in question and the world start, so one calendar day
     * can allow a mode in a 1999 world and forbid it in a 2008 world.
     */
    @GameTest(template = TEMPLATE)
    public static void vpsNotBefore2002(GameTestHelper helper) {
        LocalDate start = LocalDate.of(1999, 1, 1);
        // The boundary sits exactly at the turn of the year: the last day of 2001 must fail and
        // the first day of 2002 must pass.
        check(!HostingMode.VPS.existsOn(LocalDate.of(2001, 12, 31), start),
                "VPS vor 2002");
        check(HostingMode.VPS.existsOn(LocalDate.of(2002, 1, 1), start),
                "keine VPS am 2002-01-01");
        check(HostingMode.SHARED.existsOn(start, start)
                && HostingMode.COLOCATION.existsOn(start, start),
                "Shared/Colo fehlen 1999");
        // In einer Welt ab Ende 2008 gibt es bis 2027 nur Dedicated.
        for (HostingMode m : HostingMode.values()) {
            // Stepping 97 days from the end of 2008 until 2027 samples about 68 dates, and the odd
            // step drifts through different days of the month and year; on each one only the
            // dedicated mode may exist.
            for (LocalDate d = LEGACY; d.getYear() < 2027;
                    d = d.plusDays(97)) {
                check(m.existsOn(d, LEGACY) == (m == HostingMode.DEDICATED),
                        m + " in einer Welt ab 2008 am " + d);
            }
        }
        // Before VPS exist their market share is exactly zero, and in mid-2005 the shares of all
        // modes must add up to one within 1e-9.
        check(HostingModeRates.marketShare(HostingMode.VPS,
                LocalDate.of(2001, 6, 1)) == 0.0, "VPS-Marktanteil vor 2002");
        double sum = 0;
        for (HostingMode m : HostingMode.values())
            sum += HostingModeRates.marketShare(m, mid(2005));
        check(Math.abs(sum - 1.0) < 1e-9,
                "Marktanteile ergeben nicht 100 %: " + sum);

        // Software: Virtuozzo ab 2002; OpenVZ nicht in einer Welt ab 2008.
        check(!OperatingSystem.VIRTUOZZO.offered(
                LocalDate.of(2001, 12, 31), start), "Virtuozzo vor 2002");
        check(OperatingSystem.VIRTUOZZO.offered(
                LocalDate.of(2002, 1, 1), start), "Virtuozzo fehlt 2002");
        check(!OperatingSystem.OPENVZ.offered(
                LocalDate.of(2010, 1, 1), LEGACY),
                "OpenVZ in einer Welt ab 2008");
        // The hypervisor flag matches the machine test below, where a VPS host reaches MODE_OK
        // only after a hypervisor system is loaded; two virtualisation entries must carry the flag
        // and an ordinary kernel entry must not.
        check(OperatingSystem.VIRTUOZZO.isHypervisor()
                && OperatingSystem.XEN.isHypervisor()
                && !OperatingSystem.LINUX_2_4.isHypervisor(),
                "Hypervisor-Liste");
        // The enum must stay within 64 entries so that one bit per system fits the mask named in
        // the failure message; a 65th system fails here.
        check(OperatingSystem.values().length <= 64,
                "Software-Lab-Maske fasst nicht alle Systeme");

        // Panels: cPanel unter Linux, Plesk unter Windows ab 2001,
        // keins unter Solaris oder einem Hypervisor.
        check(ControlPanel.forSystem(OperatingSystem.LINUX_2_2,
                mid(1999)) == ControlPanel.CPANEL, "kein cPanel unter Linux");
        check(ControlPanel.forSystem(OperatingSystem.WINDOWS_NT_4_SERVER,
                mid(1999)) == null, "Plesk vor 2001");
        check(ControlPanel.forSystem(OperatingSystem.WINDOWS_2000_SERVER,
                mid(2001)) == ControlPanel.PLESK, "kein Plesk 2001");
        check(ControlPanel.forSystem(OperatingSystem.SOLARIS_8,
                mid(2001)) == null, "Panel unter Solaris");
        check(ControlPanel.forSystem(OperatingSystem.VIRTUOZZO,
                mid(2003)) == null, "Panel auf einem Hypervisor");
        helper.succeed();
    }

    @GameTest(template = TEMPLATE)
    public static void colocationPerServerByYear(GameTestHelper helper) {
        // The failure messages describe these values as a monthly rack price split across its
        // servers: 600 over 10 gives 60 in 2003, and 1000 over 8 gives 125 in 1999.
        check(Math.abs(HostingModeRates.coloUsdPerServer(mid(2003))
                - 60.0) < 1e-9, "Colo 2003 nicht 600/10");
        check(Math.abs(HostingModeRates.coloUsdPerServer(mid(1999))
                - 125.0) < 1e-9, "Colo 1999 nicht 1000/8");
        check(Math.abs(HostingModeRates.coloUsdPerServer(LEGACY)
                - 67.55) < 1e-9, "Colo Ende 2008");
        // The price must drop from 2000 to 2002 and rise again from 2003 to 2004, so the curve has
        // a dip rather than a steady fall.
        check(HostingModeRates.coloUsdPerServer(mid(2000))
                > HostingModeRates.coloUsdPerServer(mid(2002)),
                "keine Colo-Schwemme 2002");
        check(HostingModeRates.coloUsdPerServer(mid(2004))
                > HostingModeRates.coloUsdPerServer(mid(2003)),
                "Colo zieht 2004 nicht an");
        check(Math.abs(HostingModeRates.coloOccupancy(mid(2003))
                - 0.35) < 1e-9, "Auslastung 2003 nicht Equinix 35 %");
        // With reputation 0 the colocation reach for 2008 must lie within 4.05 of 16.2, that is
        // between 12.15 and 20.25, a quarter to either side.
        double coloReach = HostingModeRates.reach(
                HostingProduct.COLOCATION, mid(2008), 0);
        check(Math.abs(coloReach - 16.200000000000003) < 4.050000000000001,
                "Colo-Reichweite 2008: " + coloReach);
        check(HostingDemand.sentiment(mid(2002)) < 1.0, "Stimmung 2002");
        helper.succeed();
    }

    /**
     * Overbooking is tested at three levels: the pure formulas, its effect on an account's
     * reputation, and the bookkeeping that spreads customers across several machines of one owner.
     */
    @GameTest(template = TEMPLATE)
    public static void overbookingCostsReputation(GameTestHelper helper) {
        // Die reine Ueberbuchungs-Formel
        check(HostingModeRates.paying(100, 100) == 100, "volle Kiste zahlt nicht voll");
        // At 150 % fill with 100 places only 112.5 accounts pay, not 150, and the complaint weight
        // goes from 0 at full fill to 1 at 150 %.
        check(Math.abs(HostingModeRates.paying(150, 100) - 112.5) < 1e-9,
                "150 % Belegung");
        check(HostingModeRates.complaintWeight(100, 100) == 0
                && HostingModeRates.complaintWeight(150, 100) == 1,
                "Beschwerden bei Ueberbuchung");

        var level = helper.getLevel();
        // Zwei Konten vergleichen: Ueberbuchung kostet Ruf.
        var good = HostingReputation.get(level, UUID.randomUUID());
        var bad = HostingReputation.get(level, UUID.randomUUID());
        // Both accounts receive the same 20,000 calls of the short overload and so reach the same
        // points; the later check on the good account reuses the bad account's starting value and
        // depends on that.
        for (int i = 0; i < 20_000; i++) {
            good.recordService(level.getServer(), 1, false, 0, 0);
            bad.recordService(level.getServer(), 1, false, 0, 0);
        }
        double before = bad.getPoints();
        check(before > 0, "kein Ruf aufgebaut");
        // The longer overload differs only in its last argument, 0.0 for the good account and 1.0
        // for the bad, so any gap in points after 2000 calls comes from that argument.
        for (int i = 0; i < 2000; i++) {
            good.recordService(level.getServer(), 1.0, false, 0, 0.0, 0.0);
            bad.recordService(level.getServer(), 1.0, false, 0, 0.0, 1.0);
        }
        check(bad.getPoints() < before, "Ueberbuchung kostet keinen Ruf: "
                + before + " -> " + bad.getPoints());
        check(good.getPoints() > before, "gute Kiste baut keinen Ruf auf");
        // Ruf vergroessert die Reichweite
        double reach0 = HostingModeRates.reach(HostingProduct.SHARED_WEB,
                mid(2002), 0);
        // At reputation 1000 the shared reach in 2002 must be exactly three times the reach at 0,
        // within a relative error of one in a million.
        check(Math.abs(HostingModeRates.reach(HostingProduct.SHARED_WEB,
                mid(2002), 1000) - 3 * reach0) < reach0 * 1e-6,
                "Ruf vergroessert die Reichweite nicht");
        // Reports left by earlier tests would add to the place totals below, so the static market
        // is emptied first.
        HostingMarket.clear();

        // Zwei Maschinen eines Besitzers: die Plaetze werden summiert,
        // die Kunden im Verhaeltnis verteilt.
        var corp = UUID.randomUUID();
        // Places reported by machines of one owner and product add up: 600 plus 400 gives 1000.
        HostingMarket.report(level, corp, HostingProduct.SHARED_WEB, "test@1", 600.0);
        HostingMarket.report(level, corp, HostingProduct.SHARED_WEB, "test@2", 400.0);
        double offered = HostingCustomers.get(level).placesTotal(
                corp, HostingProduct.SHARED_WEB);
        check(Math.abs(offered - 1000.0) < 1e-9, "Plaetze nicht summiert: " + offered);
        // takeRate with 400 own places, 1000 offered and 500 interested must give 0.4, the
        // machine's 400 of the 1000 places; with nothing offered yet, the first machine takes
        // everything at a rate of 1.0.
        check(Math.abs(HostingMarket.takeRate(400.0, offered, 500.0) - 0.4) < 1e-9,
                "Kunden nicht verteilt");
        check(HostingMarket.takeRate(400.0, 0.0, 100.0) == 1.0,
                "erste Kiste nicht voll");
        // Verschwindende Maschine hinterlaesst nichts
        HostingMarket.forget(level, corp, HostingProduct.SHARED_WEB, "test@2");
        // Forgetting test@2 must take its 400 places out of the total, leaving the 600 from
        // test@1.
        check(Math.abs(HostingCustomers.get(level).placesTotal(
                corp, HostingProduct.SHARED_WEB) - 600.0) < 1e-9,
                "Plaetze nicht entfernt");

        // Buchhaltung: die laufende Summe stimmt nach vielen Aenderungen
        // und nach einem Neuladen mit der Neuzaehlung ueberein.
        var book = HostingCustomers.get(level);
        // The fixed seed 42 repeats the same 5000 changes on every run; they hit 40 machine names,
        // one draw in five sets a machine to 0 and the rest set a value below 900, so entries are
        // created, overwritten and emptied in mixed order.
        var rnd = new Random(42);
        for (int i = 0; i < 5000; i++) {
            String machine = "test@" + rnd.nextInt(40);
            double n = rnd.nextInt(5) == 0 ? 0 : rnd.nextDouble() * 900.0;
            book.setPlaces(corp, HostingProduct.SHARED_WEB, machine, n);
        }
        double running = book.placesTotal(corp, HostingProduct.SHARED_WEB);
        double recount = book.placesTotalRecounted(corp, HostingProduct.SHARED_WEB);
        // The running total kept by setPlaces must match a full recount; the tolerance is relative
        // to the recount, and Math.max(1, ...) turns it into an absolute 1e-6 once the recount
        // falls below 1.
        check(Math.abs(running - recount) < 1e-6 * Math.max(1, recount),
                "laufende Summe " + running + " != " + recount);
        // Nach dem Neuladen stimmt die gespeicherte Summe noch immer
        var over = book.save(new CompoundTag(),
                level.registryAccess());
        // Saving into a fresh tag and loading it back must restore the same total, so the stored
        // sum survives a reload.
        var reloaded = HostingCustomers.load(over, level.registryAccess());
        check(Math.abs(reloaded.placesTotal(corp, HostingProduct.SHARED_WEB)
                - recount) < 1e-6 * Math.max(1, recount),
                "Summe nach Laden");
        // Ohne Maschinen ist die Summe 0
        for (int m = 0; m < 40; m++)
            book.setPlaces(corp, HostingProduct.SHARED_WEB, "test@" + m, 0);
        // After all 40 names are set to 0, including test@1 with its 600, the total must be
        // exactly 0 with no tolerance, so no rounding residue may remain in the running sum.
        check(book.placesTotal(corp, HostingProduct.SHARED_WEB) == 0,
                "Summe nicht 0 ohne Maschinen");
        // Both the static market and this owner's book entries are cleared so that the random
        // places do not reach other tests.
        HostingMarket.clear();
        HostingCustomers.get(level).clearForTest(corp);
        helper.succeed();
    }

    /**
     * A world that starts at the end of 2008 must behave as if the early modes did not exist:
     * dedicated demand, rents and the rack's mode switch all stay as before.
     */
    @GameTest(template = TEMPLATE)
    public static void legacyDedicatedUnchanged(GameTestHelper helper) {
        var level = helper.getLevel();
        var server = level.getServer();
        // The previous start is kept and written back in finally, so other tests on the same
        // server do not inherit this start date.
        LocalDate old = setStart(server, level, LEGACY);
        try {
            // Der Nachfragefaktor fuer Dedicated bleibt 1, die Mieten folgen
            // den bisherigen Tabellen.
            for (LocalDate d = LEGACY; d.getYear() < 2027; d = d.plusDays(29)) {
                // Every 29 days from the end of 2008 until 2027 the demand factor must be exactly
                // 1 and each rent must equal the reference tables under ==, so the live rate code
                // has to give bit-identical results to the interpolation in at().
                check(HostingDemand.factor(level, d, HostingMode.DEDICATED) == 1.0,
                        "Nachfrage Dedicated am " + d);
                double[] expected = oldTables(d);
                check(HostingRates.usdPerComputeUnitMonth(d) == expected[0],
                        "Miete je Compute anders am " + d);
                check(HostingRates.usdMinRentMonth(d) == expected[1],
                        "Mindestmiete anders am " + d);
                check(HostingRates.usdPerGbMonth(d) == expected[2],
                        "Speichermiete anders am " + d);
            }
            // In einer Welt ab 2008 laesst sich nur Dedicated waehlen
            HostingRackBlockEntity rack = place(level,
                    helper.absolutePos(new BlockPos(1, 1, 1)),
                    ModBlocks.HOSTING_RACK.get());
            // Every mode except dedicated must be refused by the rack, and stepMode(1) must report
            // no change and leave the mode at dedicated.
            for (HostingMode m : HostingMode.values())
                check(rack.canUseMode(m)
                        == (m == HostingMode.DEDICATED), m + " in einer Welt ab 2008 waehlbar");
            check(!rack.stepMode(1) && rack.getHostingMode() == HostingMode.DEDICATED,
                    "Art wechselt in einer Welt ab 2008");
        } finally {
            setStart(server, level, old);
        }
        helper.succeed();
    }

    /** Die bisherigen Miet-Tabellen als Referenz. */
    private static double[] oldTables(LocalDate date) {
        // Each table has 20 yearly entries; as at() maps dates, index 0 holds the value at
        // mid-2009 and the last index the value from mid-2028 onward.
        double[] perCompute = {0.0150, 0.0138, 0.0127, 0.0117, 0.0107, 0.0098, 0.0090, 0.0085,
                0.0080, 0.0075, 0.0066, 0.0057, 0.0053, 0.0049, 0.0045, 0.0043, 0.0041, 0.0040,
                0.0040, 0.0040};
        double[] minRent = {30, 31, 32, 33, 33, 34, 35, 35, 36, 37, 37, 38, 39, 40, 41, 41,
                42, 42, 42, 42};
        double[] perGb = {0.0120, 0.0095, 0.0075, 0.0060, 0.0048, 0.0038, 0.0030, 0.0027,
                0.0025, 0.0024, 0.0023, 0.0022, 0.0021, 0.0020, 0.0019, 0.0019, 0.0018, 0.0018,
                0.0018, 0.0018};
        // The order of compute, minimum rent and storage matches the indices 0, 1 and 2 that the
        // test reads.
        return new double[] {at(perCompute, date), at(minRent, date), at(perGb, date)};
    }

    /**
     * Interpolates linearly between yearly entries using y, the fractional number of years since
     * mid-2009, and clamps to the first entry at or before that point and to the last entry from
     * the last index on. Example: 2011-01-01 is day 1, so y = 2011 + 0 - 0.5 - 2009 = 1.5, i = 1
     * and f = 0.5, which gives a minimum rent of 31 × 0.5 + 32 × 0.5 = 31.5. The end of 2008 gives
     * y ≈ -0.5 and so the first entry.
     */
    private static double at(double[] table, LocalDate date) {
        double y = date.getYear() + (date.getDayOfYear() - 1) / 365.25 - 0.5 - 2009.0;
        if (y <= 0) return table[0];
        int i = (int) Math.floor(y);
        if (i >= table.length - 1) return table[table.length - 1];
        double f = y - i;
        return table[i] * (1 - f) + table[i + 1] * f;
    }

    /**
     * Saving must keep the old tag format unless mode or fill differ from dedicated at 100 %, and
     * unknown values must fall back to those defaults; RAM size lookups are checked in the same
     * test.
     */
    @GameTest(template = TEMPLATE)
    public static void newKeysOptional(GameTestHelper helper) {
        var level = helper.getLevel();
        HostingRackBlockEntity rack = place(level,
                helper.absolutePos(new BlockPos(1, 1, 1)),
                ModBlocks.HOSTING_RACK.get());

        // Die neuen Schluessel werden nur geschrieben, wenn sie von
        // Dedicated/100 % abweichen.
        CompoundTag saved = rack.saveWithoutMetadata(level.registryAccess());
        // A fresh rack is dedicated at 100 %, so neither new key may appear in its saved tag.
        check(!saved.contains("hostingMode") && !saved.contains("hostingFill"),
                "neue Schluessel im alten Format");
        // Ein Stand ohne die Schluessel laedt als Dedicated/100 %
        CompoundTag old = saved.copy();
        // The copy loads without a mode key, and saving it again must give a tag equal to the
        // first save, so a load and save leaves an old machine unchanged.
        old.remove("hostingMode");
        rack.loadWithComponents(old, level.registryAccess());
        check(rack.getHostingMode() == HostingMode.DEDICATED
                && rack.getHostingFill() == 100, "alte Maschine nicht Dedicated/100 %");
        CompoundTag again = rack.saveWithoutMetadata(level.registryAccess());
        check(again.equals(saved), "alte Maschine speichert anders als vorher");

        // VPS/150 % wird geladen und wieder gespeichert
        CompoundTag vps = saved.copy();
        // A stored VPS mode with 150 % fill must come back from load and be written again under
        // the same keys and values.
        vps.putString("hostingMode", "vps");
        vps.putInt("hostingFill", 150);
        rack.loadWithComponents(vps, level.registryAccess());
        check(rack.getHostingMode() == HostingMode.VPS && rack.getHostingFill() == 150,
                "VPS/150 % nicht geladen");
        CompoundTag round = rack.saveWithoutMetadata(level.registryAccess());
        check("vps".equals(round.getString("hostingMode"))
                && round.getInt("hostingFill") == 150, "VPS nicht gespeichert");

        // Ungueltige Werte fallen auf Dedicated/100 % zurueck
        CompoundTag bogus = saved.copy();
        // An unknown mode name and a fill of 137 both reset to dedicated at 100 %, while the 150
        // above is kept, so only some fill values are accepted.
        bogus.putString("hostingMode", "mainframe");
        bogus.putInt("hostingFill", 137);
        rack.loadWithComponents(bogus, level.registryAccess());
        check(rack.getHostingMode() == HostingMode.DEDICATED
                && rack.getHostingFill() == 100, "unbekannte Werte nicht abgefangen");

        // RAM-Module verraten ihre Groesse
        for (Item item : BuiltInRegistries.ITEM) {
            // Every registered RAM item must report a size above zero; the three exact checks then
            // pin modules of different generations in megabytes, for example 16384 for 16 GB.
            if (item instanceof RamItem ram) {
                check(ServerResources.ramMb(ram) > 0,
                        "RAM ohne Groesse: " + BuiltInRegistries.ITEM.getKey(item));
            }
        }
        check(ServerResources.ramMb(
                ModItems.KINGSLEY_DDR3_16.get()) == 16384, "DDR3 16 GB");
        check(ServerResources.ramMb(
                ModItems.KINGSLEY_PC2_5300_ECC_2048.get()) == 2048, "PC2-5300 2048 MB");
        check(ServerResources.ramMb(
                ModItems.KINGSLEY_SIMM_32.get()) == 32, "SIMM 32 MB");
        helper.succeed();
    }

    // ================= Der Betrieb vor Ort =================

    @GameTest(template = TEMPLATE)
    public static void sharedServerRuns(GameTestHelper helper) {
        // Runs one shared server on site in 2000: dedicated income as a baseline, then a mode
        // change with a move period, slow customer arrival, a full box under heavy demand,
        // overbooking to 200 % and a system that has no panel.
        var level = helper.getLevel();
        var server = level.getServer();
        BlockPos pos = helper.absolutePos(new BlockPos(1, 1, 1));
        // The start is set to mid-2000 before the rack is placed, so the mode checks use that
        // year; the old start is restored in finally.
        LocalDate old = setStart(server, level, mid(2000));
        try {
            HostingMarket.clear();
            HostingCustomers book = HostingCustomers.get(level);
            // The book is cleared and later seeded under the null owner key, the same key the
            // order check reads, so entries left by other tests cannot change the counts.
            book.clearForTest(null);
            HostingRackBlockEntity rack = place(level, pos,
                    SingleServerRacks.SERVER_CABINET.get());
            rack.getInventory().setStackInSlot(0, serverStack("dellmar_poweredge_2400"));
            run(level, pos, rack, 3);
            // Bit 0 of the active bay mask belongs to the server in slot 0 and must be set after
            // three ticks; that server's income then serves as the dedicated baseline.
            check((rack.getActiveBayMask() & 1) != 0, "Server laeuft nicht");
            double dedicated = rack.getLastUsdCentsPerTick();
            check(dedicated > 0, "Dedicated verdient nichts");

            // Umstellen auf Shared im Jahr 2000; waehrenddessen laeuft ein Umzug
            check(rack.setHostingMode(HostingMode.SHARED), "Shared nicht waehlbar 2000");
            // Switching to shared starts a move, and during one tick in that state the rack must
            // earn nothing; finishMoveForTest then ends the move at once so the test does not have
            // to wait for it.
            check(rack.getModeStatus() == HostingRackBlockEntity.MODE_MOVING, "kein Umzug");
            run(level, pos, rack, 1);
            check(rack.getLastUsdCentsPerTick() == 0, "verdient waehrend des Umzugs");
            rack.finishMoveForTest();
            run(level, pos, rack, 3);
            check(rack.getModeStatus() == HostingRackBlockEntity.MODE_OK,
                    "Status " + rack.getModeStatus());
            // After the move the box must hold between 80 and 260 accounts, yet after three ticks
            // fewer than one customer has arrived, while orders already show up in the market
            // book.
            double accounts = rack.getModeCapacity();
            check(accounts > 80 && accounts < 260, "Konten auf der Kiste: " + accounts);
            // Kunden kommen nicht sofort
            check(rack.getModeCustomers() < 1.0, "Kunden sofort da: "
                    + rack.getModeCustomers());
            // Es entstehen Auftraege im Markt
            check(book.total(null, HostingProduct.SHARED_WEB) > 0, "keine Auftraege");
            // 1000 Interessenten uebersteigen die Kapazitaet
            book.setForTest(null, HostingProduct.SHARED_WEB, 1000.0, mid(2000));
            // Seeding 1000 interested customers, far above capacity, must fill the box to within
            // 10 % of capacity in three ticks, and shared income must then exceed half of the
            // dedicated baseline.
            run(level, pos, rack, 3);
            check(Math.abs(rack.getModeCustomers() - accounts) < accounts * 0.1,
                    "nicht voll belegt: " + rack.getModeCustomers() + " / " + accounts);
            double shared = rack.getLastUsdCentsPerTick();
            check(shared > 0.5 * dedicated, "Shared weit unter Dedicated 2000: "
                    + shared + " / " + dedicated);

            // Auf 200 % ueberbuchen
            rack.stepFill(+1); rack.stepFill(+1); rack.stepFill(+1); rack.stepFill(+1);
            // Four steps up from 100 % reach 200 %, after which the customer count must pass 1.5
            // times capacity.
            check(rack.getHostingFill() == 200, "Fuellung " + rack.getHostingFill());
            run(level, pos, rack, 3);
            check(rack.getModeCustomers() > rack.getModeCapacity() * 1.5,
                    "nicht ueberbucht: " + rack.getModeCustomers());

            // VPS 2000 geht nicht, Colocation nicht mit eingebautem Server
            check(!rack.canUseMode(HostingMode.VPS), "VPS im Jahr 2000");
            // In 2000 VPS are refused because they start in 2002, and colocation is refused while
            // an own server sits in a bay.
            check(!rack.canUseMode(HostingMode.COLOCATION),
                    "Colocation mit Server im Einschub");

            // Unter Solaris gibt es kein Panel und damit keine Shared-Kunden
            CompoundTag os = new CompoundTag();
            // Loading a software tag that holds only the system id replaces the installed system;
            // a system without a panel must give MODE_NO_PANEL and zero shared customers within
            // two ticks.
            os.putString("os", OperatingSystem.SOLARIS_8.id());
            rack.getSoftware().load(os);
            run(level, pos, rack, 2);
            check(rack.getModeStatus() == HostingRackBlockEntity.MODE_NO_PANEL
                    && rack.getModeCustomers() == 0, "Shared ohne Panel");
        } finally {
            // Cleanup runs even when a check fails, because the seeded demand and market reports
            // would otherwise stay in shared state for later tests.
            HostingMarket.clear();
            HostingCustomers.get(level).clearForTest(null); // die Test-Nachfrage darf nicht bleiben
            setStart(server, level, old);
        }
        helper.succeed();
    }

    /**
     * Runs a VPS host and a colocation cabinet in 2003 with seeded demand of 500 VPS and 20
     * colocation customers, and checks that an open shelf refuses colocation.
     */
    @GameTest(template = TEMPLATE)
    public static void vpsAndColocationRun(GameTestHelper helper) {
        var level = helper.getLevel();
        var server = level.getServer();
        BlockPos vpsPos = helper.absolutePos(new BlockPos(1, 1, 1));
        BlockPos coloPos = helper.absolutePos(new BlockPos(3, 1, 3));
        BlockPos shelfPos = helper.absolutePos(new BlockPos(1, 1, 3));
        LocalDate old = setStart(server, level, mid(2003));
        try {
            HostingMarket.clear();
            HostingCustomers book = HostingCustomers.get(level);
            book.clearForTest(null);
            book.setForTest(null, HostingProduct.VPS, 500.0, mid(2003));
            book.setForTest(null, HostingProduct.COLOCATION, 20.0, mid(2003));

            // VPS-Host auf einer PowerEdge 1750
            HostingRackBlockEntity vps = place(level, vpsPos,
                    SingleServerRacks.SERVER_CABINET.get());
            vps.getInventory().setStackInSlot(0, serverStack("dellmar_poweredge_1750"));
            check(vps.setHostingMode(HostingMode.VPS), "VPS 2003 nicht waehlbar");
            vps.finishMoveForTest();
            run(level, vpsPos, vps, 2);
            // ohne Hypervisor keine Container
            check(vps.getModeStatus() == HostingRackBlockEntity.MODE_NO_HYPERVISOR,
                    "VPS ohne Hypervisor: " + vps.getModeStatus());
            // With the system it starts with, the host reports MODE_NO_HYPERVISOR; only after a
            // hypervisor system is loaded must it reach MODE_OK with more than five customers and
            // earn an income.
            CompoundTag os = new CompoundTag();
            os.putString("os", OperatingSystem.VIRTUOZZO.id());
            vps.getSoftware().load(os);
            run(level, vpsPos, vps, 3);
            check(vps.getModeStatus() == HostingRackBlockEntity.MODE_OK
                    && vps.getModeCustomers() > 5, "keine VPS: " + vps.getModeCustomers());
            check(vps.getLastUsdCentsPerTick() > 0, "VPS verdienen nichts");

            // Colocation im leeren Schrank; eigene Server passen nicht hinein
            HostingRackBlockEntity colo = place(level, coloPos,
                    SingleServerRacks.SERVER_CABINET.get());
            // Colocation is accepted in an empty cabinet, and afterwards slot 0 must refuse a
            // complete server stack.
            check(colo.setHostingMode(HostingMode.COLOCATION),
                    "Colocation im leeren Schrank nicht waehlbar");
            colo.finishMoveForTest();
            check(!colo.getInventory().isItemValid(0, serverStack("dellmar_poweredge_1750")),
                    "eigener Server in Colocation");
            run(level, coloPos, colo, 3);
            // Die gesetzte Nachfrage bringt Kundenserver in den Schrank
            check(colo.getModeCustomers() > 0.99,
                    "kein Colocation-Kunde: " + colo.getModeCustomers());
            // Within three ticks the seeded demand must bring in at least one customer server,
            // raise the rack's power demand above 150 and earn an income.
            check(colo.getLastPowerDemand() > 150, "Kundenserver ziehen keinen Strom: "
                    + colo.getLastPowerDemand());
            check(colo.getLastUsdCentsPerTick() > 0, "Colocation verdient nichts");

            // Das offene Regal traegt keinen Kunden
            HostingRackBlockEntity shelf = place(level, shelfPos,
                    SingleServerRacks.SERVER_SHELF.get());
            // The open shelf block must refuse colocation even though nothing has been put into
            // it.
            check(!shelf.canUseMode(HostingMode.COLOCATION), "Colocation im offenen Regal");
        } finally {
            HostingMarket.clear();
            HostingCustomers.get(level).clearForTest(null);
            setStart(server, level, old);
        }
        helper.succeed();
    }

    // =====================================================================
    //  Hilfsfunktionen
    // =====================================================================

    static ItemStack serverStack(String modelId) {
        // Returns the stack of the first early shop entry whose model id matches; entries without
        // a model are skipped by the null check, and finding no match fails the test with
        // GameTestAssertException.
        for (ShopEntry e : EarlyServers.newEntries()) {
            if (EarlyServers.model(e) != null
                    && modelId.equals(EarlyServers.model(e).id()))
                return e.createStack();
        }
        throw new GameTestAssertException("kein Komplettserver " + modelId);
    }

    /**
     * Drives the rack by hand, one tick per loop, instead of waiting for world ticks. Before each
     * tick energy is offered up to four times, stopping once a call accepts nothing, since one
     * call may take less than offered. The rack then ticks and HostingMarket.endTick closes the
     * market's tick, so market effects show up within the same number of ticks.
     */
    static void run(ServerLevel level, BlockPos pos, HostingRackBlockEntity rack, int ticks) {
        for (int t = 0; t < ticks; t++) {
            // den Energiespeicher vor jedem Tick auffuellen
            for (int i = 0; i < 4 && rack.getEnergyStorage()
                    .receiveEnergy(Integer.MAX_VALUE, false) > 0; i++)
                ;
            HostingRackBlockEntity.tick(level, pos, level.getBlockState(pos), rack);
            HostingMarket.endTick(level.getServer());
        }
    }

    /**
     * Places the block facing north with flag 3, which updates neighbours and sends the change to
     * clients, then calls setPlacedBy with no placer and an empty stack so that the block's own
     * placement step runs. The block entity found there must be a hosting rack, otherwise the test
     * fails.
     */
    static HostingRackBlockEntity place(ServerLevel level, BlockPos pos,
            Block block) {
        BlockState lower = block.defaultBlockState().setValue(HorizontalDirectionalBlock.FACING, Direction.NORTH);
        level.setBlock(pos, lower, 3);
        block.setPlacedBy(level, pos, lower, null, ItemStack.EMPTY);
        if (level.getBlockEntity(pos) instanceof HostingRackBlockEntity r)
            return r;
        throw new GameTestAssertException("keine Maschine: " + block);
    }

    /**
     * Reads the current start date first and returns it for the caller's finally block. If the
     * calendar integration is present, the date is set by running its command, forced and with
     * output suppressed, where LocalDate prints as year-month-day; without it,
     * WorldStart.setForTest writes the start directly.
     */
    static LocalDate setStart(MinecraftServer server,
            ServerLevel level, LocalDate start) {
        LocalDate old = MiningEra.startDate(level);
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
