/*
 * Builds one slice of the shop catalog in two batches, one per public registration method, and
 * keeps its own record of what it added. Each batch creates entries through the private add
 * helper, which stores each entry in an ordered list and an identity set and passes it to
 * ShopCatalog.register. The batch then asks UsedMarket for a used twin of each entry it just added
 * and registers those too, recording them only in the identity set. A static flag per batch turns
 * a repeated call into a no-op. Callers read the results through entries(), which lists only new
 * entries, and contains(), which also recognizes the twins.
 */
package com.example.datacenter.shop;

import com.example.datacenter.registry.ModItems;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;

/**
 * The early slice of the shop catalog (1998 - 2008).
 *
 * <p>Each registration method ends with a {@code usedTwins} call, so a used twin only exists for the
 * entries its own method just added.
 */
public final class EarlyCatalog {

    /**
     * Holds only the new entries, in call order; used twins never go in here. Its size before a
     * batch starts is the index that batch later passes to usedTwins. Entries must therefore only
     * ever be appended, never removed or reordered, or a batch would twin the wrong range.
     */
    private static final List<ShopEntry> ENTRIES = new ArrayList<>();
    /**
     * Membership set backed by an IdentityHashMap, so contains() matches the exact objects created
     * here and ignores equals(). It holds every new entry plus every twin returned by
     * UsedMarket.usedTwin. If usedTwin hands back an object already present, the set keeps a
     * single copy, so its size is at most twice the size of ENTRIES.
     */
    private static final Set<ShopEntry> ALL = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Set to true on the first call to registerAll so that a second call returns before adding
     * anything. Without it, a repeat would append the same items again to ENTRIES, register them a
     * second time with ShopCatalog and request a second round of twins.
     */
    private static boolean processors;
    /**
     * Same guard for registerParts. The two flags are independent, so the batches can run in
     * either order and each runs at most once while the class stays loaded.
     */
    private static boolean parts;

    /**
     * Only static members are used, so the private constructor keeps the class from being
     * instantiated.
     */
    private EarlyCatalog() {
    }

    /** The new entries registered here, in registration order. */
    public static List<ShopEntry> entries() {
        // Returns a read-only view, not a copy. It reflects entries added after the call, and add
        // or remove through it throws UnsupportedOperationException. Twins are absent, so once
        // both batches have run its size equals the number of add calls, 119 plus 103, which is
        // 222.
        return Collections.unmodifiableList(ENTRIES);
    }

    /** Whether the entry, or its used twin, was registered here (compared by identity). */
    public static boolean contains(ShopEntry entry) {
        // Answers false for an entry that equals one registered here but is a different object,
        // and false for entries from other catalog slices. A twin is found once its batch has
        // reached usedTwins. Before a batch runs, neither its entries nor their twins are found.
        return ALL.contains(entry);
    }

    /**
     * Single path by which a new entry enters both local collections and the shared catalog, so
     * the three stay in step: every entry in ENTRIES is also in ALL and has been passed to
     * ShopCatalog.register, in the same order as the calls.
     */
    private static void add(ShopCategory category, Supplier<ItemStack> stack, long price, LocalDate date) {
        // The lambda body, which reads the ModItems value and builds an ItemStack, runs only when
        // something calls the supplier. Each such call produces a separate ItemStack object, so
        // two callers never receive the same stack instance.
        ShopEntry e = new ShopEntry(category, stack, price, date);
        // Appended before any twin pass. usedTwins reads entries by index range, so an entry only
        // gets a twin if it is already in ENTRIES when its batch reaches that pass.
        ENTRIES.add(e);
        // Recorded here as well so that contains() recognizes the new entry itself, not only its
        // twin.
        ALL.add(e);
        // The shared catalog is told only after both local records are updated. If register
        // throws, the entry is still listed locally while the batch stops at this call.
        ShopCatalog.register(e);
    }

    /** Registers the used twin of every entry added since {@code from}. */
    private static void usedTwins(int from) {
        // Iterates the index range from up to the current size, which holds exactly the entries
        // appended since the batch began. Example: with registerAll run first on an empty list,
        // from is 0 and the range covers indices 0 to 118; registerParts then sees from as 119 and
        // covers 119 to 221. List.copyOf gives the loop a fixed snapshot. A live subList view
        // would throw ConcurrentModificationException if ENTRIES changed structurally during the
        // loop. List.copyOf rejects null elements, and add never stores one.
        for (ShopEntry e : List.copyOf(ENTRIES.subList(from, ENTRIES.size()))) {
            // One twin is requested per new entry, in the same order the entries were registered.
            ShopEntry u = UsedMarket.usedTwin(e);
            // Twins go only into ALL, never into ENTRIES. That keeps entries() limited to new
            // stock while contains() still recognizes the twins.
            ALL.add(u);
            // Each twin is registered in its own loop turn, after all of this batch's new entries.
            // The shared catalog therefore receives the batch's new entries first and then their
            // twins in matching order.
            ShopCatalog.register(u);
        }
    }

    /**
     * Registers the processor and mainboard batch: consumer CPUs, then server CPUs, then
     * mainboards, 119 add calls in all, followed by their twins. Until this runs, entries() and
     * contains() know nothing of these items.
     */
    public static void registerAll() {
        // The early return keeps a repeat call from duplicating entries, catalog registrations and
        // twins.
        if (processors) return;
        // The flag is set before the first add. A later call therefore returns early even if this
        // one ended partway through with an exception, and the entries added before that point
        // stay registered.
        processors = true;
        // Marks where this batch starts in ENTRIES. Taking the size, rather than assuming 0, lets
        // this batch and registerParts run in either order. With registerParts first, from here is
        // 103 and the twin pass covers indices 103 to 221.
        int from = ENTRIES.size();

        // FLINT RIDGE = Intel, Amp Piston = AMD, Vertex Core/Dual = mainboards.

        // CPUs, Intel and AMD.
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_PENTIUM_II_450.get()),                 66_900,  LocalDate.of(1998, 8, 24));
        // Each call passes a category constant, a supplier that builds a one-item stack, a long
        // price written with underscores as digit separators (19_200 is 19200) and a LocalDate.
        // Position in ENTRIES follows the order of these lines, not the date argument.
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_CELERON_333.get()),                     19_200,  LocalDate.of(1998, 8, 24));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_K6_2_400.get()),          28_300,  LocalDate.of(1998, 11, 16));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_PENTIUM_III_500.get()),                 69_600,  LocalDate.of(1999, 2, 26));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_K6_2_450.get()),          20_300,  LocalDate.of(1999, 2, 26));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_PENTIUM_III_550.get()),                 70_000,  LocalDate.of(1999, 5, 17));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_600_SLOT_A.get()), 69_900,  LocalDate.of(1999, 6, 23));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_CELERON_500.get()),                      16_700,  LocalDate.of(1999, 8, 2));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_K6_2_500.get()),          16_700,  LocalDate.of(1999, 8, 30));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_PENTIUM_III_800_SOCKET_370.get()),      85_100,  LocalDate.of(1999, 12, 20));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_750_SLOT_A.get()), 79_900,  LocalDate.of(1999, 11, 29));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_PENTIUM_III_1000_SOCKET_370.get()),     99_000,  LocalDate.of(2000, 3, 8));
        // The two consumer CPU categories are interleaved in call order, so entries() mixes them.
        // Grouping by category is left to whoever reads the list.
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_1000.get()),       129_900,  LocalDate.of(2000, 3, 6));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_CELERON_700.get()),                      19_200,  LocalDate.of(2000, 6, 26));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_DURON_700.get()),          19_200,  LocalDate.of(2000, 6, 19));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_PENTIUM_III_1133_SOCKET_370_COPPERMINE.get()), 99_000, LocalDate.of(2000, 7, 31));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_1100.get()),        85_300,  LocalDate.of(2000, 8, 14));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_PENTIUM_4_1_5_SOCKET_423.get()),         81_900,  LocalDate.of(2000, 11, 20));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_DURON_800.get()),          17_000,  LocalDate.of(2000, 10, 17));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_CELERON_800.get()),                      17_000,  LocalDate.of(2001, 1, 3));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_1333.get()),        35_000,  LocalDate.of(2001, 3, 21));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_PENTIUM_4_1_7_SOCKET_423.get()),           35_200,  LocalDate.of(2001, 4, 23));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_1400B.get()),       25_300,  LocalDate.of(2001, 6, 6));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_PENTIUM_4_2_0_SOCKET_423.get()),           56_200,  LocalDate.of(2001, 8, 27));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_DURON_1000.get()),          8_900,  LocalDate.of(2001, 8, 20));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_CELERON_1200.get()),                     10_300,  LocalDate.of(2001, 10, 2));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_XP_1800PLUS.get()), 25_200,  LocalDate.of(2001, 10, 9));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_PENTIUM_4_2_2.get()),                     56_200,  LocalDate.of(2002, 1, 7));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_XP_2000PLUS.get()), 33_900,  LocalDate.of(2002, 1, 7));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_CELERON_1_7.get()),                       8_300,  LocalDate.of(2002, 5, 15));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_XP_2200PLUS.get()), 24_100,  LocalDate.of(2002, 6, 10));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_PENTIUM_4_2_8.get()),                      50_800,  LocalDate.of(2002, 8, 26));
        // The ModItems field is checked at compile time, but its get() runs only inside the
        // lambda, when a stack is first requested from this entry.
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_XP_2600PLUS_SOCKET_A_THOROUGHBRED_A_B.get()), 29_700, LocalDate.of(2002, 8, 21));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_PENTIUM_4_HT_3_06.get()),                  63_700,  LocalDate.of(2002, 11, 14));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_XP_2800PLUS_SOCKET_A_THOROUGHBRED_A_B.get()), 39_700, LocalDate.of(2002, 10, 1));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_CELERON_2_4.get()),                       12_700,  LocalDate.of(2003, 3, 31));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_XP_2500PLUS_SOCKET_A_BARTON_2003.get()), 30_900, LocalDate.of(2003, 2, 10));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_PENTIUM_4_HT_3_0.get()),                  41_700,  LocalDate.of(2003, 4, 14));
        // LocalDate.of validates its arguments as it is called, so an impossible month or day
        // would throw DateTimeException here, during registration, with earlier entries already
        // added and the flag already set.
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_XP_3200PLUS_SOCKET_A_BARTON_2003_2200MHZ.get()), 46_400, LocalDate.of(2003, 5, 13));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_CELERON_2_7.get()),                       10_300,  LocalDate.of(2003, 9, 24));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_64_3200PLUS_SOCKET_754.get()),    41_700, LocalDate.of(2003, 9, 23));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_PENTIUM_4_EXTREME_EDITION_3_2.get()),     92_500,  LocalDate.of(2003, 11, 3));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_64_3000PLUS_SOCKET_754.get()), 21_800, LocalDate.of(2003, 12, 15));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_PENTIUM_4_HT_3_4.get()),                   41_700,  LocalDate.of(2004, 2, 2));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_64_3400PLUS_SOCKET_754.get()), 41_700, LocalDate.of(2004, 1, 6));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_PENTIUM_4_HT_560.get()),                   63_700,  LocalDate.of(2004, 6, 21));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_64_3700PLUS_SOCKET_754.get()), 71_000, LocalDate.of(2004, 6, 1));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_CELERON_D_340.get()),                     11_700,  LocalDate.of(2004, 9, 22));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_SEMPRON_3100PLUS.get()), 8_900, LocalDate.of(2004, 7, 28));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_PENTIUM_4_HT_520J.get()),                  17_800,  LocalDate.of(2004, 10, 1));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_64_3200PLUS_SOCKET_939.get()), 20_800, LocalDate.of(2004, 10, 14));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_SEMPRON_3000PLUS_SOCKET_754.get()), 11_700, LocalDate.of(2005, 2, 15));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_PENTIUM_D_840.get()),                      53_000,  LocalDate.of(2005, 5, 26));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_PENTIUM_4_HT_524.get()),                   16_100,  LocalDate.of(2005, 9, 1));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_SEMPRON_3400PLUS_SOCKET_754.get()), 11_700, LocalDate.of(2005, 8, 1));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_PENTIUM_D_805.get()),                      14_300,  LocalDate.of(2005, 12, 1));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_SEMPRON_3500PLUS_SOCKET_939.get()), 11_700, LocalDate.of(2005, 10, 1));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_PENTIUM_D_920.get()),                      24_100,  LocalDate.of(2006, 1, 16));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_64_FX_60.get()), 103_100, LocalDate.of(2006, 1, 9));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_CELERON_D_356.get()),                       8_900, LocalDate.of(2006, 5, 28));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_2_DUO_E6300.get()),                    18_300, LocalDate.of(2006, 7, 1));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_64_X2_5200PLUS_SOCKET_AM2_WINDSOR.get()), 40_300, LocalDate.of(2006, 9, 6));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_2_EXTREME_QX6700.get()),                99_900, LocalDate.of(2006, 11, 1));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_64_X2_3600PLUS_SOCKET_AM2_BRISBANE.get()), 13_800, LocalDate.of(2007, 1, 22));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_2_DUO_E6420.get()),                    18_300, LocalDate.of(2007, 4, 1));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_2_DUO_E4500.get()),                    13_300, LocalDate.of(2007, 7, 1));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_64_X2_5000PLUS_BLACK_EDITION.get()), 13_600, LocalDate.of(2007, 9, 25));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_2_EXTREME_QX9650.get()), 99_900, LocalDate.of(2007, 11, 1));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_PHENOM_X4_9600.get()), 28_300, LocalDate.of(2007, 11, 19));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_2_QUAD_Q9550.get()), 53_000, LocalDate.of(2008, 3, 1));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_PHENOM_X4_9850_BLACK_EDITION.get()), 23_500, LocalDate.of(2008, 3, 27));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_2_DUO_E7200.get()),     13_300, LocalDate.of(2008, 4, 1));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_PHENOM_X3_8750.get()), 16_500, LocalDate.of(2008, 4, 23));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_PHENOM_X4_9150E.get()), 16_000, LocalDate.of(2008, 7, 1));
        add(ShopCategory.CPU_INTEL, () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_2_DUO_E7400.get()),     13_300, LocalDate.of(2008, 10, 1));
        add(ShopCategory.CPU_AMD,   () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_X2_7750_BLACK_EDITION.get()), 12_000, LocalDate.of(2008, 12, 15));
        // CPUs, workstation/server.
        add(ShopCategory.CPU_SERVER, () -> new ItemStack(ModItems.FLINT_FORGE_PENTIUM_II_XEON_450.get()),      82_400, LocalDate.of(1998, 10, 6));
        // Server CPUs share one CPU_SERVER category whatever item family their names belong to;
        // only the supplied item tells them apart.
        add(ShopCategory.CPU_SERVER, () -> new ItemStack(ModItems.FLINT_FORGE_PENTIUM_III_XEON_550.get()),    93_100, LocalDate.of(1999, 8, 23));
        add(ShopCategory.CPU_SERVER, () -> new ItemStack(ModItems.FLINT_FORGE_PENTIUM_III_XEON_1_00.get()),   71_900, LocalDate.of(2000, 8, 22));
        add(ShopCategory.CPU_SERVER, () -> new ItemStack(ModItems.FLINT_FORGE_XEON_1_7.get()),                 40_600, LocalDate.of(2001, 5, 21));
        add(ShopCategory.CPU_SERVER, () -> new ItemStack(ModItems.AMP_THREADWHIP_ATHLON_MP_1200.get()),         22_400, LocalDate.of(2001, 6, 5));
        add(ShopCategory.CPU_SERVER, () -> new ItemStack(ModItems.FLINT_FORGE_XEON_2_4_SOCKET_603.get()),      61_500, LocalDate.of(2002, 4, 23));
        add(ShopCategory.CPU_SERVER, () -> new ItemStack(ModItems.AMP_THREADWHIP_ATHLON_MP_2000PLUS.get()),     28_000, LocalDate.of(2002, 3, 13));
        add(ShopCategory.CPU_SERVER, () -> new ItemStack(ModItems.FLINT_FORGE_XEON_2_8B.get()),                45_500, LocalDate.of(2002, 11, 18));
        add(ShopCategory.CPU_SERVER, () -> new ItemStack(ModItems.AMP_THREADWHIP_OPTERON_244.get()),            79_400, LocalDate.of(2003, 4, 22));
        add(ShopCategory.CPU_SERVER, () -> new ItemStack(ModItems.AMP_THREADWHIP_ATHLON_MP_2800PLUS.get()),     57_800, LocalDate.of(2003, 5, 6));
        add(ShopCategory.CPU_SERVER, () -> new ItemStack(ModItems.AMP_THREADWHIP_OPTERON_150_SOCKET_940.get()), 63_700, LocalDate.of(2004, 5, 18));
        add(ShopCategory.CPU_SERVER, () -> new ItemStack(ModItems.FLINT_FORGE_XEON_3_6.get()),                 85_100, LocalDate.of(2004, 6, 28));
        add(ShopCategory.CPU_SERVER, () -> new ItemStack(ModItems.AMP_THREADWHIP_OPTERON_252.get()),             85_100, LocalDate.of(2005, 2, 14));
        add(ShopCategory.CPU_SERVER, () -> new ItemStack(ModItems.FLINT_FORGE_XEON_2_8_SOCKET_604_PAXVILLE_DP.get()), 104_300, LocalDate.of(2005, 10, 10));
        add(ShopCategory.CPU_SERVER, () -> new ItemStack(ModItems.AMP_THREADWHIP_OPTERON_285.get()),            105_100, LocalDate.of(2006, 3, 6));
        add(ShopCategory.CPU_SERVER, () -> new ItemStack(ModItems.FLINT_FORGE_XEON_5110.get()),                 20_900, LocalDate.of(2006, 6, 26));
        add(ShopCategory.CPU_SERVER, () -> new ItemStack(ModItems.FLINT_FORGE_XEON_E5310.get()),                45_500, LocalDate.of(2006, 11, 14));
        add(ShopCategory.CPU_SERVER, () -> new ItemStack(ModItems.AMP_THREADWHIP_OPTERON_2220.get()),            69_800, LocalDate.of(2007, 2, 1));
        add(ShopCategory.CPU_SERVER, () -> new ItemStack(ModItems.FLINT_FORGE_XEON_E5405.get()),                20_900, LocalDate.of(2007, 11, 11));
        add(ShopCategory.CPU_SERVER, () -> new ItemStack(ModItems.AMP_THREADWHIP_OPTERON_2352.get()),            31_600, LocalDate.of(2008, 4, 9));
        add(ShopCategory.CPU_SERVER, () -> new ItemStack(ModItems.FLINT_FORGE_XEON_X5492.get()),               149_300, LocalDate.of(2008, 9, 8));
        add(ShopCategory.CPU_SERVER, () -> new ItemStack(ModItems.AMP_THREADWHIP_OPTERON_2384.get()),            98_900, LocalDate.of(2008, 11, 13));
        // Mainboards: Vertex Core (consumer boards) and Vertex Dual (server boards).
        add(ShopCategory.MAINBOARD, () -> new ItemStack(ModItems.VERTEX_CORE_SUPER7.get()),            4_400, LocalDate.of(1998, 6, 1));
        // Consumer and server boards both use the MAINBOARD category. The VERTEX_CORE and
        // VERTEX_DUAL prefixes in the item names are the only difference visible in this class.
        add(ShopCategory.MAINBOARD, () -> new ItemStack(ModItems.VERTEX_CORE_SLOT1.get()),              5_000, LocalDate.of(1998, 4, 15));
        add(ShopCategory.MAINBOARD, () -> new ItemStack(ModItems.VERTEX_DUAL_SLOT2.get()),              15_000, LocalDate.of(1998, 6, 29));
        add(ShopCategory.MAINBOARD, () -> new ItemStack(ModItems.VERTEX_CORE_SLOTA.get()),              5_000, LocalDate.of(1999, 6, 23));
        add(ShopCategory.MAINBOARD, () -> new ItemStack(ModItems.VERTEX_DUAL_S370.get()),                3_800, LocalDate.of(1999, 6, 28));
        add(ShopCategory.MAINBOARD, () -> new ItemStack(ModItems.VERTEX_CORE_SOCKETA.get()),            5_200, LocalDate.of(2000, 7, 1));
        add(ShopCategory.MAINBOARD, () -> new ItemStack(ModItems.VERTEX_CORE_S370.get()),               5_000, LocalDate.of(2000, 8, 1));
        add(ShopCategory.MAINBOARD, () -> new ItemStack(ModItems.VERTEX_CORE_S423.get()),               4_400, LocalDate.of(2000, 11, 20));
        add(ShopCategory.MAINBOARD, () -> new ItemStack(ModItems.VERTEX_DUAL_S603.get()),               15_000, LocalDate.of(2001, 5, 21));
        add(ShopCategory.MAINBOARD, () -> new ItemStack(ModItems.VERTEX_DUAL_SOCKETA.get()),             15_000, LocalDate.of(2001, 6, 5));
        add(ShopCategory.MAINBOARD, () -> new ItemStack(ModItems.VERTEX_CORE_SOCKETA_VALUE.get()),      2_200, LocalDate.of(2001, 8, 1));
        add(ShopCategory.MAINBOARD, () -> new ItemStack(ModItems.VERTEX_CORE_S478.get()),               5_300, LocalDate.of(2002, 1, 7));
        add(ShopCategory.MAINBOARD, () -> new ItemStack(ModItems.VERTEX_DUAL_S604.get()),                15_000, LocalDate.of(2002, 11, 18));
        add(ShopCategory.MAINBOARD, () -> new ItemStack(ModItems.VERTEX_CORE_SOCKETA_DDR.get()),        5_700, LocalDate.of(2002, 12, 1));
        add(ShopCategory.MAINBOARD, () -> new ItemStack(ModItems.VERTEX_CORE_S478_CANTERWOOD.get()),    5_800, LocalDate.of(2003, 4, 14));
        add(ShopCategory.MAINBOARD, () -> new ItemStack(ModItems.VERTEX_DUAL_S940.get()),                15_000, LocalDate.of(2003, 4, 28));
        add(ShopCategory.MAINBOARD, () -> new ItemStack(ModItems.VERTEX_CORE_S754.get()),               4_200, LocalDate.of(2003, 9, 23));
        add(ShopCategory.MAINBOARD, () -> new ItemStack(ModItems.VERTEX_CORE_LGA775_925.get()),         7_500, LocalDate.of(2004, 6, 21));
        add(ShopCategory.MAINBOARD, () -> new ItemStack(ModItems.VERTEX_DUAL_S604_LINDENHURST.get()),    12_300, LocalDate.of(2004, 6, 28));
        add(ShopCategory.MAINBOARD, () -> new ItemStack(ModItems.VERTEX_DUAL_SOCKETF_EARLY.get()),       13_800, LocalDate.of(2006, 8, 15));
        // Last add of this batch. Anything added after the usedTwins call below would sit outside
        // its range and get no twin from it.
        add(ShopCategory.MAINBOARD, () -> new ItemStack(ModItems.VERTEX_CORE_AM2PLUS_790X.get()),       6_700, LocalDate.of(2007, 11, 19));
        // Twins are made only now, after all 119 adds, so each entry of this batch gets one. from
        // still holds the start index taken before the first add, so entries from the other batch
        // are not twinned twice.
        usedTwins(from);
    }
    /** The second slice: GPUs, system RAM, storage, PSUs and the case fan. */
    public static void registerParts() {
        // Guarded by its own flag, so calling it again returns without adding or registering
        // anything, whether or not registerAll has run.
        if (parts) return;
        // Set before any add, like the processors flag, so a first run that stopped partway is not
        // repeated.
        parts = true;
        // Start of this batch in ENTRIES: 119 if registerAll ran first, otherwise 0.
        int from = ENTRIES.size();

        // Graphics cards: INVIDIA Vtx (Nvidia), Amp Meridian (AMD), Tensor (datacenter).
        add(ShopCategory.GPU_NVIDIA,     () -> new ItemStack(ModItems.INVIDIA_VTX_3.get()),        44_900, LocalDate.of(2001, 2, 27));
        // Graphics cards use three categories here. GPU_DATACENTER holds a single entry in this
        // batch, and the other two are interleaved in call order.
        add(ShopCategory.GPU_NVIDIA,     () -> new ItemStack(ModItems.INVIDIA_VTX_3_TI_500.get()), 34_900, LocalDate.of(2001, 10, 1));
        add(ShopCategory.GPU_AMD,        () -> new ItemStack(ModItems.AMP_MERIDIAN_8500.get()),          29_900, LocalDate.of(2001, 8, 14));
        add(ShopCategory.GPU_AMD,        () -> new ItemStack(ModItems.AMP_MERIDIAN_FIREGRID_8800.get()), 99_900, LocalDate.of(2001, 7, 1));
        add(ShopCategory.GPU_NVIDIA,     () -> new ItemStack(ModItems.INVIDIA_VTX_TI_4200.get()),  19_900, LocalDate.of(2002, 2, 6));
        add(ShopCategory.GPU_NVIDIA,     () -> new ItemStack(ModItems.INVIDIA_VTX_TI_4600.get()),  39_900, LocalDate.of(2002, 2, 6));
        add(ShopCategory.GPU_AMD,        () -> new ItemStack(ModItems.AMP_MERIDIAN_9000_PRO.get()),  12_900, LocalDate.of(2002, 8, 1));
        add(ShopCategory.GPU_AMD,        () -> new ItemStack(ModItems.AMP_MERIDIAN_9500_PRO.get()),  19_900, LocalDate.of(2002, 10, 24));
        add(ShopCategory.GPU_AMD,        () -> new ItemStack(ModItems.AMP_MERIDIAN_9700_PRO.get()),  39_900, LocalDate.of(2002, 7, 18));
        add(ShopCategory.GPU_NVIDIA,     () -> new ItemStack(ModItems.INVIDIA_VTX_FX_5200.get()),   9_900, LocalDate.of(2003, 3, 6));
        add(ShopCategory.GPU_NVIDIA,     () -> new ItemStack(ModItems.INVIDIA_VTX_FX_5800_ULTRA.get()),  39_900, LocalDate.of(2003, 3, 6));
        add(ShopCategory.GPU_NVIDIA,     () -> new ItemStack(ModItems.INVIDIA_VTX_FX_5900_ULTRA.get()), 49_900, LocalDate.of(2003, 5, 1));
        // Prices are not bounded by category. This entry's 229_500 sits among neighbours priced
        // from 9_900 to 49_900, and the long type holds such values with plenty of room.
        add(ShopCategory.GPU_NVIDIA,     () -> new ItemStack(ModItems.INVIDIA_QUADRA_FX_3000.get()), 229_500, LocalDate.of(2003, 7, 1));
        add(ShopCategory.GPU_AMD,        () -> new ItemStack(ModItems.AMP_MERIDIAN_9800_PRO.get()),  39_900, LocalDate.of(2003, 3, 1));
        add(ShopCategory.GPU_AMD,        () -> new ItemStack(ModItems.AMP_MERIDIAN_9600_XT.get()),   19_900, LocalDate.of(2003, 9, 30));
        add(ShopCategory.GPU_AMD,        () -> new ItemStack(ModItems.AMP_MERIDIAN_9800_XT.get()),   49_900, LocalDate.of(2003, 9, 9));
        add(ShopCategory.GPU_NVIDIA,     () -> new ItemStack(ModItems.INVIDIA_VTX_6800_ULTRA.get()), 49_900, LocalDate.of(2004, 4, 14));
        add(ShopCategory.GPU_NVIDIA,     () -> new ItemStack(ModItems.INVIDIA_VTX_6800_GT.get()),    39_900, LocalDate.of(2004, 6, 8));
        add(ShopCategory.GPU_NVIDIA,     () -> new ItemStack(ModItems.INVIDIA_VTX_6600_GT.get()),    19_900, LocalDate.of(2004, 8, 12));
        add(ShopCategory.GPU_AMD,        () -> new ItemStack(ModItems.AMP_MERIDIAN_X800_PRO.get()),  39_900, LocalDate.of(2004, 5, 4));
        add(ShopCategory.GPU_AMD,        () -> new ItemStack(ModItems.AMP_MERIDIAN_X800_XT_PE.get()), 49_900, LocalDate.of(2004, 5, 4));
        add(ShopCategory.GPU_AMD,        () -> new ItemStack(ModItems.AMP_MERIDIAN_X850_XT_PE.get()), 54_900, LocalDate.of(2004, 12, 21));
        add(ShopCategory.GPU_NVIDIA,     () -> new ItemStack(ModItems.INVIDIA_VTX_7800_GTX.get()),  59_900, LocalDate.of(2005, 6, 22));
        add(ShopCategory.GPU_AMD,        () -> new ItemStack(ModItems.AMP_MERIDIAN_X1300_PRO.get()), 14_900, LocalDate.of(2005, 10, 5));
        add(ShopCategory.GPU_AMD,        () -> new ItemStack(ModItems.AMP_MERIDIAN_X1600_XT.get()),  24_900, LocalDate.of(2005, 10, 10));
        add(ShopCategory.GPU_AMD,        () -> new ItemStack(ModItems.AMP_MERIDIAN_X1800_XT.get()),  54_900, LocalDate.of(2005, 10, 5));
        add(ShopCategory.GPU_NVIDIA,     () -> new ItemStack(ModItems.INVIDIA_VTX_7300_GS.get()),     9_900, LocalDate.of(2006, 1, 18));
        add(ShopCategory.GPU_NVIDIA,     () -> new ItemStack(ModItems.INVIDIA_VTX_7600_GT.get()),   19_900, LocalDate.of(2006, 3, 9));
        add(ShopCategory.GPU_NVIDIA,     () -> new ItemStack(ModItems.INVIDIA_VTX_7900_GTX.get()),  49_900, LocalDate.of(2006, 3, 9));
        add(ShopCategory.GPU_NVIDIA,     () -> new ItemStack(ModItems.INVIDIA_VTX_7950_GX2.get()),  59_900, LocalDate.of(2006, 6, 5));
        add(ShopCategory.GPU_AMD,        () -> new ItemStack(ModItems.AMP_MERIDIAN_X1900_XTX.get()), 64_900, LocalDate.of(2006, 1, 24));
        add(ShopCategory.GPU_AMD,        () -> new ItemStack(ModItems.AMP_MERIDIAN_X1950_PRO.get()), 19_900, LocalDate.of(2006, 10, 17));
        add(ShopCategory.GPU_AMD,        () -> new ItemStack(ModItems.AMP_MERIDIAN_X1950_XTX.get()), 44_900, LocalDate.of(2006, 10, 17));
        add(ShopCategory.GPU_NVIDIA,     () -> new ItemStack(ModItems.INVIDIA_VTX_8800_GTS_640.get()), 44_900, LocalDate.of(2006, 11, 8));
        add(ShopCategory.GPU_NVIDIA,     () -> new ItemStack(ModItems.INVIDIA_VTX_8500_GT.get()),   12_900, LocalDate.of(2007, 4, 17));
        add(ShopCategory.GPU_NVIDIA,     () -> new ItemStack(ModItems.INVIDIA_VTX_8600_GTS.get()),  19_900, LocalDate.of(2007, 4, 17));
        add(ShopCategory.GPU_NVIDIA,     () -> new ItemStack(ModItems.INVIDIA_VTX_8800_ULTRA.get()), 82_900, LocalDate.of(2007, 5, 2));
        add(ShopCategory.GPU_NVIDIA,     () -> new ItemStack(ModItems.INVIDIA_VTX_8800_GTS_512.get()), 34_900, LocalDate.of(2007, 12, 11));
        add(ShopCategory.GPU_NVIDIA,     () -> new ItemStack(ModItems.INVIDIA_QUADRA_FX_5600.get()), 270_000, LocalDate.of(2007, 3, 5));
        // The only GPU_DATACENTER entry. It is added and twinned exactly like the others, because
        // nothing in this class treats categories differently.
        add(ShopCategory.GPU_DATACENTER, () -> new ItemStack(ModItems.INVIDIA_TENSOR_C870.get()),   270_000, LocalDate.of(2007, 6, 1));
        add(ShopCategory.GPU_AMD,        () -> new ItemStack(ModItems.AMP_MERIDIAN_HD_2600_XT.get()), 11_900, LocalDate.of(2007, 6, 28));
        add(ShopCategory.GPU_NVIDIA,     () -> new ItemStack(ModItems.INVIDIA_VTX_9600_GT.get()),   17_900, LocalDate.of(2008, 2, 21));
        add(ShopCategory.GPU_NVIDIA,     () -> new ItemStack(ModItems.INVIDIA_VTX_9800_GTX.get()),  29_900, LocalDate.of(2008, 3, 28));
        add(ShopCategory.GPU_NVIDIA,     () -> new ItemStack(ModItems.INVIDIA_VTX_9800_GX2.get()),  59_900, LocalDate.of(2008, 3, 18));
        add(ShopCategory.GPU_NVIDIA,     () -> new ItemStack(ModItems.INVIDIA_QUADRA_FX_5800.get()), 329_900, LocalDate.of(2008, 11, 11));
        add(ShopCategory.GPU_AMD,        () -> new ItemStack(ModItems.AMP_MERIDIAN_HD_3870_X2.get()), 44_900, LocalDate.of(2008, 1, 28));
        add(ShopCategory.GPU_AMD,        () -> new ItemStack(ModItems.AMP_MERIDIAN_HD_4870_X2.get()), 44_900, LocalDate.of(2008, 8, 12));
        add(ShopCategory.GPU_AMD,        () -> new ItemStack(ModItems.AMP_MERIDIAN_HD_4830.get()),    13_000, LocalDate.of(2008, 10, 21));
        // System RAM.
        add(ShopCategory.RAM, () -> new ItemStack(ModItems.KINGSLEY_SDRAM_32.get()),         3_300, LocalDate.of(1998, 8, 1));
        add(ShopCategory.RAM, () -> new ItemStack(ModItems.KINGSLEY_SIMM_32.get()),          4_600, LocalDate.of(1998, 1, 1));
        // Prices need not be round: 7_999 here and 42_069 below are passed through as given.
        add(ShopCategory.RAM, () -> new ItemStack(ModItems.GFORCE_PC100_64.get()),            7_999, LocalDate.of(1999, 3, 4));
        add(ShopCategory.RAM, () -> new ItemStack(ModItems.KINGSLEY_PC100_128.get()),         9_999, LocalDate.of(1999, 7, 2));
        add(ShopCategory.RAM, () -> new ItemStack(ModItems.KINGSLEY_RDRAM_128.get()),        58_500, LocalDate.of(2000, 4, 6));
        add(ShopCategory.RAM, () -> new ItemStack(ModItems.GFORCE_PC133_256.get()),          20_400, LocalDate.of(2000, 4, 8));
        add(ShopCategory.RAM, () -> new ItemStack(ModItems.GFORCE_RDRAM_256.get()),          97_900, LocalDate.of(2000, 5, 19));
        add(ShopCategory.RAM, () -> new ItemStack(ModItems.KINGSLEY_PC100_ECC_128.get()),    12_000, LocalDate.of(2000, 5, 31));
        add(ShopCategory.RAM, () -> new ItemStack(ModItems.KINGSLEY_PC133_512.get()),        59_300, LocalDate.of(2000, 8, 14));
        add(ShopCategory.RAM, () -> new ItemStack(ModItems.KINGSLEY_PC133_ECC_1024.get()),  199_500, LocalDate.of(2000, 11, 4));
        add(ShopCategory.RAM, () -> new ItemStack(ModItems.KINGSLEY_PC1600_128.get()),       14_600, LocalDate.of(2001, 1, 23));
        add(ShopCategory.RAM, () -> new ItemStack(ModItems.GFORCE_PC2100_256.get()),         18_600, LocalDate.of(2001, 3, 30));
        add(ShopCategory.RAM, () -> new ItemStack(ModItems.KINGSLEY_PC2100_ECC_1024.get()),  42_069, LocalDate.of(2001, 6, 5));
        add(ShopCategory.RAM, () -> new ItemStack(ModItems.KINGSLEY_PC2100_512.get()),       11_400, LocalDate.of(2002, 2, 5));
        add(ShopCategory.RAM, () -> new ItemStack(ModItems.KINGSLEY_PC2_4200_512.get()),      8_448, LocalDate.of(2004, 6, 21));
        add(ShopCategory.RAM, () -> new ItemStack(ModItems.KINGSLEY_PC2_5300_ECC_2048.get()), 24_272, LocalDate.of(2006, 8, 15));
        // Last RAM entry. Every memory item, whatever its module type, shares the RAM category.
        add(ShopCategory.RAM, () -> new ItemStack(ModItems.GFORCE_PC3_10600_2048.get()),     41_700, LocalDate.of(2007, 7, 20));

        // Storage: hard drives, then the SSDs.
        add(ShopCategory.STORAGE, () -> new ItemStack(ModItems.SAMCORE_HDD_6GB.get()),        15_900, LocalDate.of(1998, 10, 2));
        // Hard drives and the SSD entries at the end of this group all use the STORAGE category,
        // so only the supplied item tells them apart.
        add(ShopCategory.STORAGE, () -> new ItemStack(ModItems.SEACREST_MEDALIST_17GB.get()), 17_500, LocalDate.of(1999, 10, 2));
        add(ShopCategory.STORAGE, () -> new ItemStack(ModItems.SEACREST_ELITE_47GB.get()),    69_500,  LocalDate.of(2000, 1, 1));
        add(ShopCategory.STORAGE, () -> new ItemStack(ModItems.SEACREST_BARRACUDA_ATA_II_31GB.get()), 27_042, LocalDate.of(2000, 1, 31));
        add(ShopCategory.STORAGE, () -> new ItemStack(ModItems.SEACREST_CHEETAH_X15_18GB.get()), 43_032, LocalDate.of(2000, 2, 23));
        add(ShopCategory.STORAGE, () -> new ItemStack(ModItems.SEACREST_BARRACUDA_180GB_SCSI.get()), 139_900, LocalDate.of(2001, 6, 8));
        add(ShopCategory.STORAGE, () -> new ItemStack(ModItems.WESTDRIVE_CAVIAR_60GB.get()),   16_500, LocalDate.of(2001, 7, 2));
        add(ShopCategory.STORAGE, () -> new ItemStack(ModItems.SEACREST_CHEETAH_73LP_73GB.get()), 67_679, LocalDate.of(2001, 7, 1));
        add(ShopCategory.STORAGE, () -> new ItemStack(ModItems.SEACREST_CHEETAH_15K3_73GB.get()), 42_301, LocalDate.of(2002, 5, 6));
        add(ShopCategory.STORAGE, () -> new ItemStack(ModItems.SEACREST_BARRACUDA_SATA_120GB.get()), 20_626, LocalDate.of(2002, 6, 24));
        add(ShopCategory.STORAGE, () -> new ItemStack(ModItems.WESTDRIVE_RAPTOR_36GB.get()),  15_770, LocalDate.of(2003, 2, 10));
        add(ShopCategory.STORAGE, () -> new ItemStack(ModItems.SEACREST_BARRACUDA_7200_7_120GB.get()), 11_100, LocalDate.of(2004, 1, 1));
        add(ShopCategory.STORAGE, () -> new ItemStack(ModItems.SEACREST_SAVVIO_73GB.get()),    18_305, LocalDate.of(2004, 2, 17));
        add(ShopCategory.STORAGE, () -> new ItemStack(ModItems.SEACREST_CHEETAH_15K4_147GB.get()), 43_270, LocalDate.of(2004, 6, 14));
        add(ShopCategory.STORAGE, () -> new ItemStack(ModItems.SEACREST_BARRACUDA_7200_8_400GB.get()), 24_920, LocalDate.of(2005, 10, 31));
        add(ShopCategory.STORAGE, () -> new ItemStack(ModItems.WESTDRIVE_RAPTOR_X_150GB.get()), 20_429, LocalDate.of(2006, 1, 1));
        add(ShopCategory.STORAGE, () -> new ItemStack(ModItems.SEACREST_BARRACUDA_7200_10_750GB.get()), 55_900, LocalDate.of(2006, 4, 1));
        add(ShopCategory.STORAGE, () -> new ItemStack(ModItems.SEACREST_CHEETAH_15K5_300GB.get()), 32_581, LocalDate.of(2006, 7, 1));
        add(ShopCategory.STORAGE, () -> new ItemStack(ModItems.WESTDRIVE_CAVIAR_SE16_500GB.get()),   20_900, LocalDate.of(2006, 8, 1));
        add(ShopCategory.STORAGE, () -> new ItemStack(ModItems.SEACREST_BARRACUDA_7200_11_1TB.get()), 39_999,  LocalDate.of(2007, 6, 25));
        add(ShopCategory.STORAGE, () -> new ItemStack(ModItems.WESTDRIVE_CAVIAR_500GB.get()),    9_999,  LocalDate.of(2008, 1, 30));
        add(ShopCategory.STORAGE, () -> new ItemStack(ModItems.WESTDRIVE_VELOCIRAPTOR_300GB.get()), 29_999, LocalDate.of(2008, 4, 21));
        add(ShopCategory.STORAGE, () -> new ItemStack(ModItems.SEACREST_BARRACUDA_7200_11_1500GB.get()), 19_920, LocalDate.of(2008, 7, 10));
        add(ShopCategory.STORAGE, () -> new ItemStack(ModItems.WESTDRIVE_CAVIAR_640GB.get()),     8_499,  LocalDate.of(2008, 7, 31));
        add(ShopCategory.STORAGE, () -> new ItemStack(ModItems.SEACREST_CHEETAH_15K6_450GB.get()), 20_037, LocalDate.of(2008, 7, 1));
        // The SSD entries sit at the end of the storage group, and their place in entries() comes
        // from this call order alone.
        add(ShopCategory.STORAGE, () -> new ItemStack(ModItems.FLINT_RIDGE_X25_M_80GB.get()),    59_500, LocalDate.of(2008, 9, 8));
        add(ShopCategory.STORAGE, () -> new ItemStack(ModItems.FLINT_RIDGE_X25_E_32GB.get()),    69_500, LocalDate.of(2008, 10, 15));

        // PSUs.
        add(ShopCategory.PSU, () -> new ItemStack(ModItems.SEASTONE_ATX_250.get()),             1_564, LocalDate.of(1998, 1, 1));
        // Every power supply shares the PSU category, and prices here are small compared with the
        // other groups: 1_964 is 1964.
        add(ShopCategory.PSU, () -> new ItemStack(ModItems.CORSAIRE_ATX_300.get()),             1_964, LocalDate.of(1998, 6, 1));
        add(ShopCategory.PSU, () -> new ItemStack(ModItems.SEASTONE_ATX_350.get()),             2_358, LocalDate.of(2000, 1, 1));
        add(ShopCategory.PSU, () -> new ItemStack(ModItems.CORSAIRE_ATX_400.get()),             2_695, LocalDate.of(2001, 6, 1));
        add(ShopCategory.PSU, () -> new ItemStack(ModItems.SEASTONE_ATX_450.get()),             3_119, LocalDate.of(2002, 6, 1));
        add(ShopCategory.PSU, () -> new ItemStack(ModItems.CORSAIRE_ATX_500.get()),             3_610, LocalDate.of(2003, 1, 1));
        add(ShopCategory.PSU, () -> new ItemStack(ModItems.SEASTONE_PLUS_400.get()),            3_080, LocalDate.of(2005, 1, 1));
        add(ShopCategory.PSU, () -> new ItemStack(ModItems.CORSAIRE_PLUS_500.get()),            3_850, LocalDate.of(2005, 6, 1));
        add(ShopCategory.PSU, () -> new ItemStack(ModItems.SEASTONE_PLUS_600.get()),            4_736, LocalDate.of(2006, 6, 1));
        // Last PSU. The single FAN entry that follows is the final add of this batch, bringing it
        // to 103 add calls in all.
        add(ShopCategory.PSU, () -> new ItemStack(ModItems.CORSAIRE_PLUS_750.get()),            5_920, LocalDate.of(2006, 10, 1));
        // Case fan.
        add(ShopCategory.FAN, () -> new ItemStack(ModItems.FLOWTEK_40MM.get()),                    599, LocalDate.of(1998, 1, 1));
        // Creates twins for indices from up to the current end of ENTRIES, covering the 103 parts
        // added above. If this batch runs first on an empty list, that range is indices 0 to 102.
        usedTwins(from);
    }
}
