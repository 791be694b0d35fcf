package com.example.datacenter.shop;

import com.example.datacenter.Config;
import com.example.datacenter.DataCenterMod;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.registry.ModItems;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;

/**
 * Komplettserver von 1998-2008, neu und gebraucht. Die Serien-Modelle selbst leben in
 * {@link EarlyServerModels}.
 */
public final class EarlyServers {

  private EarlyServers() {}

  /**
   * Uebersetzungsschluessel-Praefix: <prefix><model-id> bzw. <prefix>used ("Used %s").
   */
  public static final String NAME_PREFIX = "item.datacenter.server.early.";

  public static final String USED_KEY = NAME_PREFIX + "used";

  // Identitaets-Menge: contains() prueft auf dieselbe ShopEntry-Instanz.
  private static final List<ShopEntry> NEW = new ArrayList<>();
  private static final List<ShopEntry> USED = new ArrayList<>();
  private static final Set<ShopEntry> ALL =
      Collections.newSetFromMap(new IdentityHashMap<>());

  /** Pro Eintrag (neu und gebraucht) das zugehoerige Modell. */
  private static final Map<ShopEntry, EarlyServerModels.Model> MODELS = new IdentityHashMap<>();

  private static boolean registered;

  public static boolean contains(ShopEntry entry) {
    return ALL.contains(entry);
  }

  public static List<ShopEntry> newEntries() {
    return Collections.unmodifiableList(NEW);
  }

  public static List<ShopEntry> usedEntries() {
    return Collections.unmodifiableList(USED);
  }

  /** Das Modell zu einem Eintrag (oder null). */
  public static EarlyServerModels.Model model(ShopEntry entry) {
    return MODELS.get(entry);
  }

  /** Frische Komplettserver je Modell, danach die gebrauchten Abbilder. Idempotent. */
  public static void registerAll() {
    if (registered) {
      return;
    }
    // The flag is set before any work, so a later call returns at once even when an earlier one
    // threw part-way.
    registered = true;
    for (EarlyServerModels.Model model : EarlyServerModels.all()) {
      List<PrebuiltServers.Part> parts = new ArrayList<>();
      for (EarlyServerModels.Part p : model.parts()) {
        // Every part of a model must already be a shop entry; a missing one aborts registration
        // with an exception.
        ShopEntry part = ShopCatalog.findEntryFor(p.item().get()).orElseThrow(() -> new IllegalStateException(
            "Komplettserver " + model.id() + ": Teil nicht im Shop: " + p.item().get()));
        parts.add(new PrebuiltServers.Part(part, p.count()));
      }
      String key = NAME_PREFIX + model.id();
      ShopEntry entry = PrebuiltServers.registerListed(parts, model.from(), model.until(),
          model.listCents(), key, model.name() + " (" + model.form() + ") - %s");
      NEW.add(entry);
      ALL.add(entry);
      MODELS.put(entry, model);
    }
    // Used entries are appended in NEW's order, which the index pairing in usedPriceUsdCents
    // relies on.
    for (ShopEntry fresh : List.copyOf(NEW)) {
      ShopEntry used = new ShopEntry(ShopCategory.USED, () -> usedCopy(fresh.createStack()),
          fresh.priceUsdCents(), fresh.releaseDate());
      USED.add(used);
      ALL.add(used);
      MODELS.put(used, MODELS.get(fresh));
      ShopCatalog.register(used);
    }
    DataCenterMod.LOGGER.info("Shop: {} complete servers of 1998-2008, new and used.", NEW.size());
  }

  /** Preis in USD-Cents eines gelisteten Komplettservers: der Listenpreis, mit der jaehrlichen
   * Abschreibung und dem Preisfaktor aus der Config skaliert, aber nie unter Gehaeuse plus Teile
   * zum Tagespreis. */
  static long listedPriceUsdCents(ShopEntry early, List<PrebuiltServers.Part> parts, Level level) {
    LocalDate today = MiningEra.currentDate(level);
    // Years since launch are fractional and floored at 0, so a date before launch never raises the
    // price. For example, 730.5 days give 2.0 years; at 0.2 per year the factor is 0.8^2 = 0.64.
    double years = Math.max(0, ChronoUnit.DAYS.between(early.releaseDate(), today) / 365.25);
    double depreciated =
        early.priceUsdCents() * Math.pow(1 - Config.ANNUAL_DEPRECIATION.get(), years);
    long listed = Math.round(depreciated * Config.PRICE_MULTIPLIER.get());
    return Math.max(1, Math.max(listed, chassisAndParts(parts, level)));
  }

  /** Preis eines gebrauchten Komplettservers: mindestens Gehaeuse plus Teile zum Ruecknahmefaktor.
   * Eintraege, die nicht in {@link #USED} liegen, behalten den generischen Preis. */
  static long usedPriceUsdCents(ShopEntry used, Level level, long generic) {
    // USED is filled in NEW's order, so the index of a used entry also names its new counterpart
    // in NEW. Entries not found here keep the generic price.
    int i = USED.indexOf(used);
    if (i < 0) {
      return generic;
    }
    // The +1 keeps a used server at least one cent above what its chassis and parts fetch at
    // sell-back. For example, a sum of 10000 at factor 0.5 gives 5001.
    long floor =
        Math.round(chassisAndParts(PrebuiltServers.parts(NEW.get(i)), level) * ShopPricing.sellBackFactor())
            + 1;
    return Math.max(generic, floor);
  }

  /** Gehaeuse plus Teile des Servers, zum Tagespreis. */
  private static long chassisAndParts(List<PrebuiltServers.Part> parts, Level level) {
    // The chassis counts as 0 when the server item has no shop entry.
    long total = ShopCatalog.findEntryFor(ModItems.SERVER.get())
        .map(e -> ShopPricing.currentPriceUsdCents(e, level)).orElse(0L);
    for (PrebuiltServers.Part part : parts) {
      total += ShopPricing.currentPriceUsdCents(part.entry(), level) * part.count();
    }
    return total;
  }

  /** Gebrauchtware-Abbild: dieselbe Kiste, Teile als gebrauchte Kopien, Name als "Used %s". */
  private static ItemStack usedCopy(ItemStack fresh) {
    ItemStack server = fresh.copy();
    // Without a container the copy has zero slots. Empty slots stay empty instead of being copied.
    ItemContainerContents contents = server.getOrDefault(DataComponents.CONTAINER,
        ItemContainerContents.EMPTY);
    NonNullList<ItemStack> slots = NonNullList.withSize(contents.getSlots(), ItemStack.EMPTY);
    for (int i = 0; i < contents.getSlots(); i++) {
      ItemStack part = contents.getStackInSlot(i);
      slots.set(i, part.isEmpty() ? ItemStack.EMPTY : UsedMarket.usedCopy(part));
    }
    server.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(slots));
    // The existing name becomes the %s argument; a stack without one gets an empty component.
    Component name = server.getOrDefault(DataComponents.ITEM_NAME, Component.empty());
    server.set(DataComponents.ITEM_NAME, Component.translatableWithFallback(USED_KEY, "Used %s", name));
    return server;
  }
}
