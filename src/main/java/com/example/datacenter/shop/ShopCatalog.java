package com.example.datacenter.shop;

import com.example.datacenter.Config;
import com.example.datacenter.component.BlueprintItem;
import com.example.datacenter.mining.MiningEra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The static catalog of things you can buy. */
public final class ShopCatalog {
    private ShopCatalog() {}

    /**
     * Registration order fixes each entry's catalog index, its button ids, and which entry
     * findEntryFor returns first.
     */
    private static final List<ShopEntry> ENTRIES = new ArrayList<>();

    /** Entries listed only while the arcade catalog is enabled in the config. */
    private static final Set<ShopEntry> ARCADE_ONLY =
            Collections.newSetFromMap(new IdentityHashMap<>());

    public static void registerArcadeOnly(ShopEntry entry) {
        register(entry);
        ARCADE_ONLY.add(entry);
    }

    /** Buyable on the shop: not an arcade-only entry with the arcade catalog off, not in a
     *  crafted category, and, for vendor categories, backed by a non-empty stack. */
    public static boolean isAvailable(ShopEntry entry) {
        // This is the same arcade gate as in isLicensed; keep both in step.
        if (ARCADE_ONLY.contains(entry) && !Config.ARCADE_CATALOG.get()) return false;
        if (crafted(entry.category())) return false; // a crafted part never sells on the shop
        return !entry.category().isVendor() || !entry.createStack().isEmpty();
    }

    /** {@link #isAvailable(ShopEntry)} plus the world's era: early entries are available
     *  only where {@link #earlyCatalogIn} holds. */
    public static boolean isAvailable(ShopEntry entry, Level level) {
        // Early entries need an early-era world. Everything else only needs the plain checks.
        return isAvailable(entry) && (!early(entry) || earlyCatalogIn(level));
    }

    /** Whether {@code entry} belongs to the early listings ({@link EarlyCatalog} or
     *  {@link EarlyServers}). */
    public static boolean early(ShopEntry entry) {
        return EarlyCatalog.contains(entry)
                || EarlyServers.contains(entry);
    }

    /** Whether {@code level}'s mining era starts before {@link MiningEra#CRYPTO_ERA}, so the
     *  early listings are for sale. A null level counts as not early. */
    public static boolean earlyCatalogIn(Level level) {
        // Compares the era's start date, not today, so whether a world is early never changes over
        // its life.
        return level != null && MiningEra.startDate(level).isBefore(MiningEra.CRYPTO_ERA);
    }

    public static void register(ShopEntry entry) {
        ENTRIES.add(entry);
    }

    /** Entries registered through {@link #registerCryptoEra}; they never count as
     *  {@link #fromWorldStart}. */
    private static final Set<ShopEntry> CRYPTO_ERA = Collections.newSetFromMap(new IdentityHashMap<>());

    /** Registers an entry and marks it as a crypto-era entry. */
    public static void registerCryptoEra(ShopEntry entry) {
        register(entry);
        CRYPTO_ERA.add(entry);
    }

    /** Whether {@code entry} is "from world start": its release date is
     *  {@link MiningEra#FROM_WORLD_START}, it isn't a PREBUILT or USED entry, and it wasn't
     *  registered as crypto-era. */
    public static boolean fromWorldStart(ShopEntry entry) {
        return entry.releaseDate().equals(MiningEra.FROM_WORLD_START)
                && entry.category() != ShopCategory.PREBUILT
                && entry.category() != ShopCategory.USED
                && !CRYPTO_ERA.contains(entry);
    }

    /** Size of the catalog captured by {@link #sealLegacy}, or -1 before the seal. */
    private static int legacySize = -1;

    /** Ids from here up buy one entry past the sealed base (index = id - EXTENDED_BUY_ID). */
    public static final int EXTENDED_BUY_ID = 1_000_000;
    /** Ids from here up bulk-buy one entry past the sealed base. */
    public static final int EXTENDED_BULK_ID = 2_000_000;

    /** Seals the catalog: the button-id layout base is fixed at the current size. */
    static void sealLegacy() {
        // One-shot: later calls keep the first size, so entries registered after the seal stay in
        // the extended ranges.
        if (legacySize < 0) legacySize = ENTRIES.size();
    }

    /** The layout base: the sealed catalog's size (or the live one, before the seal runs). */
    public static int buttonBase() {
        // Before the seal the base grows with every registration.
        return legacySize < 0 ? ENTRIES.size() : legacySize;
    }

    /** The buy (or bulk-buy) button id for the entry at catalog {@code index}; entries past
     *  the base use the extended id ranges. */
    public static int buyButtonId(int index, boolean bulk) {
        int base = buttonBase();
        // For example, with base 50, index 3 buys with id 3, and index 52 gets 1,000,052 (buy) or
        // 2,000,052 (bulk). Extended ids add the full index, not index minus base.
        if (index < base) return bulk ? base + ShopMenu.BULK_ID_GAP + index : index;
        return (bulk ? EXTENDED_BULK_ID : EXTENDED_BUY_ID) + index;
    }

    public static List<ShopEntry> entries() {
        // A read-only view of the live list; it reflects later registrations.
        return Collections.unmodifiableList(ENTRIES);
    }

    /**
     * The first catalog entry whose stack is {@code item}, skipping USED and PREBUILT
     * entries.
     */
    public static Optional<ShopEntry> findEntryFor(Item item) {
        for (ShopEntry entry : ENTRIES) {
            if (entry.category() == ShopCategory.USED
                    || entry.category() == ShopCategory.PREBUILT) continue;
            // The first match wins, so an earlier entry for the same item hides later ones.
            if (entry.createStack().getItem() == item) return Optional.of(entry);
        }
        return Optional.empty();
    }

    /**
     * The entry {@code item} matches for selling, excluding vendor and crafted categories.
     */
    public static Optional<ShopEntry> findSellableEntryFor(Item item) {
        // The crafted filter is checked on the first match only; later entries for the item are
        // never considered.
        return findEntryFor(item)
                .filter(entry -> !entry.category().isVendor() && !crafted(entry.category()));
    }

    /**
     * Whether a blueprint can be bought instead of the part: a crafted-category entry that
     * isn't USED, PREBUILT or vendor, has a non-empty stack, isn't an arcade-only entry with
     * the arcade catalog off, and passes the early-listing gate. A null {@code level} skips
     * the early-listing gate.
     */
    public static boolean isLicensed(ShopEntry entry, Level level) {
        if (!crafted(entry.category()) || entry.category() == ShopCategory.USED
                || entry.category() == ShopCategory.PREBUILT || entry.category().isVendor()
                || entry.createStack().isEmpty()) return false;
        if (ARCADE_ONLY.contains(entry) && !Config.ARCADE_CATALOG.get()) return false;
        // Unlike isAvailable, a null level passes the early gate here.
        return !early(entry) || level == null || earlyCatalogIn(level);
    }

    /** True if the entry is available for sale or licensed. */
    public static boolean isListed(ShopEntry entry, Level level) {
        return isAvailable(entry, level) || isLicensed(entry, level);
    }

    /** The item sold for {@code entry}: its part, or a blueprint for it if the entry is licensed. */
    public static ItemStack stackFor(ShopEntry entry, Level level) {
        ItemStack part = entry.createStack();
        // Licensed entries sell a blueprint for the part, never the part itself.
        return isLicensed(entry, level) ? BlueprintItem.forProduct(part.getItem()) : part;
    }

    /** The shop price of {@code entry}: its current price
     *  ({@link ShopPricing#currentPriceUsdCents}), or for a licensed entry that price times
     *  {@link Config#BLUEPRINT_PRICE_FACTOR}, floored at one cent. */
    public static long shopPriceUsdCents(ShopEntry entry, Level level) {
        long listPrice = ShopPricing.currentPriceUsdCents(entry, level);
        if (!isLicensed(entry, level)) return listPrice;
        // The floor keeps a licensed entry from going free. For example, 99 cents times 0.004 =
        // 0.396, which rounds to 0 and is floored to 1.
        return Math.max(1, Math.round(listPrice * Config.BLUEPRINT_PRICE_FACTOR.get()));
    }

    /** Parses a shop category name — trimmed, case-insensitive, and null on an unknown name.
     */
    public static ShopCategory categoryNamed(String raw) {
        for (ShopCategory category : ShopCategory.values()) {
            if (category.name().equalsIgnoreCase(raw.trim())) return category;
        }
        // Callers must handle null for an unrecognised name.
        return null;
    }

    /** Parsed view of {@link Config#CRAFTED_CATEGORIES}, redone only when the config
     *  list instance changes. */
    private static Set<ShopCategory> craftedCategories = Set.of();
    private static List<? extends String> craftedNames = null;

    /** Whether {@code category} is configured as crafted in
     *  {@link Config#CRAFTED_CATEGORIES}. */
    public static boolean crafted(ShopCategory category) {
        List<? extends String> names = Config.CRAFTED_CATEGORIES.get();
        // Compared by identity, not contents: the set is rebuilt only when the config returns a
        // new list instance.
        if (names != craftedNames) {
            EnumSet<ShopCategory> set = EnumSet.noneOf(ShopCategory.class);
            for (String name : names) {
                ShopCategory parsed = categoryNamed(name);
                // Unknown names are skipped, not rejected.
                if (parsed != null) set.add(parsed);
            }
            craftedCategories = set;
            craftedNames = names;
        }
        return craftedCategories.contains(category);
    }
}
