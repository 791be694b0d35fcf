/*
 * Game tests that drive the hosting economy's growth, churn, pricing, capacity and save format,
 * both on plain arrays and through a placed hosting rack. The model tests call HostingGrowth and
 * HostingModeRates on double arrays indexed by CustomerSegment ordinal, and advance them day by
 * day through simulate. The world tests place racks, load and save their NBT, and read and write
 * the level's HostingCustomers book. The two tests that move the world start date restore it in a
 * finally block, and the rack run also empties the market and the null-owner book there. Each
 * failed expectation throws GameTestAssertException through check.
 */
package com.example.datacenter.gametest;

import com.example.datacenter.certification.CertificationTier;
import com.example.datacenter.hosting.CustomerClass;
import com.example.datacenter.hosting.CustomerSegment;
import com.example.datacenter.hosting.HostingCustomers;
import com.example.datacenter.hosting.HostingGrowth;
import com.example.datacenter.hosting.HostingMarket;
import com.example.datacenter.hosting.HostingMode;
import com.example.datacenter.hosting.HostingModeRates;
import com.example.datacenter.hosting.HostingProduct;
import com.example.datacenter.hosting.HostingRackBlockEntity;
import com.example.datacenter.hosting.SharedOffer;
import com.example.datacenter.hosting.SingleServerRacks;
import com.example.datacenter.registry.ModBlocks;

import java.time.LocalDate;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestAssertException;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** Kundenwachstum, Einbrueche, Spieleserver und die Entwicklungszahlen der fruehen Jahre. */
@GameTestHolder("datacenter")
@PrefixGameTestTemplate(false)
public final class EarlyHostingGrowthGameTests {
    /**
     * Name of the structure template shared by every test in the class; the world tests place
     * their own racks at relative position 1,1,1 inside it.
     */
    private static final String TEMPLATE = "empty";
    // Ein Tag in Monaten (12 / 365,25)
    private static final double DAY = 0.03285420944558522;

    /**
     * Private constructor, because the class only holds static test methods that the framework
     * collects through the holder annotation.
     */
    private EarlyHostingGrowthGameTests() {}

    /**
     * Turns a false condition into a GameTestAssertException, which the framework reports as a
     * failure; most messages append the measured value so a failing run shows how far off it was.
     */
    private static void check(boolean condition, String message) {
        if (!condition) {
            throw new GameTestAssertException(message);
        }
    }

    /**
     * Mid-year sample day used wherever a test compares whole years, for example mid(2003) against
     * mid(2004) for churn.
     */
    private static LocalDate mid(int year) {
        return LocalDate.of(year, 7, 2);
    }

    /**
     * Total customers across all segments; an all-zero array gives 0.0.
     */
    private static double sum(double[] c) {
        double s = 0.0;
        for (double v : c) {
            s += v;
        }
        return s;
    }

    /**
     * Advances counts in place by one HostingGrowth.step per day, starting at from, and returns
     * the day after the last step so calls can be chained. Each step gets that day's orders with
     * 0.0 as the third argument of orders, the places cap and DAY as its length in months, so 30
     * steps span about 30 × 0.0329 ≈ 0.99 months. With days 0 the array is untouched and from
     * comes back unchanged.
     */
    private static LocalDate simulate(HostingProduct p, double[] counts, LocalDate from, int days, double places) {
        LocalDate d = from;
        for (int i = 0; i < days; i++) {
            HostingGrowth.step(p, counts, d, HostingGrowth.orders(p, d, 0.0), places, DAY);
            d = d.plusDays(1);
        }
        return d;
    }

    /** Kunden ziehen nach und nach ein, die Zahl der Plaetze deckelt den Zuwachs. */
    @GameTest(template = TEMPLATE)
    public static void customersGrowOverTime(GameTestHelper helper) {
        // Starts from an all-zero array with a cap of 150 places and checks the curve at four
        // points: after 1 day between 0 and 2, after 30 days between 5 and 40, after 180 days
        // above three times the 30-day value yet under the cap, and after three more years within
        // 2 of the cap.
        HostingProduct p = HostingProduct.SHARED_WEB;
        double[] c = new double[CustomerSegment.values().length];
        LocalDate d = simulate(p, c, LocalDate.of(1999, 7, 1), 1, 150.0);
        check(sum(c) > 0.0 && sum(c) < 2.0, "nach einem Tag: " + sum(c));
        d = simulate(p, c, d, 29, 150.0);
        check(sum(c) > 5.0 && sum(c) < 40.0, "nach einem Monat: " + sum(c));
        double month = sum(c);
        d = simulate(p, c, d, 150, 150.0);
        check(sum(c) > month * 3.0 && sum(c) < 150.0, "nach einem halben Jahr: " + sum(c));
        simulate(p, c, d, 3 * 365, 150.0);
        // The upper bound 150.000001 leaves room for rounding in the summed doubles but fails any
        // real overshoot of the cap.
        check(sum(c) > 148.0 && sum(c) <= 150.000001, "Grenze nicht erreicht oder ueberschritten: " + sum(c));

        // Ohne Platzgrenze stellt sich ein Gleichgewicht aus Auftraegen und Kuendigungen ein
        double[] free = new double[CustomerSegment.values().length];
        // A cap of 1e9 places never binds, so after 4380 days the total is set only by orders
        // against cancellations. It must land within 20 % of equilibrium at the final date: an
        // equilibrium of 1000 accepts 800 to 1200.
        LocalDate end = simulate(p, free, LocalDate.of(2004, 7, 1), 12 * 365, 1.0e9);
        double eq = HostingGrowth.equilibrium(p, end, 0.0);
        check(Math.abs(sum(free) - eq) < eq * 0.20, "kein Gleichgewicht: " + sum(free) + " / " + eq);
        // Raising the third argument of orders from 0 to 1000 must multiply the daily orders by
        // more than 2.9.
        check(HostingGrowth.orders(p, mid(2003), 1000.0) > 2.9
                        * HostingGrowth.orders(p, mid(2003), 0.0),
                "Ruf bringt keine Auftraege");
        helper.succeed();
    }

    /** Geplatzte Blase, Pets.com und die Finanzkrise erhoehen die Kuendigungen. */
    @GameTest(template = TEMPLATE)
    public static void bustRaisesCancellations(GameTestHelper helper) {
        // The 1e-9 tolerance only absorbs floating-point noise, so baseChurn must return 0.044 and
        // 0.028 on these two days with no other adjustment.
        HostingProduct web = HostingProduct.SHARED_WEB;
        // Die Kuendigungszahlen 2003 gegen 2004.
        check(Math.abs(HostingGrowth.baseChurn(mid(2003)) - 0.044) < 1e-9,
                "Kuendigung 2003 nicht 4,4 %");
        check(Math.abs(HostingGrowth.baseChurn(mid(2004)) - 0.028) < 1e-9,
                "Kuendigung 2004 nicht 2,8 %");
        check(HostingGrowth.churn(web, CustomerSegment.COMPANY_WEBSITE, mid(2003))
                        > HostingGrowth.churn(web, CustomerSegment.COMPANY_WEBSITE, mid(1999)),
                "Einbruch ohne mehr Kuendigungen");

        // Pets.com und das Dotcom-Sterben.
        check(HostingGrowth.churn(web, CustomerSegment.DOTCOM, LocalDate.of(2000, 11, 20)) > 0.20,
                "Pets.com wirkt nicht");
        // The dotcom churn must be more than 2.5 times its earlier level two years later and then
        // fall again, so the checks cover both the rise and its end.
        check(HostingGrowth.churn(web, CustomerSegment.DOTCOM, mid(2001))
                        > 2.5 * HostingGrowth.churn(web, CustomerSegment.DOTCOM, mid(1999)),
                "Dotcoms sterben nicht");
        check(HostingGrowth.churn(web, CustomerSegment.DOTCOM, mid(2003))
                        < HostingGrowth.churn(web, CustomerSegment.DOTCOM, mid(2001)),
                "Dotcom-Sterben endet nicht");

        // Finanzkrise: Firmenseiten trifft es, Spieler nicht.
        double before = HostingGrowth.churn(web, CustomerSegment.COMPANY_WEBSITE, LocalDate.of(2008, 9, 14));
        // The two sampled days straddle the event. Company churn must rise by more than 45 %,
        // while game server churn on the same two days may rise by less than 5 %.
        double after = HostingGrowth.churn(web, CustomerSegment.COMPANY_WEBSITE, LocalDate.of(2008, 9, 16));
        check(after > 1.45 * before, "Lehman wirkt nicht: " + before + " -> " + after);
        check(HostingGrowth.churn(web, CustomerSegment.GAME_SERVER, LocalDate.of(2008, 9, 16))
                        < 1.05 * HostingGrowth.churn(web, CustomerSegment.GAME_SERVER, LocalDate.of(2008, 9, 14)),
                "Lehman trifft Spieler");

        // Der Anteil der Dotcoms an den Kunden faellt von 2000 bis 2003.
        double[] c = new double[CustomerSegment.values().length];
        // Runs uncapped for 600 days and reads the dotcom share, then runs 900 more days on the
        // same array. The share must start above 10 % and end below a third of that, so 0.15 must
        // fall under 0.05. If the total were zero the share would be NaN and both comparisons
        // would fail.
        LocalDate d = simulate(web, c, LocalDate.of(1999, 1, 1), 600, 1.0e9);
        double dotcomShare2000 = c[CustomerSegment.DOTCOM.ordinal()] / sum(c);
        simulate(web, c, d, 900, 1.0e9);
        double dotcomShare2003 = c[CustomerSegment.DOTCOM.ordinal()] / sum(c);
        check(dotcomShare2000 > 0.10 && dotcomShare2003 < dotcomShare2000 / 3.0,
                "Dotcom-Anteil 2000 -> 2003: " + dotcomShare2000 + " -> " + dotcomShare2003);
        helper.succeed();
    }

    /** Spieleserver zahlen mehr und brauchen je Kunde ein Vielfaches an CPU. */
    @GameTest(template = TEMPLATE)
    public static void gameServersPayMoreAndNeedMoreCpu(GameTestHelper helper) {
        // Each of the nine mid-year samples in the loop requires game servers to beat web accounts
        // on unitUsd, and by more than three times on unitNet.
        for (int y = 2000; y <= 2008; y++) {
            check(HostingModeRates.unitUsd(HostingProduct.SHARED_GAME, mid(y))
                            > HostingModeRates.unitUsd(HostingProduct.SHARED_WEB, mid(y)),
                    "Spieleserver zahlen nicht mehr als ein Webkonto " + y);
            check(HostingModeRates.unitNet(HostingProduct.SHARED_GAME, mid(y))
                            > 3.0 * HostingModeRates.unitNet(HostingProduct.SHARED_WEB, mid(y)),
                    "Spieleserver bringen dem Server nicht mehr " + y);
            // Derselbe Server traegt fuer Spieler deutlich weniger Stellen als fuer Webkonten.
            double big = 1.0e9;
            // Both capacity calls get identical arguments, with the last two set to 1e9, so only
            // the product differs. Game capacity must be under a tenth of shared capacity, for
            // example below 40 if shared gives 400.
            check(HostingModeRates.gameCapacity(mid(y), 1000.0, big, big)
                            < HostingModeRates.sharedCapacity(mid(y), 1000.0, big, big) / 10.0,
                    "Spieleserver brauchen nicht mehr CPU " + y);
        }
        // Auf VPS brauchen Spieler mehr CPU und zahlen mehr.
        check(HostingGrowth.relative(HostingProduct.VPS, CustomerSegment.GAME_SERVER,
                        HostingGrowth.Factor.COMPUTE) > 1.5, "VPS-Spieler brauchen nicht mehr CPU");
        check(HostingGrowth.relative(HostingProduct.VPS, CustomerSegment.GAME_SERVER,
                        HostingGrowth.Factor.PAY) > 1.2, "VPS-Spieler zahlen nicht mehr");

        // Nur Spieler: eine Maschine traegt weniger VPS als mit durchschnittlichen Kunden.
        double[] gamers = new double[CustomerSegment.values().length];
        // An array holding only 50 game server customers makes the averaged compute need reflect
        // that segment alone. The need is passed where the second call passes 1.0 and every other
        // argument matches, so a larger need must yield fewer VPS on the same machine.
        gamers[CustomerSegment.GAME_SERVER.ordinal()] = 50.0;
        double need = HostingGrowth.average(HostingProduct.VPS, gamers, mid(2005),
                HostingGrowth.Factor.COMPUTE);
        check(HostingModeRates.capacity(HostingProduct.VPS, mid(2005), 2604.0, 6144.0, 450.0,
                        need, 1.0)
                        < HostingModeRates.capacity(HostingProduct.VPS, mid(2005), 2604.0, 6144.0,
                                450.0, 1.0, 1.0),
                "Spieler-VPS belegen nicht mehr");

        // Ein Ausfall vertreibt Spieler eher als Firmenkunden
        double[] mixed = new double[CustomerSegment.values().length];
        mixed[CustomerSegment.GAME_SERVER.ordinal()] = 100.0;
        mixed[CustomerSegment.COMPANY_WEBSITE.ordinal()] = 100.0;
        // outage changes the array in place. One call with 1.0 on 100 customers each must take
        // more than 7 game customers and fewer than 3 company customers.
        HostingGrowth.outage(mixed, 1.0);
        check(mixed[CustomerSegment.GAME_SERVER.ordinal()] < 93.0
                        && mixed[CustomerSegment.COMPANY_WEBSITE.ordinal()] > 97.0,
                "Ausfall: Spieler " + mixed[CustomerSegment.GAME_SERVER.ordinal()]
                        + ", Firmen " + mixed[CustomerSegment.COMPANY_WEBSITE.ordinal()]);

        // Ohne Platz ziehen Spieler schneller weiter als Firmenkunden
        double[] homeless = new double[CustomerSegment.values().length];
        homeless[CustomerSegment.GAME_SERVER.ordinal()] = 100.0;
        homeless[CustomerSegment.COMPANY_WEBSITE.ordinal()] = 100.0;
        // With 0 places for 7 days customers can only leave. From 100 each, game servers must fall
        // below 10 while companies stay between 30 and 70, so companies may neither leave as fast
        // as gamers nor barely leave.
        simulate(HostingProduct.SHARED_WEB, homeless, mid(2003), 7, 0.0);
        check(homeless[CustomerSegment.GAME_SERVER.ordinal()] < 10.0
                        && homeless[CustomerSegment.COMPANY_WEBSITE.ordinal()] > 30.0
                        && homeless[CustomerSegment.COMPANY_WEBSITE.ordinal()] < 70.0,
                "ohne Platz: Spieler " + homeless[CustomerSegment.GAME_SERVER.ordinal()]
                        + ", Firmen " + homeless[CustomerSegment.COMPANY_WEBSITE.ordinal()]);

        // Spieleserver gibt es erst ab der Counter-Strike-Beta.
        check(!SharedOffer.GAME.existsOn(LocalDate.of(1999, 6, 17))
                        && SharedOffer.GAME.existsOn(LocalDate.of(1999, 6, 18)),
                "CS-Beta-Datum");
        // Availability and base orders are checked on the day before and the day of each cutoff,
        // so the boundary day itself is tested. baseOrders must be exactly 0.0 before the offer
        // exists, and must later jump by more than 40 % between two consecutive days.
        check(HostingGrowth.baseOrders(HostingProduct.SHARED_GAME, LocalDate.of(1999, 6, 1)) == 0.0,
                "Spieleserver vor 1999-06-18");
        check(HostingGrowth.baseOrders(HostingProduct.SHARED_GAME, LocalDate.of(2000, 11, 9))
                        > 1.4 * HostingGrowth.baseOrders(HostingProduct.SHARED_GAME,
                                LocalDate.of(2000, 11, 8)),
                "CS-Verkaufsstart wirkt nicht");
        helper.succeed();
    }

    /** Streaming-Kunden kommen mit YouTube und bringen Traffic. */
    @GameTest(template = TEMPLATE)
    public static void streamingFrom2005(GameTestHelper helper) {
        // orderMix returns shares indexed by segment ordinal; looping over every product requires
        // a streaming share of exactly 0.0 in all of them on the day checked.
        int video = CustomerSegment.STREAMING.ordinal();
        for (HostingProduct p : HostingProduct.values()) {
            check(HostingGrowth.orderMix(p, LocalDate.of(2005, 2, 13))[video] == 0.0,
                    "Video vor YouTube in " + p);
        }
        check(HostingGrowth.orderMix(HostingProduct.COLOCATION, mid(2006))[video] > 0.10,
                "kein Video 2006 in Colocation");
        check(HostingGrowth.orderMix(HostingProduct.SHARED_MAIL, mid(2008))[video] == 0.0,
                "Video im Mail-Hosting");

        // Traffic: Bezug ist das Jahr 2003, dort gilt Faktor 1.
        double traffic2003 = HostingGrowth.average(HostingProduct.COLOCATION, null,
                HostingGrowth.REF_DATE, HostingGrowth.Factor.TRAFFIC);
        double traffic2008 = HostingGrowth.average(HostingProduct.COLOCATION, null, mid(2008),
                HostingGrowth.Factor.TRAFFIC);
        // REF_DATE must give a traffic factor of 1 within 1e-9, which makes later factors
        // relative: above 1.5 means more than half again the reference traffic.
        check(Math.abs(traffic2003 - 1.0) < 1e-9, "Bezug 2003 nicht 1: " + traffic2003);
        check(traffic2008 > 1.5, "Video bringt keinen Traffic: " + traffic2008);
        check(HostingGrowth.trafficNet(mid(2008), traffic2008) < 0.95, "Traffic kostet nichts");
        // trafficNet must return exactly 1.0 for a factor of 1, so a customer at reference traffic
        // adds no line cost, while the higher factor must cut the net below 0.95.
        check(HostingGrowth.trafficNet(mid(2008), 1.0) == 1.0, "Durchschnittskunde zahlt Leitung doppelt");
        // Beim VPS-Hoster kostet der Video-Traffic Leitung.
        double vpsTraffic = HostingGrowth.average(HostingProduct.VPS, null, mid(2008),
                HostingGrowth.Factor.TRAFFIC);
        // The VPS check uses the same kind of traffic average. For colocation, the check that
        // follows demands exactly 1.0 even though the traffic factor there is above 1.5.
        check(HostingGrowth.lineFactor(HostingProduct.VPS, mid(2008), vpsTraffic) < 0.95,
                "Video kostet VPS-Hoster keine Leitung");
        // Colocation-Kunden bringen ihre Leitung selbst mit.
        check(HostingGrowth.lineFactor(HostingProduct.COLOCATION, mid(2008), traffic2008) == 1.0,
                "Colo-Kunden zahlen ihre Leitung nicht selbst");

        // Web 2.0 erst ab 2004-10-05, EC2 senkt die VPS-Auftraege, der 11. September hebt Colocation
        check(HostingGrowth.orderMix(HostingProduct.VPS, LocalDate.of(2004, 10, 4))
                        [CustomerSegment.WEB_2_0.ordinal()] == 0.0, "Web 2.0 vor 2004-10-05");
        // Both boundary pairs are one day apart: VPS orders must drop by more than 5 % and
        // colocation orders must rise by more than 5 %.
        check(HostingGrowth.baseOrders(HostingProduct.VPS, LocalDate.of(2007, 1, 1))
                        < 0.95 * HostingGrowth.baseOrders(HostingProduct.VPS, LocalDate.of(2006, 12, 31)),
                "EC2 wirkt nicht");
        check(HostingGrowth.baseOrders(HostingProduct.COLOCATION, LocalDate.of(2001, 9, 11))
                        > 1.05 * HostingGrowth.baseOrders(HostingProduct.COLOCATION, LocalDate.of(2001, 9, 10)),
                "11. September wirkt nicht");
        // VPS-Auftraege gibt es erst ab 2002.
        check(HostingGrowth.baseOrders(HostingProduct.VPS, LocalDate.of(2001, 12, 31)) == 0.0,
                "VPS-Auftraege vor 2002");
        helper.succeed();
    }

    /** Art, Angebot und Kundenbuch ueberstehen das Speichern. */
    @GameTest(template = TEMPLATE)
    public static void savedFormatOptional(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        // Die gespeicherten Ordinalzahlen bleiben
        check(HostingMode.DEDICATED.ordinal() == 0 && HostingMode.SHARED.ordinal() == 1
                        && HostingMode.VPS.ordinal() == 2 && HostingMode.COLOCATION.ordinal() == 3
                        && HostingMode.values().length == 4,
                "HostingMode-Ordinalzahlen");
        // These pinned ordinals, and the ids below, fail the test as soon as a constant is
        // inserted, removed or reordered.
        check(CustomerClass.HOBBYISTS.ordinal() == 0 && CustomerClass.SMALL_BUSINESS.ordinal() == 1
                        && CustomerClass.MID_MARKET.ordinal() == 2
                        && CustomerClass.ENTERPRISE.ordinal() == 3
                        && CustomerClass.FINANCE.ordinal() == 4 && CustomerClass.values().length == 5,
                "CustomerClass-Ordinalzahlen");
        // Segment-Ids sind Teil des Speicherformats und bleiben.
        CustomerSegment[] seg = CustomerSegment.values();
        // Only the first nine segments are compared, in order. An enum with fewer constants would
        // throw from seg[i] instead of reaching check, which still fails the test.
        String[] ids = {"company_website", "dotcom", "online_shop", "email", "portal_forum",
            "game_server", "streaming", "web_2_0", "enterprise"};
        for (int i = 0; i < ids.length; i++) {
            check(seg[i].id().equals(ids[i]), "Segment " + i + " ist " + seg[i].id());
        }
        check(SharedOffer.WEB.ordinal() == 0, "SharedOffer.WEB nicht 0");
        // With no certification, allowedBy must return SMALL_BUSINESS.
        check(CustomerClass.allowedBy(CertificationTier.NONE) == CustomerClass.SMALL_BUSINESS,
                "Kundenklassen veraendert");

        // Maschine ohne Hostingart: kein Angebot im Speicherstand
        HostingRackBlockEntity rack = EarlyHostingModeGameTests.place(level,
                helper.absolutePos(new BlockPos(1, 1, 1)), ModBlocks.HOSTING_RACK.get());
        // The saved tag of a rack without a hosting mode must lack the hostingOffer key entirely,
        // not hold a default value.
        CompoundTag saved = rack.saveWithoutMetadata(level.registryAccess());
        check(!saved.contains("hostingOffer"), "hostingOffer im alten Format");

        // Webspace darf das Angebot nicht schreiben.
        CompoundTag shared = saved.copy();
        // Each variant starts from a copy, so saved and shared stay unchanged for the later
        // variants. Loading a bare shared mode must pick the web product and still write no offer
        // key.
        shared.putString("hostingMode", "shared");
        rack.loadWithComponents(shared, level.registryAccess());
        check(rack.getProduct() == HostingProduct.SHARED_WEB, "Shared aus altem Speicherstand nicht Webspace");
        check(!rack.saveWithoutMetadata(level.registryAccess()).contains("hostingOffer"),
                "Webspace schreibt hostingOffer");
        CompoundTag game = shared.copy();
        // A known offer round-trips as the string game. An unknown one such as mainframe loads as
        // the web product instead of failing.
        game.putString("hostingOffer", "game");
        rack.loadWithComponents(game, level.registryAccess());
        check(rack.getProduct() == HostingProduct.SHARED_GAME, "Spieleserver nicht geladen");
        check("game".equals(rack.saveWithoutMetadata(level.registryAccess()).getString("hostingOffer")),
                "Spieleserver nicht gespeichert");
        CompoundTag bogus = shared.copy();
        bogus.putString("hostingOffer", "mainframe");
        rack.loadWithComponents(bogus, level.registryAccess());
        check(rack.getProduct() == HostingProduct.SHARED_WEB, "unbekanntes Angebot nicht abgefangen");
        // Das Angebot zaehlt nur bei Webspace, an einer VPS-Maschine wird es ignoriert.
        CompoundTag vpsWithOffer = saved.copy();
        // saved has no hostingOffer, so this variant adds both keys. A VPS mode ignores the mail
        // offer, and the rack reports WEB.
        vpsWithOffer.putString("hostingMode", "vps");
        vpsWithOffer.putString("hostingOffer", "mail");
        rack.loadWithComponents(vpsWithOffer, level.registryAccess());
        check(rack.getProduct() == HostingProduct.VPS
                        && rack.getSharedOffer() == SharedOffer.WEB, "Angebot an einer VPS-Maschine");

        // Mail-Kunden ueberstehen ein Speichern unter ihren Namen
        UUID owner = UUID.randomUUID();
        // A random owner keeps these entries apart from any other owner in the level's book. Forty
        // mail customers are set, saved and found again by scanning the owners list; if several
        // entries matched, the last one would win.
        HostingCustomers book = HostingCustomers.get(level);
        book.setForTest(owner, HostingProduct.SHARED_MAIL, 40.0, mid(2003));
        CompoundTag tag = book.save(new CompoundTag(), level.registryAccess());
        CompoundTag entry = null;
        for (Tag t : tag.getList("owners", Tag.TAG_COMPOUND)) {
            CompoundTag e = (CompoundTag) t;
            if (e.getUUID("owner").equals(owner)) {
                entry = e;
            }
        }
        check(entry != null, "Besitzer nicht gespeichert");
        // getCompound returns the nested tag itself when the key exists, so the edits below change
        // tag before it is loaded again.
        CompoundTag mail = entry.getCompound("products").getCompound("shared_mail");
        check(mail.contains("email") && mail.getDouble("email") > 10.0,
                "Mail-Kunden nicht unter ihren Namen: " + mail);
        // Ein unbekanntes Produkt in der Datei ist kein Grund, alles andere zu verlieren.
        entry.getCompound("products").put("mainframe", new CompoundTag());
        mail.putDouble("punch_cards", 5.0); // unbekanntes Segment
        // The round trip must still give 40 within 1e-6: the unknown product is skipped, and the
        // 5.0 under the unknown segment must not count, which would otherwise give 45. A tag with
        // no owners list loads as an empty book with total 0.0.
        HostingCustomers loaded = HostingCustomers.load(tag, level.registryAccess());
        check(Math.abs(loaded.total(owner, HostingProduct.SHARED_MAIL) - 40.0) < 1e-6,
                "Rundlauf: " + loaded.total(owner, HostingProduct.SHARED_MAIL));
        check(HostingCustomers.load(new CompoundTag(), level.registryAccess())
                .total(owner, HostingProduct.SHARED_MAIL) == 0.0, "leere Datei");

        // Plaetze ueberstehen ein Speichern
        book.setPlaces(owner, HostingProduct.SHARED_WEB, "minecraft:overworld@123", 100.0);
        // The web places are stored under a level key string, and the reloaded book must report
        // exactly 100 within 1e-9.
        book.setForTest(owner, HostingProduct.SHARED_WEB, 100.0, mid(2003));
        HostingCustomers again = HostingCustomers.load(
                book.save(new CompoundTag(), level.registryAccess()), level.registryAccess());
        check(Math.abs(again.placesTotal(owner, HostingProduct.SHARED_WEB) - 100.0) < 1e-9,
                "Plaetze nicht gespeichert");
        // Kunden einer entladenen Maschine gehen nicht
        for (int i = 0; i < 4000; i++) {
            // Each of the 4000 rounds touches only the game product and then ends a server tick,
            // so the 100 web customers belong to no touched product; more than 98 of them must
            // remain.
            HostingMarket.touch(owner, HostingProduct.SHARED_GAME);
            HostingMarket.endTick(level.getServer());
        }
        check(book.total(owner, HostingProduct.SHARED_WEB) > 98.0,
                "Kunden einer entladenen Maschine gehen: "
                        + book.total(owner, HostingProduct.SHARED_WEB));
        // Ein geloeschter Besitzer wird nicht gespeichert
        book.clearForTest(owner);
        // After clearForTest(owner), no saved entry may carry that UUID; an empty owners list also
        // passes.
        ListTag none = book.save(new CompoundTag(), level.registryAccess())
                .getList("owners", Tag.TAG_COMPOUND);
        for (Tag t : none) {
            check(!((CompoundTag) t).getUUID("owner").equals(owner),
                    "geloeschter Besitzer gespeichert");
        }
        helper.succeed();
    }

    /** Eine Maschine wechselt von Webspace zu Spieleservern und verdient je Kunde mehr. */
    @GameTest(template = TEMPLATE)
    public static void gameServerMachineRuns(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        MinecraftServer server = level.getServer();
        BlockPos pos = helper.absolutePos(new BlockPos(1, 1, 1));
        // setStart returns the previous start date. The finally block restores it and empties the
        // market and the null-owner book, so a failing check leaves no state for later tests.
        LocalDate old = EarlyHostingModeGameTests.setStart(server, level, mid(2001));
        try {
            HostingMarket.clear();
            HostingCustomers book = HostingCustomers.get(level);
            book.clearForTest(null);
            // Plenty of web demand, little game demand: the game pool is what fills the machine.
            book.setForTest(null, HostingProduct.SHARED_WEB, 5000.0, mid(2001));
            book.setForTest(null, HostingProduct.SHARED_GAME, 200.0, mid(2001));
            // The cabinet holds one server in slot 0, and setHostingMode returns whether the
            // shared mode was accepted for the current start date.
            HostingRackBlockEntity cabinet = EarlyHostingModeGameTests.place(level, pos,
                    SingleServerRacks.SERVER_CABINET.get());
            cabinet.getInventory().setStackInSlot(0, EarlyHostingModeGameTests.serverStack("dellmar_poweredge_2550"));
            check(cabinet.setHostingMode(HostingMode.SHARED), "Shared 2001 nicht waehlbar");
            cabinet.finishMoveForTest();
            EarlyHostingModeGameTests.run(level, pos, cabinet, 3);
            // Income per customer is cents per tick divided by customers. The 1e-9 floor keeps the
            // division finite when the rack has no customers; the count check below then fails
            // instead.
            double web = cabinet.getLastUsdCentsPerTick() / Math.max(1.0e-9, cabinet.getModeCustomers());
            check(cabinet.getModeCustomers() > 50.0, "Webspace-Kunden: " + cabinet.getModeCustomers());
            // Reihenfolge: Webspace, Mail, Reseller, Spieleserver.
            check(cabinet.stepMode(1) && cabinet.getProduct() == HostingProduct.SHARED_MAIL,
                    "Mail nicht nach Webspace: " + cabinet.getProduct());
            check(cabinet.stepMode(1) && cabinet.getProduct() == HostingProduct.SHARED_RESELLER,
                    "Reseller nicht nach Mail");
            check(cabinet.stepMode(1) && cabinet.getProduct() == HostingProduct.SHARED_GAME,
                    "Spieleserver nicht nach Reseller");
            // Each stepMode(1) moves one product forward and returns whether it moved; three steps
            // lead from web to game servers.
            cabinet.finishMoveForTest();
            // The web total is read before the game run so that the loss of web customers left
            // without places can be measured.
            double webBefore = book.total(null, HostingProduct.SHARED_WEB);
            EarlyHostingModeGameTests.run(level, pos, cabinet, 3);
            check(cabinet.getModeStatus() == HostingRackBlockEntity.MODE_OK, "Status " + cabinet.getModeStatus());
            double places = cabinet.getModeCapacity();
            // Game capacity on this single server must be between 1 and 30, and the rack must fill
            // it to within half a customer from the 200 game customers in the book. Game income
            // per customer must then exceed three times the web figure.
            check(places >= 1.0 && places < 30.0, "Spieleserver auf der Kiste: " + places);
            check(Math.abs(cabinet.getModeCustomers() - places) < 0.5,
                    "Spieleserver nicht belegt: " + cabinet.getModeCustomers());
            double game = cabinet.getLastUsdCentsPerTick() / Math.max(1.0e-9, cabinet.getModeCustomers());
            check(game > 3.0 * web, "Spieleserver zahlen je Kunde nicht mehr: " + game + " / " + web);
            check(book.total(null, HostingProduct.SHARED_WEB) < webBefore,
                    "Webspace-Kunden ohne Platz bleiben");
            // Ausfall kostet Spieler
            double before = book.total(null, HostingProduct.SHARED_GAME);
            // outage is called with the rack's current customer count and must lower the book's
            // game total. Switching back to DEDICATED must reset the offer to WEB.
            book.outage(null, HostingProduct.SHARED_GAME, cabinet.getModeCustomers());
            check(book.total(null, HostingProduct.SHARED_GAME) < before, "Ausfall kostet keine Spieler");
            check(cabinet.setHostingMode(HostingMode.DEDICATED)
                            && cabinet.getSharedOffer() == SharedOffer.WEB,
                    "Angebot bleibt nach Dedicated");
        } finally {
            HostingMarket.clear();
            HostingCustomers.get(level).clearForTest(null);
            EarlyHostingModeGameTests.setStart(server, level, old);
        }
        helper.succeed();
    }

    /** Angebote sind nur waehlbar, wenn es sie zum Startdatum der Welt gibt. */
    @GameTest(template = TEMPLATE)
    public static void offersOnlyWhenTheyExist(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        MinecraftServer server = level.getServer();
        BlockPos pos = helper.absolutePos(new BlockPos(1, 1, 1));
        // The start date decides what canUseProduct allows. This earlier start allows mail and
        // reseller but neither game servers nor VPS.
        LocalDate old = EarlyHostingModeGameTests.setStart(server, level, LocalDate.of(1998, 6, 1));
        try {
            HostingRackBlockEntity cabinet = EarlyHostingModeGameTests.place(level, pos,
                    SingleServerRacks.SERVER_CABINET.get());
            check(cabinet.canUseProduct(HostingProduct.SHARED_MAIL)
                            && cabinet.canUseProduct(HostingProduct.SHARED_RESELLER), "Mail/Reseller 1998");
            check(!cabinet.canUseProduct(HostingProduct.SHARED_GAME), "Spieleserver vor Counter-Strike");
            check(!cabinet.canUseProduct(HostingProduct.VPS), "VPS 1998");
            // A start at the end of the covered range must refuse every product, so stepMode(1)
            // finds nothing to switch to, returns false and leaves the product null.
            EarlyHostingModeGameTests.setStart(server, level, LocalDate.of(2008, 12, 31));
            for (HostingProduct p : HostingProduct.values()) {
                check(!cabinet.canUseProduct(p), p + " in einer Welt ab 2008");
            }
            // In einer Welt ab 2008 ist keine Hostingart freigeschaltet, die Maschine bleibt ohne Art.
            check(!cabinet.stepMode(1) && cabinet.getProduct() == null,
                    "Art wechselt in einer Welt ab 2008");
        } finally {
            // Restores the previous start even when a check has thrown.
            EarlyHostingModeGameTests.setStart(server, level, old);
        }
        helper.succeed();
    }
}
