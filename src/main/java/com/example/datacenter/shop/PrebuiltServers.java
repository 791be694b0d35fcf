package com.example.datacenter.shop;

import com.example.datacenter.DataCenterMod;
import com.example.datacenter.component.FanItem;
import com.example.datacenter.component.MainboardItem;
import com.example.datacenter.component.ProcessorItem;
import com.example.datacenter.component.ProcessorKind;
import com.example.datacenter.component.PsuItem;
import com.example.datacenter.component.RamItem;
import com.example.datacenter.component.RiserKitItem;
import com.example.datacenter.component.StorageItem;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.registry.ModItems;
import com.example.datacenter.server.ServerLayout;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;

/**
 * Automatisch zusammengestellte Komplettserver: fuer das Startfenster und jedes Halbjahr von
 * Juli 2009 bis Juli 2025 wird aus den dann verfuegbaren Teilen je ein Angebot in drei Stufen
 * gebaut - Budget, Performance, High-End. Der Preis folgt der aktuellen Teilesumme
 * ({@link #priceUsdCents}).
 */
public final class PrebuiltServers {

  private PrebuiltServers() {}

  /** Faktor der AUTOMATISCH gebauten Komplettserver auf die Teilesumme. */
  public static final double MARKUP = 1.5;

  private static final int SHELF_YEARS = 3;
  private static final int WINDOW_MONTHS = 6;
  private static final LocalDate LAST_WINDOW = LocalDate.of(2025, 7, 1);

  static final double PSU_HEADROOM = 1.25;

  /** Ausstattungsstufe eines automatisch gebauten Komplettservers. */
  public enum Tier {
    BUDGET("budget"),
    PERFORMANCE("performance"),
    HIGH_END("high_end");

    /** Uebersetzungsschluessel-Bestandteil. */
    final String key;

    Tier(String key) {
      this.key = key;
    }
  }

  /** Bestueckung: {@code count} Exemplare eines Teils. */
  record Part(ShopEntry entry, int count) {}

  private record Build(List<Part> parts, LocalDate until, long listCents) {}

  /** Komplettserver -> Komposition. {@code listCents < 0}: Preis aus der aktuellen Teilesumme mal
   * {@link #MARKUP}; sonst ein gelisteter Server mit festem Listenpreis (siehe
   * {@link EarlyServers#listedPriceUsdCents}). */
  private static final Map<ShopEntry, Build> BUILDS = new IdentityHashMap<>();

  /** Ob ein Komplettserver an diesem Datum in seinem Verkaufsfenster liegt. */
  public static boolean onSale(ShopEntry entry, LocalDate today) {
    Build build = BUILDS.get(entry);
    // The window is half-open: from the release date inclusive up to until exclusive.
    return build != null && !today.isBefore(entry.releaseDate()) && today.isBefore(build.until());
  }

  /** Aktueller Preis eines Komplettservers in US-Cent (der ShopEntry-Preis ist nur der Launch-Preis).
   * Fremde Eintraege behalten ihren eigenen Preis. */
  public static long priceUsdCents(ShopEntry entry, Level level) {
    Build build = BUILDS.get(entry);
    if (build == null) {
      return entry.priceUsdCents();
    }
    // A listCents of 0 or more marks a listed server; register stores -1 for the automatic ones.
    if (build.listCents() >= 0) {
      return EarlyServers.listedPriceUsdCents(entry, build.parts(), level);
    }
    long total = 0;
    for (Part part : build.parts()) {
      total += ShopPricing.currentPriceUsdCents(part.entry(), level) * part.count();
    }
    // At least 1 cent. For example, a current parts sum of 10000 gives 15000.
    return Math.max(1, Math.round(total * MARKUP));
  }

  /** Nach ALLEN anderen Shop-Eintraegen aufrufen: baut die Komplettserver zusammen. */
  public static void registerAll() {
    // Any entry in BUILDS stops this, including those added by registerListed. This must therefore
    // run before EarlyServers.registerAll, or no tiered servers are built.
    if (!BUILDS.isEmpty()) {
      return; // idempotent
    }
    // Das Lager: alle Kaufwaren ausser Gebrauchtware, Komplettservern, Haendlern und dem
    // Frueh-Katalog.
    List<ShopEntry> catalog = new ArrayList<>();
    // Excluding these categories keeps a build from containing used goods, other prebuilt servers
    // or vendors.
    for (ShopEntry entry : ShopCatalog.entries()) {
      if (entry.category() != ShopCategory.USED && entry.category() != ShopCategory.PREBUILT
          && !entry.category().isVendor() && !EarlyCatalog.contains(entry)) {
        catalog.add(entry);
      }
    }

    // Fenster: das Start-Datum, dann ab Juli 2009 bis Juli 2025 je sechs Monate.
    List<LocalDate> windows = new ArrayList<>();
    windows.add(MiningEra.START_DATE);
    // From 2009-07-01 every six months, up to and including 2025-07-01.
    for (LocalDate d = LocalDate.of(2009, 7, 1); !d.isAfter(LAST_WINDOW); d = d.plusMonths(WINDOW_MONTHS)) {
      windows.add(d);
    }
    int added = 0;
    for (int w = 0; w < windows.size(); w++) {
      LocalDate from = windows.get(w);
      // The last window has no end date.
      LocalDate until = w + 1 < windows.size() ? windows.get(w + 1) : LocalDate.MAX;
      for (Tier tier : Tier.values()) {
        List<Part> parts = compose(tier, from, catalog);
        // null means no usable CPU in this window, so this tier is skipped.
        if (parts == null) {
          continue;
        }
        List<Part> frozen = parts;
        String fallback = switch (tier) {
          case BUDGET -> "Budget Server - %s";
          case PERFORMANCE -> "Performance Server - %s";
          case HIGH_END -> "High-End Server - %s";
        };
        register(frozen, from, until, "item.datacenter.server.prebuilt." + tier.key, fallback, null);
        added++;
      }
    }
    // Purpose builds share the same stock and windows.
    int purposeBuilt = PurposeBuilds.registerAll(catalog, windows);
    DataCenterMod.LOGGER.info("Shop: {} pre-built servers over {} half-years, {} of them for a purpose.",
        added + purposeBuilt, windows.size(), purposeBuilt);
  }

  /** Eintrag anlegen: Live-Build aus den Teilen, Launch-Preis = Teilesumme zum Launch mal
   * {@link #MARKUP}; der laufende Preis kommt aus {@link #priceUsdCents}. */
  static void register(List<Part> parts, LocalDate from, LocalDate until,
      String nameKey, String fallback, String tag) {
    long launch = 0;
    for (Part part : parts) {
      // The launch price uses each part's launch price, not its current one.
      launch += part.entry().priceUsdCents() * part.count();
    }
    List<Part> frozen = List.copyOf(parts);
    ShopEntry entry = new ShopEntry(ShopCategory.PREBUILT,
        () -> build(frozen, nameKey, fallback, tag),
        Math.round(launch * MARKUP), from);
    BUILDS.put(entry, new Build(frozen, until, -1));
    ShopCatalog.register(entry);
  }

  /** Komplettserver mit festem Listenpreis {@code listCents} (zugleich Launch-Preis). */
  static ShopEntry registerListed(List<Part> parts, LocalDate from, LocalDate until,
      long listCents, String nameKey, String fallback) {
    List<Part> frozen = List.copyOf(parts);
    ShopEntry entry = new ShopEntry(ShopCategory.PREBUILT,
        () -> build(frozen, nameKey, fallback, null), listCents, from);
    BUILDS.put(entry, new Build(frozen, until, listCents));
    ShopCatalog.register(entry);
    return entry;
  }

  /** Die Teile-Liste eines Komplettservers - oder leer. */
  static List<Part> parts(ShopEntry entry) {
    Build build = BUILDS.get(entry);
    return build == null ? List.of() : build.parts();
  }

  // --- Komposition ------------------------------------------------------------------------------

  static boolean onShelf(ShopEntry e, LocalDate t) {
    // The window is half-open and three years long. For example, a release on 2010-03-01 stays on
    // the shelf until the day before 2013-03-01.
    return !e.releaseDate().isAfter(t) && t.isBefore(e.releaseDate().plusYears(SHELF_YEARS));
  }

  static Item item(ShopEntry e) {
    return e.createStack().getItem();
  }

  /** Was vom Lager in dieses Fenster passt, guenstigste zuerst; notfalls das neueste bereits
   * erschienene passende Teil (bei Gleichstand das teuerste). */
  static List<ShopEntry> shelf(List<ShopEntry> catalog, LocalDate t, Predicate<ShopEntry> fits) {
    List<ShopEntry> out = new ArrayList<>();
    for (ShopEntry e : catalog) {
      if (onShelf(e, t) && fits.test(e)) {
        out.add(e);
      }
    }
    // If nothing is within its shelf life, this takes the newest fitting part already released;
    // ties go to the more expensive one. Parts not yet released are never picked.
    if (out.isEmpty()) {
      catalog.stream().filter(e -> !e.releaseDate().isAfter(t) && fits.test(e))
          .max(Comparator.comparing(ShopEntry::releaseDate).thenComparingLong(ShopEntry::priceUsdCents))
          .ifPresent(out::add);
    }
    // byTier relies on this order: cheapest first, then earlier release.
    out.sort(Comparator.comparingLong(ShopEntry::priceUsdCents).thenComparing(ShopEntry::releaseDate));
    return out;
  }

  /** Guenstigstes, mittleres oder teuerstes Teil einer sortierten Liste; null wenn sie leer ist. */
  static ShopEntry byTier(List<ShopEntry> sorted, Tier tier) {
    if (sorted.isEmpty()) {
      return null;
    }
    return switch (tier) {
      case BUDGET -> sorted.get(0);
      // For even sizes this is the upper middle. For example, size 4 gives index 2.
      case PERFORMANCE -> sorted.get(sorted.size() / 2);
      case HIGH_END -> sorted.get(sorted.size() - 1);
    };
  }

  /** Passende Mainboards fuer eine CPU, im aktuellen Fenster anbietbar. */
  static List<ShopEntry> boardsFor(List<ShopEntry> catalog, LocalDate t, ProcessorItem cpu) {
    return shelf(catalog, t, e -> item(e) instanceof MainboardItem b
        && cpu.getSocket() != null && cpu.getSocket().fits(b.getSocket()));
  }

  /** Die komplette Bestueckung einer Stufe. null -> in diesem Fenster keine passende CPU.
   * Reihenfolge: Board+CPU, RAM, GPU (nicht bei BUDGET), Laufwerke, Luefter, zuletzt das Netzteil
   * nach Last x {@link #PSU_HEADROOM}. */
  private static List<Part> compose(Tier tier, LocalDate t, List<ShopEntry> catalog) {
    // A CPU only counts if some board on the shelf fits its socket. This keeps boards below
    // non-empty, so boards.get(0) and orElseThrow cannot fail.
    Predicate<ShopEntry> isCpu = e -> item(e) instanceof ProcessorItem p && p.getKind() == ProcessorKind.CPU
        && !boardsFor(catalog, t, p).isEmpty();
    // HIGH_END looks for server CPUs, the other tiers for AMD and Intel. If the preferred shelf is
    // empty, any CPU with a fitting board is used.
    List<ShopEntry> cpus = shelf(catalog, t, isCpu.and(e -> tier == Tier.HIGH_END
        ? e.category() == ShopCategory.CPU_SERVER : e.category() == ShopCategory.CPU_AMD
        || e.category() == ShopCategory.CPU_INTEL));
    if (cpus.isEmpty()) {
      cpus = shelf(catalog, t, isCpu);
    }
    ShopEntry cpuEntry = byTier(cpus, tier);
    if (cpuEntry == null) {
      return null;
    }
    ProcessorItem cpu = (ProcessorItem) item(cpuEntry);

    List<ShopEntry> boards = boardsFor(catalog, t, cpu);
    // HIGH_END: das Board mit den meisten CPU-Slots; sonst das guenstigste passende.
    ShopEntry boardEntry = tier == Tier.HIGH_END
        ? boards.stream().max(Comparator.comparingInt((ShopEntry e) -> ((MainboardItem) item(e)).getCpuSlots())
            .thenComparingLong(ShopEntry::priceUsdCents)).orElseThrow()
        : boards.get(0);
    MainboardItem board = (MainboardItem) item(boardEntry);

    List<Part> parts = new ArrayList<>();
    parts.add(new Part(boardEntry, 1));
    // One or two CPUs; a board reporting 0 CPU slots still gets one.
    int cpuCount = Math.max(1, Math.min(2, board.getCpuSlots()));
    parts.add(new Part(cpuEntry, cpuCount));
    int draw = cpu.getPowerDrawPerTick() * cpuCount;

    int ramSlots = Math.min(24, board.getRamSlots());
    ShopEntry ram = byTier(shelf(catalog, t, e -> item(e) instanceof RamItem r
        && board.supportsRam(r.getGeneration())), tier);
    if (ram != null && ramSlots > 0) {
      int sticks = switch (tier) { case BUDGET -> 2; case PERFORMANCE -> 4; case HIGH_END -> 8; };
      parts.add(new Part(ram, Math.min(ramSlots, sticks)));
    }

    // GPU-Anzahl durch die Slots gedeckt: eine, bei HIGH_END bis zu zwei. BUDGET ohne GPU.
    int gpuSlots = Math.min(20, board.getNativeGpuSlots());
    if (tier != Tier.BUDGET && gpuSlots > 0) {
      Predicate<ShopEntry> gpu = e -> item(e) instanceof ProcessorItem p
          && p.getKind() == ProcessorKind.GPU;
      // HIGH_END zuerst aus dem Datacenter-Regal; ist das leer, aus dem Consumer-Regal.
      List<ShopEntry> cards = (tier == Tier.HIGH_END)
          ? shelf(catalog, t, gpu.and(e -> e.category() == ShopCategory.GPU_DATACENTER))
          : List.of();
      if (cards.isEmpty()) {
        cards = shelf(catalog, t, gpu.and(e -> e.category() == ShopCategory.GPU_NVIDIA
            || e.category() == ShopCategory.GPU_AMD));
      }
      ShopEntry card = byTier(cards, tier);
      if (card != null) {
        int count = tier == Tier.HIGH_END ? Math.min(2, gpuSlots) : 1;
        parts.add(new Part(card, count));
        draw += ((ProcessorItem) item(card)).getPowerDrawPerTick() * count;
      }
    }

    int driveSlots = Math.min(12, board.getStorageSlots());
    ShopEntry drive = byTier(shelf(catalog, t, e -> item(e) instanceof StorageItem), tier);
    if (drive != null && driveSlots > 0) {
      parts.add(new Part(drive, Math.min(driveSlots, tier == Tier.HIGH_END ? 2 : 1)));
    }

    int fanSlots = Math.min(4, board.getFanSlots());
    ShopEntry fan = byTier(shelf(catalog, t, e -> item(e) instanceof FanItem), tier);
    if (fan != null && fanSlots > 0) {
      parts.add(new Part(fan, Math.min(fanSlots, tier == Tier.HIGH_END ? 2 : 1)));
    }

    // Netzteil zuletzt: das guenstigste Nicht-12VO-Netzteil, das die Last mit Reserve traegt;
    // sonst das staerkste, in so vielen Exemplaren wie noetig (hoechstens vier bzw. die Board-Slots).
    if (board.getPsuSlots() > 0) {
      // The draw covers only CPUs and GPUs. For example, a draw of 400 needs 500.
      int needed = (int) Math.ceil(draw * PSU_HEADROOM);
      List<ShopEntry> supplies = shelf(catalog, t, e -> item(e) instanceof PsuItem p
          && !p.isTwelveVoltOnly());
      // supplies is sorted cheapest first, so findFirst yields the cheapest unit that carries the
      // load alone. Otherwise the strongest is taken.
      ShopEntry psu = supplies.stream().filter(e -> ((PsuItem) item(e)).getMaxPowerThroughput() >= needed)
          .findFirst().orElseGet(() -> supplies.stream()
              .max(Comparator.comparingInt(e -> ((PsuItem) item(e)).getMaxPowerThroughput())).orElse(null));
      if (psu != null) {
        // The floor of 1 keeps a zero-throughput PSU from dividing by zero.
        int each = Math.max(1, ((PsuItem) item(psu)).getMaxPowerThroughput());
        // This is the ceiling of needed / each, at least 1 and capped at four or the board's PSU
        // slots. For example, needed 500 with 300 each gives 2; a cap can leave the total below
        // needed.
        int count = Math.max(1, Math.min(Math.min(4, board.getPsuSlots()), (needed + each - 1) / each));
        parts.add(new Part(psu, count));
      }
    }
    return parts;
  }

  /** Die Komposition als fertige Serverkiste. Ohne {@code tag} bekommt der Name ein Format-Argument
   * (die Namens-Komponente), mit {@code tag} zwei (Tag, Namens-Komponente). */
  static ItemStack build(List<Part> parts, String nameKey, String fallback, String tag) {
    NonNullList<ItemStack> slots = NonNullList.withSize(71, ItemStack.EMPTY);
    // Die Namens-Komponenten werden waehrend des Platzierens gesammelt.
    Component cpuName = null;
    Component gpuName = null;
    Component driveName = null;
    int cpu = 0;
    int gpu = 0;
    int ram = 0;
    int psu = 0;
    int drive = 0;
    int fan = 0;
    int riser = 0;
    int gpus = 0;
    int drives = 0;
    for (Part part : parts) {
      // Each copy is a new stack, and each kind advances its own counter, which picks its
      // ServerLayout slot.
      for (int n = 0; n < part.count(); n++) {
        ItemStack stack = part.entry().createStack();
        if (stack.getItem() instanceof MainboardItem) {
          // The mainboard always goes in slot 0; a second board would replace the first.
          slots.set(0, stack);
        } else if (stack.getItem() instanceof ProcessorItem p && p.getKind() == ProcessorKind.CPU) {
          cpuName = stack.getItem().getDescription();
          slots.set(ServerLayout.cpuSlot(cpu++), stack);
        } else if (stack.getItem() instanceof ProcessorItem) {
          gpuName = stack.getItem().getDescription();
          gpus++;
          slots.set(ServerLayout.gpuSlot(gpu++), stack);
        } else if (stack.getItem() instanceof RamItem) {
          slots.set(ServerLayout.ramSlot(ram++), stack);
        } else if (stack.getItem() instanceof PsuItem) {
          slots.set(ServerLayout.psuSlot(psu++), stack);
        } else if (stack.getItem() instanceof StorageItem) {
          driveName = stack.getItem().getDescription();
          drives++;
          slots.set(ServerLayout.storageSlot(drive++), stack);
        } else if (stack.getItem() instanceof FanItem) {
          slots.set(ServerLayout.fanSlot(fan++), stack);
        } else if (stack.getItem() instanceof RiserKitItem) {
          slots.set(ServerLayout.riserSlot(riser++), stack);
        }
      }
    }
    ItemStack server = new ItemStack(ModItems.SERVER.get());
    server.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(slots));
    // Namens-Komponente: sonst die CPU; mit Tag die GPUs ("<n>x <GPU>"), bei "XCH" ohne GPU
    // und mit mehreren Laufwerken die Laufwerke ("<n>x <Laufwerk>").
    Component main = cpuName != null ? cpuName : Component.empty();
    // gpuName and driveName hold the last part of that kind placed.
    if (tag != null && gpus > 0 && gpuName != null) {
      main = Component.literal(gpus + "x ").append(gpuName);
    } else if (tag != null && gpus == 0 && drives > 1 && driveName != null && "XCH".equals(tag)) {
      main = Component.literal(drives + "x ").append(driveName);
    }
    // The fallback must take one format argument without a tag and two with one.
    server.set(DataComponents.ITEM_NAME, tag == null
        ? Component.translatableWithFallback(nameKey, fallback, main)
        : Component.translatableWithFallback(nameKey, fallback, tag, main));
    return server;
  }
}
