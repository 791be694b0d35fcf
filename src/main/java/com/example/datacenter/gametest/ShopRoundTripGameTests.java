/*
 * Game tests that check shop buying and selling back under settings that the tests change
 * themselves. Two tests switch Config.CRAFTED_CATEGORIES and check that a crafted category is
 * neither sold nor bought back. Instead, the shop sells a blueprint for it at the list price times
 * BLUEPRINT_PRICE_FACTOR. One test moves the world start and day time across a fixed set of dates
 * and requires that no entry pays back more than it costs. The last test checks how used and new
 * fans are rated. Each test that changes settings, the world start or the day time restores them
 * in a finally block, so a failing check does not carry the change into other tests.
 */
package com.example.datacenter.gametest;

import com.example.datacenter.Config;
import com.example.datacenter.calendarintegration.CalendarBridge;
import com.example.datacenter.component.BlueprintItem;
import com.example.datacenter.component.ComponentCondition;
import com.example.datacenter.component.FanItem;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.mining.WorldStart;
import com.example.datacenter.registry.ModDataComponents;
import com.example.datacenter.registry.ModItems;
import com.example.datacenter.shop.ShopCatalog;
import com.example.datacenter.shop.ShopCategory;
import com.example.datacenter.shop.ShopEntry;
import com.example.datacenter.shop.ShopMenu;
import com.example.datacenter.shop.ShopPricing;
import com.example.datacenter.wallet.Wallet;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestAssertException;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Der Shop darf einem keinen Sofort-Gewinn schenken: Kaufen und sofort zurückverkaufen darf
 * nicht mehr bringen, als es kostet.
 */
@GameTestHolder("datacenter")
@PrefixGameTestTemplate(false)
public final class ShopRoundTripGameTests {

    /**
     * Name of the structure template that every test here runs in.
     */
    private static final String TEMPLATE = "empty";
    /** Stichtage über den gesamten Zeitraum. */
    private static final LocalDate[] DAYS = {
            LocalDate.of(1999, 1, 1), LocalDate.of(2000, 7, 1), LocalDate.of(2002, 3, 15),
            LocalDate.of(2004, 9, 1), LocalDate.of(2006, 12, 1), LocalDate.of(2008, 12, 31),
            LocalDate.of(2009, 6, 1), LocalDate.of(2011, 1, 1), LocalDate.of(2013, 7, 1),
            LocalDate.of(2016, 1, 1), LocalDate.of(2018, 3, 1), LocalDate.of(2021, 6, 1),
            LocalDate.of(2023, 1, 1), LocalDate.of(2025, 6, 1) };
    /** So oft wird ein Gebrauchteintrag zurückverkauft. */
    private static final int USED_DRAWS = 3;

    private ShopRoundTripGameTests() {}

    /**
     * Throws GameTestAssertException, which fails the running test with the given message.
     */
    private static void check(boolean condition, String message) {
        if (!condition) throw new GameTestAssertException(message);
    }

    /**
     * Returns the start date that was in effect before, for the caller to restore. With
     * CalendarBridge present, the change goes through the "kalender start … force" command with
     * output suppressed; otherwise it uses WorldStart.setForTest.
     */
    private static LocalDate setStart(MinecraftServer server, ServerLevel level, LocalDate start) {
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

    /**
     * Category plus the item's registry key, used to identify entries in failure messages.
     */
    private static String name(ShopEntry e) {
        return e.category() + " " + BuiltInRegistries.ITEM.getKey(e.createStack().getItem());
    }

    /** Eine Kategorie, die man selbst zusammensetzt, ist keine, die man verkauft. */
    @GameTest(template = TEMPLATE)
    public static void aCraftedCategoryIsNeitherSoldNorBoughtBack(GameTestHelper helper) {
        // The first RAM entry and the first PSU entry in catalog order.
        ShopEntry ram = null;
        ShopEntry psu = null;
        for (ShopEntry e : ShopCatalog.entries()) {
            if (ram == null && e.category() == ShopCategory.RAM) ram = e;
            if (psu == null && e.category() == ShopCategory.PSU) psu = e;
        }
        check(ram != null && psu != null, "Katalog ohne RAM oder Netzteil");
        // Without the setting, RAM must be both buyable and sellable, or the negative checks below
        // would prove nothing.
        check(ShopCatalog.isAvailable(ram)
                        && ShopCatalog.findSellableEntryFor(ram.createStack().getItem()).isPresent(),
                "RAM ist ohne Einstellung nicht zu kaufen oder zu verkaufen");

        // Saved here and restored in finally.
        var before = Config.CRAFTED_CATEGORIES.get();
        try {
            // "ram" is lowercase, so the checks that follow pass only if the category names are
            // matched without regard to case.
            Config.CRAFTED_CATEGORIES.set(List.of("ram", "USED"));

            // Nicht zu kaufen,
            check(!ShopCatalog.isAvailable(ram), "hergestellte Kategorie wird verkauft: " + name(ram));
            // und nicht zurückzuverkaufen.
            check(ShopCatalog.findSellableEntryFor(ram.createStack().getItem()).isEmpty(),
                    "hergestellte Kategorie wird angekauft: " + name(ram));

            // Andere Kategorien bleiben wie gehabt.
            check(ShopCatalog.isAvailable(psu)
                            && ShopCatalog.findSellableEntryFor(psu.createStack().getItem()).isPresent(),
                    "andere Kategorie betroffen: " + name(psu));
        } finally {
            Config.CRAFTED_CATEGORIES.set(before);
        }
        // Runs after the restore, confirming that RAM is buyable again.
        check(ShopCatalog.isAvailable(ram), "Einstellung nicht zurueckgenommen");
        helper.succeed();
    }

    /**
     * Das Gegenstück: Ist eine Kategorie als hergestellt eingestellt, verkauft der Shop statt
     * des Teils einen Bauplan dafür, zum Lizenzpreis.
     */
    @GameTest(template = TEMPLATE)
    public static void aCraftedCategorySellsABlueprintForThePart(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        LocalDate today = MiningEra.currentDate(level);
        // Erster heute lieferbarer RAM-Eintrag.
        ShopEntry ram = null;
        // The entry must be released on today's date and also available under the current
        // settings, so the purchase below can succeed.
        for (ShopEntry e : ShopCatalog.entries()) {
            if (ram == null && e.category() == ShopCategory.RAM
                    && e.isAvailableOn(today) && ShopCatalog.isAvailable(e, level)) ram = e;
        }
        check(ram != null, "kein RAM am " + today);
        Item part = ram.createStack().getItem();
        // buyButtonId takes the catalog index, so the entry's position in entries is looked up
        // first.
        int index = ShopCatalog.entries().indexOf(ram);
        int buyId = ShopCatalog.buyButtonId(index, false);

        Player player = helper.makeMockPlayer(GameType.SURVIVAL);
        Wallet wallet = Wallet.of(player);
        // Container id 1, at the structure-relative position (1, 1, 1) turned into an absolute
        // position.
        ShopMenu menu = new ShopMenu(1, player.getInventory(), helper.absolutePos(new BlockPos(1, 1, 1)));
        long list = ShopPricing.currentPriceUsdCents(ram, level);

        // Ohne Einstellung gibt es weder Bauplan noch anderen Preis.
        check(!ShopCatalog.isLicensed(ram, level)
                        && ShopCatalog.shopPriceUsdCents(ram, level) == list,
                "ohne Einstellung ein Bauplan oder anderer Preis");
        // Twenty times the list price covers the plain purchase and the later licence purchase at
        // factor 2.5.
        wallet.addUsdCents(list * 20L);
        long start = wallet.getUsdCents();
        check(menu.clickMenuButton(player, buyId), "Kauf ohne Einstellung gescheitert");
        check(countOf(player, part) == 1 && countOf(player, ModItems.BLUEPRINT.get()) == 0,
                "ohne Einstellung nicht das Teil");
        check(start - wallet.getUsdCents() == list, "ohne Einstellung falscher Preis");
        // Emptied so the later counts see only what the licence purchase delivers.
        player.getInventory().clearContent();

        var before = Config.CRAFTED_CATEGORIES.get();
        double factor = Config.BLUEPRINT_PRICE_FACTOR.get();
        try {
            // USED and PREBUILT are named as well, so the loop further down can check that they
            // still get no licence.
            Config.CRAFTED_CATEGORIES.set(List.of("RAM", "USED", "PREBUILT"));
            Config.BLUEPRINT_PRICE_FACTOR.set(2.5);

            check(!ShopCatalog.isAvailable(ram, level) && ShopCatalog.isLicensed(ram, level)
                            && ShopCatalog.isListed(ram, level),
                    "Lizenz nicht gelistet");
            // Rounded to whole cents, for example a list price of 1999 gives 4997.5, which
            // Math.round turns into 4998.
            long expected = Math.round(list * 2.5);
            check(ShopCatalog.shopPriceUsdCents(ram, level) == expected,
                    "Lizenzpreis " + ShopCatalog.shopPriceUsdCents(ram, level) + " statt " + expected);

            long beforeLicense = wallet.getUsdCents();
            check(menu.clickMenuButton(player, buyId), "Lizenzkauf gescheitert");

            // Genau ein Bauplan, kein Teil, und die Komponente ist gesetzt.
            check(countOf(player, part) == 0 && countOf(player, ModItems.BLUEPRINT.get()) == 1,
                    "kein Bauplan im Inventar");
            // The earlier count proved exactly one blueprint, so the last match is that one.
            ItemStack got = ItemStack.EMPTY;
            for (ItemStack st : player.getInventory().items) {
                if (st.is(ModItems.BLUEPRINT.get())) got = st;
            }
            // The PRODUCT component must hold the part's registry key.
            check(BuiltInRegistries.ITEM.getKey(part)
                            .equals(got.get(ModDataComponents.PRODUCT.get())),
                    "Component datacenter:product falsch");
            check(BlueprintItem.productOf(got) == part && got.getMaxStackSize() == 1,
                    "Bauplan: Produkt oder Stapelgroesse");

            // Abgebucht wird der Lizenzpreis, nicht der Listenpreis.
            check(beforeLicense - wallet.getUsdCents() == expected, "Lizenz: falscher Betrag abgebucht");

            // Und er kommt nicht wieder los: nicht als Teil, nicht als Bauplan.
            check(ShopCatalog.findSellableEntryFor(part).isEmpty()
                            && ShopCatalog.findEntryFor(got.getItem()).isEmpty(),
                    "Bauplan oder Teil ankaufbar");
            // Gebrauchtware und Komplettserver bekommen auch als hergestellte Kategorie keine Lizenz.
            for (ShopEntry e : ShopCatalog.entries()) {
                if (e.category() != ShopCategory.USED && e.category() != ShopCategory.PREBUILT) continue;
                check(!ShopCatalog.isLicensed(e, level) && !ShopCatalog.isListed(e, level),
                        "Gebraucht/Komplettserver mit Lizenz: " + name(e));
            }

            // Eine nicht genannte Kategorie bleibt ohne Lizenz.
            for (ShopEntry e : ShopCatalog.entries()) {
                // Only the first PSU entry is checked, then the loop ends.
                if (e.category() != ShopCategory.PSU) continue;
                check(!ShopCatalog.isLicensed(e, level), "Lizenz in nicht deklarierter Kategorie");
                break;
            }
        } finally {
            // Both settings are restored even if a check inside the try failed.
            Config.CRAFTED_CATEGORIES.set(before);
            Config.BLUEPRINT_PRICE_FACTOR.set(factor);
        }

        // Einstellung zurueckgenommen: wieder normal zu kaufen, ohne Lizenz.
        check(ShopCatalog.isAvailable(ram, level) && !ShopCatalog.isLicensed(ram, level),
                "Einstellung nicht zurueckgenommen");
        helper.succeed();
    }

    /** Wieviel der Spieler von diesem Item im Hauptinventar besitzt. */
    private static int countOf(Player player, Item item) {
        // Sums the counts over the main inventory list only, so other inventory slots are not
        // counted.
        int n = 0;
        for (ItemStack st : player.getInventory().items) {
            if (st.is(item)) n += st.getCount();
        }
        return n;
    }

    /**
     * 400 ticks allow for the sweep over every entry on every date.
     */
    @GameTest(template = TEMPLATE, timeoutTicks = 400)
    public static void buyAndSellBackNeverPays(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        MinecraftServer server = level.getServer();
        // Day time and start date are saved and then restored in finally, day time first.
        long dayTimeBefore = level.getDayTime();
        // Moves the start to Config.EARLIEST_START; each date is then reached by setting the day
        // time alone, and the check at 380 fails if a date cannot be reached that way.
        LocalDate old = setStart(server, level, Config.EARLIEST_START);
        List<String> failures = new ArrayList<>();
        int checked = 0;
        try {
            List<ShopEntry> entries = ShopCatalog.entries();
            // Der Eintrag, den der Rückkauf wählt, hängt nur am Item, nicht am Datum: einmal sammeln.
            List<Optional<ShopEntry>> sellAs = new ArrayList<>(entries.size());
            // Stored by catalog index, so sellAs.get(i) belongs to entries.get(i).
            for (ShopEntry e : entries) sellAs.add(ShopCatalog.findSellableEntryFor(e.createStack().getItem()));

            for (LocalDate d : DAYS) {
                level.setDayTime(MiningEra.dayTimeFor(level, d));
                check(MiningEra.currentDate(level).equals(d), "Datum nicht gesetzt: " + d);
                for (int i = 0; i < entries.size(); i++) {
                    ShopEntry e = entries.get(i);
                    // Nur Einträge, die sich an diesem Tag kaufen und zurückverkaufen lassen.
                    if (sellAs.get(i).isEmpty() || !ShopCatalog.isAvailable(e, level) || !e.isAvailableOn(d)) continue;
                    long price = ShopPricing.currentPriceUsdCents(e, level);
                    // Gebrauchtware wird mehrfach zurückverkauft.
                    int draws = e.category() == ShopCategory.USED ? USED_DRAWS : 1;
                    for (int n = 0; n < draws; n++) {
                        // Each draw builds a fresh stack, and the first failing draw ends that
                        // entry's loop, so each entry is reported at most once per date.
                        long payout = ShopPricing.sellBackPriceUsdCents(sellAs.get(i).get(), e.createStack(), level);
                        checked++;
                        // Bei Preisen bis 10 Cent ist Gleichstand erlaubt.
                        if (payout > price || (price > 10 && payout >= price)) {
                            failures.add(i + " " + name(e) + " am " + d + ": kauft " + price + ", bringt " + payout);
                            break;
                        }
                    }
                }
            }
        } finally {
            level.setDayTime(dayTimeBefore);
            setStart(server, level, old);
        }
        // Requires more than 1000 price comparisons, so a sweep that skips nearly every entry
        // cannot pass.
        check(checked > 1000, "zu wenig geprueft: " + checked);
        // Lists at most the first five failures in the message.
        check(failures.isEmpty(), failures.size() + " Mal lohnt Kaufen und Zurueckverkaufen, z. B. "
                + String.join("; ", failures.subList(0, Math.min(5, failures.size()))));
        helper.succeed();
    }

    /**
     * Gebrauchte Lüfter im Katalog tragen das Aufbereitungskennzeichen und werden halb
     * bewertet; neue Lüfter werden voll bewertet.
     */
    @GameTest(template = TEMPLATE)
    public static void usedFanIsMarked(GameTestHelper helper) {
        int fans = 0;
        for (ShopEntry e : ShopCatalog.entries()) {
            if (e.category() != ShopCategory.USED) continue;
            ItemStack stack = e.createStack();
            if (!(stack.getItem() instanceof FanItem)) continue;
            fans++;
            // The refurbish count must be exactly 1, and the condition factor must equal exactly
            // 0.5, compared as doubles.
            check(ComponentCondition.refurbishCount(stack) == 1, "gebrauchter Luefter ohne Kennzeichen: " + name(e));
            check(ShopPricing.conditionFactor(stack) == 0.5, "gebrauchter Luefter wie neu bewertet: " + name(e));
        }
        check(fans > 0, "kein gebrauchter Luefter im Katalog");

        // Und das Gegenstück: ein neuer Lüfter wird nicht abgewertet.
        for (ShopEntry e : ShopCatalog.entries()) {
            // Catalog fans outside USED must keep a factor of exactly 1.0.
            if (e.category() == ShopCategory.USED) continue;
            ItemStack stack = e.createStack();
            if (stack.getItem() instanceof FanItem) {
                check(ShopPricing.conditionFactor(stack) == 1.0, "neuer Luefter abgewertet: " + name(e));
            }
        }
        helper.succeed();
    }
}
