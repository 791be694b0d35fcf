/*
 * Guards the shop's purchase ids against shifting by turning the catalog into text and comparing
 * it with a bundled reference list. currentList puts a header line with the button base first,
 * then one tab-separated line per catalog entry, built by describe. The test writes that list to
 * the server directory and reads the reference through the server resource manager. It then
 * requires the header and every reference line to equal the current line at the same position. The
 * current list may be longer, but never shorter.
 */
package com.example.datacenter.gametest;

import com.example.datacenter.DataCenterMod;
import com.example.datacenter.shop.ShopCatalog;
import com.example.datacenter.shop.ShopEntry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestAssertException;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * Die Kauf-IDs des Shops dürfen sich nicht verschieben. Die Referenzliste
 * {@code gametest/shop_ids_1_9_1.txt} hält den Stand von 1.9.1 fest; der aktuelle Katalog
 * muss ihr Zeile für Zeile entsprechen und darf nur hinten wachsen.
 */
@GameTestHolder("datacenter")
@PrefixGameTestTemplate(false)
public final class ShopIdGameTests {

    /**
     * Name of the structure template that the game test annotation loads.
     */
    private static final String TEMPLATE = "empty";
    /**
     * Looked up through the server resource manager, so the file is found under the datacenter
     * namespace.
     */
    private static final ResourceLocation REFERENCE =
            ResourceLocation.fromNamespaceAndPath("datacenter", "gametest/shop_ids_1_9_1.txt");
    private static final String LEGACY_HEADER = "# legacySize=";

    private ShopIdGameTests() {}

    /**
     * Beschreibt einen Shop-Eintrag samt seiner beiden Button-IDs in einer Zeile:
     * Index, IDs, Kategorie, Item, Anzahl, Preis, Datum und, falls vorhanden, der Inhalt.
     */
    static String describe(int listIndex, ShopEntry e) {
        // Both button ids are derived from listIndex, so moving an entry to another position
        // changes its line even if the entry itself is unchanged.
        ItemStack stack = e.createStack();
        StringBuilder line = new StringBuilder();
        line.append(listIndex)
                .append('\t').append(ShopCatalog.buyButtonId(listIndex, false))
                .append('\t').append(ShopCatalog.buyButtonId(listIndex, true))
                .append('\t').append(e.category().name())
                .append('\t').append(itemName(stack))
                .append('\t').append(stack.getCount())
                .append('\t').append(e.priceUsdCents())
                .append('\t').append(e.releaseDate());

        // Stapel mit Container-Inhalt schreiben ihre Teile mit, damit auch eine Änderung
        // des Inhalts auffällt.
        ItemContainerContents content = stack.get(DataComponents.CONTAINER);
        // Only stacks with a CONTAINER component get a content column: each non-empty part as its
        // registry key, plus "x" and the count when the count exceeds one, then a space.
        if (content != null) {
            line.append('\t');
            for (ItemStack part : content.nonEmptyItems()) {
                line.append(BuiltInRegistries.ITEM.getKey(part.getItem()));
                if (part.getCount() > 1) {
                    line.append('x').append(part.getCount());
                }
                line.append(' ');
            }
        }
        // trim removes the trailing space after the last part, and also the lone tab when a
        // container holds no non-empty items, so that line equals one without a container.
        return line.toString().trim();
    }

    /**
     * Gives "-" for an empty stack or an item outside the datacenter and minecraft namespaces, so
     * such items compare equal whatever their key.
     */
    private static String itemName(ItemStack stack) {
        var key = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // Leere Stapel und Fremd-Items tragen keinen Namen zum Vergleich bei.
        if (stack.isEmpty() || (!key.getNamespace().equals("datacenter")
                && !key.getNamespace().equals("minecraft"))) {
            return "-";
        }
        return key.toString();
    }

    /**
     * Entry i lands at list index i + 1, because index 0 holds the header.
     */
    static List<String> currentList() {
        List<String> lines = new ArrayList<>();
        lines.add(LEGACY_HEADER + ShopCatalog.buttonBase());
        List<ShopEntry> entries = ShopCatalog.entries();
        for (int i = 0; i < entries.size(); i++) lines.add(describe(i, entries.get(i)));
        return lines;
    }

    @GameTest(template = TEMPLATE)
    public static void purchaseIdsOf191Unchanged(GameTestHelper helper) {
        List<String> current = currentList();

        // Aktuelle Liste ins Serververzeichnis schreiben, zum Vergleichen.
        try {
            // Failures here are only logged, so a write-protected directory does not fail the
            // test.
            Path out = helper.getLevel().getServer().getServerDirectory()
                    .resolve("shop_ids_current.txt");
            Files.write(out, current, StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            DataCenterMod.LOGGER.warn("ShopIdGameTests: could not write shop_ids_current.txt", e);
        }

        List<String> reference = new ArrayList<>();
        Optional<Resource> resource = helper.getLevel().getServer().getResourceManager().getResource(REFERENCE);
        if (resource.isEmpty()) throw new GameTestAssertException("Referenzliste fehlt: " + REFERENCE);
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(resource.get().open(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are dropped, so the reference may contain them without causing a
                // mismatch.
                if (!line.isBlank()) reference.add(line);
            }
        } catch (IOException e) {
            throw new GameTestAssertException("Referenzliste nicht lesbar: " + e);
        }
        // At least 100 non-blank lines, header included, and a header in first place, or the
        // reference counts as incomplete.
        if (reference.size() < 100 || !reference.get(0).startsWith(LEGACY_HEADER)) {
            throw new GameTestAssertException("Referenzliste unvollstaendig: " + reference.size() + " Zeilen");
        }

        // Compared in full, so a changed button base fails before any entry is checked.
        if (!reference.get(0).equals(current.get(0))) {
            throw new GameTestAssertException("Button-Basis verschoben: 1.9.1 " + reference.get(0)
                    + ", jetzt " + current.get(0));
        }

        // Der Shop darf nur wachsen; jede bestehende Zeile muss gleich bleiben.
        if (current.size() < reference.size()) {
            // The message counts entries only, which is why one header line is subtracted from
            // each size.
            throw new GameTestAssertException("Shop kuerzer als in 1.9.1: "
                    + (current.size() - 1) + " < " + (reference.size() - 1));
        }
        // Starts after the header; current.get(i) is in range because the size check above passed,
        // and entries beyond the reference's end go unchecked.
        for (int i = 1; i < reference.size(); i++) {
            if (!reference.get(i).equals(current.get(i))) {
                throw new GameTestAssertException("Kauf-ID verschoben/geaendert:\n"
                        + "  1.9.1: " + reference.get(i) + "\n  jetzt: " + current.get(i));
            }
        }
        helper.succeed();
    }
}
