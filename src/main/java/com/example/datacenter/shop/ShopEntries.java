/*
 * Fills the shop catalogue in one pass. registerAll builds a ShopEntry for each offer, pairing a
 * ShopCategory, a supplier that builds the item stack, a price and a date, which is either a
 * LocalDate or a MiningEra constant. It hands each entry to one of ShopCatalog's entry points:
 * mostly register, sometimes registerArcadeOnly or registerCryptoEra, and once register after
 * wrapping by ShopWindows.notBefore. Items of this mod come from the ModItems and ModBlocks
 * holders, while items named by namespace and path are looked up through moddedItem. No supplier
 * is called here, so every item lookup waits until a supplier runs, and the method ends with
 * UsedMarket.registerAll and then ShopCatalog.sealLegacy.
 */
package com.example.datacenter.shop;

import com.example.datacenter.hosting.SingleServerRacks;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModItems;

import java.time.LocalDate;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** Primary shop inventory: every catalogue entry with its category, price and release date. */
public final class ShopEntries {

    /**
     * The private constructor leaves the class as a holder of static code only, so registerAll is
     * always called on the class and no instance exists.
     */
    private ShopEntries() {}

    /** Register the full catalogue into {@link ShopCatalog}, then the used market, then seal the
        legacy catalogue. */
    public static void registerAll() {
        /* CPUs — AMD. */
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_64_3500PLUS.get()), 27_200, LocalDate.of(2005, 4, 4)));
        // Each entry in this group has the same shape: a category, a lambda that calls get() on a
        // ModItems holder and wraps the result in a new one-item ItemStack, a price and a
        // LocalDate. Because get() runs inside the lambda, the holder is read only when the
        // supplier is called, not while registerAll runs. Each call builds a fresh stack, so a
        // caller can change the stack it receives without touching the next one.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_64_X2_3800PLUS.get()), 35_400, LocalDate.of(2005, 5, 31)));
        // This entry shares its date with the ATHLON_64_X2_3800PLUS entry above but costs 58_100
        // against 35_400, about 1.64 times as much. Price and date are set by hand for each entry,
        // and neither is derived from the other.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_64_X2_4400PLUS.get()), 58_100, LocalDate.of(2005, 5, 31)));
        // Registration order is not date order. This entry carries a later date than the
        // ATHLON_64_X2_4400PLUS entry registered just before it, so anything that needs a category
        // in date order must sort on the date field rather than rely on the order of these calls.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_64_X2_4000PLUS.get()), 32_800, LocalDate.of(2006, 5, 1)));
        // The underscores in the price literals are only Java digit separators, so 46_400 is the
        // number 46400 and 1_000_000 is one million.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_64_X2_6000PLUS.get()), 46_400, LocalDate.of(2006, 12, 5)));
        // Prices fall as well as rise across a group. 24_000 here is below the 46_400 of the
        // previous entry, so price cannot be read as a measure of age or position in the list.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_64_X2_6400PLUS_BLACK_EDITION.get()), 24_000, LocalDate.of(2007, 5, 23)));
        // Nothing in registerAll checks whether an item has already been registered. If a holder
        // were repeated, ShopCatalog.register would receive it twice, and the result would rest
        // entirely on how that method treats a repeat.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_PHENOM_X4_9950_BLACK_EDITION.get()), 23_500, LocalDate.of(2008, 3, 5)));
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_II_X2_250.get()), 8_700, LocalDate.of(2009, 6, 1)));
        // PHENOM_II_X4_810, ATHLON_II_X4_630 and PHENOM_II_X4_955 carry the same date. A sort on
        // date alone therefore leaves their relative order to whatever tie-break the consumer
        // applies. Their prices of 17_500, 12_200 and 24_500 do separate them.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_PHENOM_II_X4_810.get()), 17_500, LocalDate.of(2009, 9, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_II_X4_630.get()), 12_200, LocalDate.of(2009, 9, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_PHENOM_II_X4_955.get()), 24_500, LocalDate.of(2009, 9, 1)));
        // PHENOM_II_X3_720 at 14_500 sits between ATHLON_II_X4_630 at 12_200 and PHENOM_II_X4_810
        // at 17_500, although its date is later than both.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_PHENOM_II_X3_720.get()), 14_500, LocalDate.of(2009, 10, 1)));
        // At 7_700 this is the lowest price in CPU_AMD. The highest is FX_9590 at 88_000, about
        // 11.4 times as much.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_ATHLON_II_X2_240E.get()), 7_700, LocalDate.of(2009, 11, 1)));
        // PHENOM_II_X6_1055T and PHENOM_II_X6_1090T_BLACK_EDITION share a date. The second costs
        // 29_500, which is 9_600 more than the 19_900 here.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_PHENOM_II_X6_1055T.get()), 19_900, LocalDate.of(2010, 4, 27)));
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_PHENOM_II_X6_1090T_BLACK_EDITION.get()), 29_500, LocalDate.of(2010, 4, 27)));
        // This entry is registered after the two X6 entries and dated later, yet at 18_500 it is
        // cheaper than both.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_PHENOM_II_X4_965_BLACK_EDITION.get()), 18_500, LocalDate.of(2010, 5, 11)));
        // At 24_900 this entry falls between the 19_900 and 29_500 of the two earlier X6 entries,
        // even though its date is later than either.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_PHENOM_II_X6_1075T.get()), 24_900, LocalDate.of(2010, 9, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_PHENOM_II_X6_1100T_BLACK_EDITION.get()), 26_500, LocalDate.of(2011, 2, 1)));
        // The three FX entries are priced 24_500, 19_500 and 88_000. The last is about 3.6 times
        // the first, so a newer date does not mean a steadily higher price.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_FX_8150.get()), 24_500, LocalDate.of(2011, 10, 12)));
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_FX_8350.get()), 19_500, LocalDate.of(2012, 10, 23)));
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_FX_9590.get()), 88_000, LocalDate.of(2013, 6, 11)));
        // RYZEN_5_1600 is registered before RYZEN_7_1800X, but RYZEN_7_1800X carries the earlier
        // date. This is another case where the order of calls differs from the order of dates.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_RYZEN_5_1600.get()), 21_900, LocalDate.of(2017, 4, 11)));
        // 49_900 here is the same price as RYZEN_9_3900X further down. Equal prices across entries
        // are allowed, and nothing here makes prices unique.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_RYZEN_7_1800X.get()), 49_900, LocalDate.of(2017, 3, 2)));
        // RYZEN_7_2700X at 32_900 is priced 17_000 below RYZEN_7_1800X above it, although it
        // carries a later date.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_RYZEN_7_2700X.get()), 32_900, LocalDate.of(2018, 4, 19)));
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_RYZEN_9_3900X.get()), 49_900, LocalDate.of(2019, 7, 7)));
        // RYZEN_9_3950X at 74_900 is 25_000 more than RYZEN_9_3900X's 49_900.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_RYZEN_9_3950X.get()), 74_900, LocalDate.of(2019, 11, 25)));
        // RYZEN_9_5900X and RYZEN_9_5950X share a date. The gap between them is 79_900 minus
        // 54_900, which is 25_000, the same gap as between the two RYZEN_9_39xx entries.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_RYZEN_9_5900X.get()), 54_900, LocalDate.of(2020, 11, 5)));
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_RYZEN_9_5950X.get()), 79_900, LocalDate.of(2020, 11, 5)));
        // RYZEN_9_7900X and RYZEN_9_7950X carry the same date as the VERTEX_CORE_AM5 board in the
        // consumer mainboard group. The pair's prices of 54_900 and 69_900 differ by 15_000.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_RYZEN_9_7900X.get()), 54_900, LocalDate.of(2022, 9, 27)));
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_RYZEN_9_7950X.get()), 69_900, LocalDate.of(2022, 9, 27)));
        // The last CPU_AMD entry costs 64_900, which is 5_000 less than RYZEN_9_7950X before it.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_AMD,
                () -> new ItemStack(ModItems.AMP_PISTON_RYZEN_9_9950X.get()), 64_900, LocalDate.of(2024, 8, 15)));

        /* CPUs — Intel. */
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_PENTIUM_4_640.get()), 27_300, LocalDate.of(2005, 2, 21)));
        // The CPU_INTEL group repeats the CPU_AMD shape with FLINT_RIDGE holders. Only the
        // category value and holder names differ, so both groups reach ShopCatalog.register in the
        // same way.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_2_DUO_E6600.get()), 31_600, LocalDate.of(2006, 7, 27)));
        // FLINT_RIDGE_CORE_2_DUO_E8400 at 18_300 is priced 13_300 below the
        // FLINT_RIDGE_CORE_2_DUO_E6600 before it.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_2_DUO_E8400.get()), 18_300, LocalDate.of(2008, 1, 20)));
        // This entry is registered after FLINT_RIDGE_CORE_2_DUO_E8400 but carries an earlier date.
        // At 85_100 it is the highest price in CPU_INTEL, about 7.5 times the lowest,
        // FLINT_RIDGE_CORE_I3_530 at 11_300.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_2_QUAD_Q6600.get()), 85_100, LocalDate.of(2007, 1, 7)));
        // The three CORE_2_QUAD entries that start here share a single date. They are priced
        // 22_400, 26_600 and 53_000, so the third is more than twice the second.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_2_QUAD_Q8200.get()), 22_400, LocalDate.of(2008, 8, 10)));
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_2_QUAD_Q9400.get()), 26_600, LocalDate.of(2008, 8, 10)));
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_2_QUAD_Q9650.get()), 53_000, LocalDate.of(2008, 8, 10)));
        // FLINT_RIDGE_CORE_I7_920 carries the same date as the VERTEX_CORE_LGA1366 board
        // registered later in the mainboard group.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_I7_920.get()), 28_400, LocalDate.of(2008, 11, 17)));
        // FLINT_RIDGE_CORE_I5_750 carries the same date as the VERTEX_CORE_LGA1156 board.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_I5_750.get()), 19_600, LocalDate.of(2009, 9, 8)));
        // FLINT_RIDGE_CORE_I3_530 and FLINT_RIDGE_CORE_I5_650 share a date. The 11_300 here is the
        // lowest CPU_INTEL price.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_I3_530.get()), 11_300, LocalDate.of(2010, 1, 7)));
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_I5_650.get()), 17_600, LocalDate.of(2010, 1, 7)));
        // Three entries share one date from here: 18_400, 21_600 and 31_700. The steps between
        // them are 3_200 and 10_100.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_I5_2400.get()), 18_400, LocalDate.of(2011, 1, 9)));
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_I5_2500K.get()), 21_600, LocalDate.of(2011, 1, 9)));
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_I7_2600K.get()), 31_700, LocalDate.of(2011, 1, 9)));
        // FLINT_RIDGE_CORE_I7_2700K at 33_200 is 1_500 above FLINT_RIDGE_CORE_I7_2600K and carries
        // a later date.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_I7_2700K.get()), 33_200, LocalDate.of(2011, 10, 23)));
        // 31_300 here is below the 33_200 of the entry before it, although this entry is dated
        // later.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_I7_3770K.get()), 31_300, LocalDate.of(2012, 4, 29)));
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_I7_4790K.get()), 33_900, LocalDate.of(2014, 6, 1)));
        // FLINT_RIDGE_CORE_I7_6700K carries the same date as the VERTEX_CORE_LGA1151_V1 board.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_I7_6700K.get()), 35_000, LocalDate.of(2015, 8, 5)));
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_I7_8700K.get()), 35_900, LocalDate.of(2017, 10, 5)));
        // FLINT_RIDGE_CORE_I9_9900K carries the same date as the VERTEX_CORE_LGA1151_V2 board.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_I9_9900K.get()), 48_800, LocalDate.of(2018, 10, 19)));
        // At 48_800 this matches FLINT_RIDGE_CORE_I9_9900K exactly. Its date matches the
        // VERTEX_CORE_LGA1200 board.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_I9_10900K.get()), 48_800, LocalDate.of(2020, 5, 20)));
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_I9_11900K.get()), 53_900, LocalDate.of(2021, 3, 30)));
        // FLINT_RIDGE_CORE_I9_12900K carries the same date as the VERTEX_CORE_LGA1700 board and as
        // the first four DDR5 RAM entries.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_I9_12900K.get()), 58_900, LocalDate.of(2021, 11, 4)));
        // Three entries share a date from here. Prices run 31_900, 40_900 and 58_900, with steps
        // of 9_000 and then 18_000.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_I5_13600K.get()), 31_900, LocalDate.of(2022, 10, 20)));
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_I7_13700K.get()), 40_900, LocalDate.of(2022, 10, 20)));
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_I9_13900K.get()), 58_900, LocalDate.of(2022, 10, 20)));
        // At 68_900 this is 10_000 above FLINT_RIDGE_CORE_I9_13900K.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_I9_13900KS.get()), 68_900, LocalDate.of(2023, 1, 3)));
        // FLINT_RIDGE_CORE_I7_14700K repeats the 40_900 of FLINT_RIDGE_CORE_I7_13700K, and
        // FLINT_RIDGE_CORE_I9_14900KS below repeats the 68_900 of FLINT_RIDGE_CORE_I9_13900KS.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_I7_14700K.get()), 40_900, LocalDate.of(2023, 10, 17)));
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_I9_14900KS.get()), 68_900, LocalDate.of(2024, 3, 14)));
        // FLINT_RIDGE_CORE_ULTRA_9_285K carries the same date as the VERTEX_CORE_LGA1851 board and
        // closes the CPU_INTEL group.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_INTEL,
                () -> new ItemStack(ModItems.FLINT_RIDGE_CORE_ULTRA_9_285K.get()), 58_900, LocalDate.of(2024, 10, 24)));

        /* GPUs — NVIDIA. */
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_8800_GTX.get()), 59_900, LocalDate.of(2006, 11, 8)));
        // INVIDIA_VTX_8800_GT at 24_900 is less than half the 59_900 of INVIDIA_VTX_8800_GTX
        // before it.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_8800_GT.get()), 24_900, LocalDate.of(2007, 10, 29)));
        // INVIDIA_VTX_GTX_280 is registered first of the GTX_2xx entries. INVIDIA_VTX_GTX_260, two
        // calls later, carries a date between those of GTX_280 and GTX_285 while sitting after
        // both in the order of calls.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_GTX_280.get()), 64_900, LocalDate.of(2008, 6, 16)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_GTX_285.get()), 39_900, LocalDate.of(2009, 1, 15)));
        // INVIDIA_VTX_GTX_260 has the same 39_900 price as INVIDIA_VTX_GTX_285 before it.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_GTX_260.get()), 39_900, LocalDate.of(2008, 6, 17)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_GTX_295.get()), 49_900, LocalDate.of(2009, 1, 8)));
        // At 14_900 this is the lowest GPU_NVIDIA price. The highest is INVIDIA_VTX_RTX_5090 at
        // 199_900, about 13.4 times as much.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_GTS_250.get()), 14_900, LocalDate.of(2009, 3, 3)));
        // INVIDIA_VTX_GTX_480 and INVIDIA_VTX_GTX_470 share a date and are 15_000 apart.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_GTX_480.get()), 49_900, LocalDate.of(2010, 3, 26)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_GTX_470.get()), 34_900, LocalDate.of(2010, 3, 26)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_GTX_460.get()), 22_900, LocalDate.of(2010, 7, 12)));
        // INVIDIA_VTX_GTX_580 repeats the 49_900 of INVIDIA_VTX_GTX_480. INVIDIA_VTX_GTX_570 below
        // repeats the 34_900 of INVIDIA_VTX_GTX_470, which gives two pairs with matching prices.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_GTX_580.get()), 49_900, LocalDate.of(2010, 11, 9)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_GTX_570.get()), 34_900, LocalDate.of(2010, 12, 7)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_GTX_560_TI.get()), 24_900, LocalDate.of(2011, 1, 25)));
        // INVIDIA_VTX_GTX_680 at 49_900 and INVIDIA_VTX_GTX_670 at 39_900 differ by 10_000.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_GTX_680.get()), 49_900, LocalDate.of(2012, 3, 22)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_GTX_670.get()), 39_900, LocalDate.of(2012, 5, 10)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_GTX_780.get()), 64_900, LocalDate.of(2013, 5, 23)));
        // INVIDIA_VTX_GTX_780_TI is registered before INVIDIA_VTX_GTX_770 and INVIDIA_VTX_GTX_760,
        // both of which carry earlier dates.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_GTX_780_TI.get()), 69_900, LocalDate.of(2013, 11, 7)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_GTX_770.get()), 39_900, LocalDate.of(2013, 5, 30)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_GTX_760.get()), 24_900, LocalDate.of(2013, 6, 25)));
        // INVIDIA_VTX_GTX_980_TI is registered ahead of INVIDIA_VTX_GTX_970 and
        // INVIDIA_VTX_GTX_980, which share a date earlier than its own.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_GTX_980_TI.get()), 64_900, LocalDate.of(2015, 6, 2)));
        // INVIDIA_VTX_GTX_970 and INVIDIA_VTX_GTX_980 share a date. They are priced 32_900 and
        // 54_900, a gap of 22_000.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_GTX_970.get()), 32_900, LocalDate.of(2014, 9, 18)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_GTX_980.get()), 54_900, LocalDate.of(2014, 9, 18)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_GTX_960.get()), 19_900, LocalDate.of(2015, 1, 22)));
        // INVIDIA_VTX_GTX_1080_TI is registered before INVIDIA_VTX_GTX_1080 but carries a later
        // date. It is priced 10_000 higher.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_GTX_1080_TI.get()), 69_900, LocalDate.of(2017, 3, 10)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_GTX_1080.get()), 59_900, LocalDate.of(2016, 5, 27)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_GTX_1070.get()), 37_900, LocalDate.of(2016, 6, 10)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_GTX_1060_6GB.get()), 24_900, LocalDate.of(2016, 7, 19)));
        // At 99_900 INVIDIA_VTX_RTX_2080_TI is registered ahead of INVIDIA_VTX_RTX_2080, which
        // carries an earlier date and costs 30_000 less.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_RTX_2080_TI.get()), 99_900, LocalDate.of(2018, 9, 27)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_RTX_2080.get()), 69_900, LocalDate.of(2018, 9, 20)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_RTX_2070.get()), 49_900, LocalDate.of(2018, 10, 17)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_RTX_2060.get()), 34_900, LocalDate.of(2019, 1, 15)));
        // INVIDIA_VTX_RTX_3090 at 149_900 is about 2.14 times INVIDIA_VTX_RTX_3080's 69_900. It is
        // registered first even though the RTX_3080 entry carries the earlier date.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_RTX_3090.get()), 149_900, LocalDate.of(2020, 9, 24)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_RTX_3080.get()), 69_900, LocalDate.of(2020, 9, 17)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_RTX_3070.get()), 49_900, LocalDate.of(2020, 10, 29)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_RTX_3060.get()), 32_900, LocalDate.of(2021, 2, 25)));
        // INVIDIA_VTX_RTX_4090 at 159_900 is 40_000 above INVIDIA_VTX_RTX_4080 at 119_900. Unlike
        // the RTX_30xx pair, these two are registered in date order.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_RTX_4090.get()), 159_900, LocalDate.of(2022, 10, 12)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_RTX_4080.get()), 119_900, LocalDate.of(2022, 11, 16)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_RTX_4070.get()), 59_900, LocalDate.of(2023, 4, 13)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_RTX_4060.get()), 29_900, LocalDate.of(2023, 6, 29)));
        // INVIDIA_VTX_RTX_5090 and INVIDIA_VTX_RTX_5080 share a date. 199_900 is almost exactly
        // twice 99_900.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_RTX_5090.get()), 199_900, LocalDate.of(2025, 1, 30)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_RTX_5080.get()), 99_900, LocalDate.of(2025, 1, 30)));
        // INVIDIA_VTX_RTX_5070_TI at 74_900 and INVIDIA_VTX_RTX_5070 at 54_900 close GPU_NVIDIA
        // with a 20_000 gap.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_RTX_5070_TI.get()), 74_900, LocalDate.of(2025, 2, 20)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_NVIDIA,
                () -> new ItemStack(ModItems.INVIDIA_VTX_RTX_5070.get()), 54_900, LocalDate.of(2025, 3, 5)));

        /* GPUs — AMD. */
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_HD_2900_XT.get()), 39_900, LocalDate.of(2007, 5, 14)));
        // AMP_MERIDIAN_HD_3870 and AMP_MERIDIAN_HD_3850 share a date and are 4_000 apart. Like
        // several GPU_AMD pairs below, they are registered as a same-date pair.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_HD_3870.get()), 21_900, LocalDate.of(2007, 11, 15)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_HD_3850.get()), 17_900, LocalDate.of(2007, 11, 15)));
        // AMP_MERIDIAN_HD_4870 and AMP_MERIDIAN_HD_4850 form another same-date pair, priced 29_900
        // and 19_900.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_HD_4870.get()), 29_900, LocalDate.of(2008, 6, 25)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_HD_4850.get()), 19_900, LocalDate.of(2008, 6, 25)));
        // AMP_MERIDIAN_HD_4670 and AMP_MERIDIAN_HD_4350 share a date. The 4_900 of the second is
        // the lowest GPU_AMD price, and the highest is 99_900, about 20.4 times as much.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_HD_4670.get()), 7_900, LocalDate.of(2008, 9, 10)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_HD_4350.get()), 4_900, LocalDate.of(2008, 9, 10)));
        // AMP_MERIDIAN_HD_5870, AMP_MERIDIAN_HD_5850 and AMP_MERIDIAN_HD_5770 each carry a
        // different date and step down in price: 37_900, 25_900 and 15_900.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_HD_5870.get()), 37_900, LocalDate.of(2009, 9, 22)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_HD_5850.get()), 25_900, LocalDate.of(2009, 9, 30)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_HD_5770.get()), 15_900, LocalDate.of(2009, 10, 13)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_HD_5670.get()), 9_900, LocalDate.of(2010, 1, 14)));
        // AMP_MERIDIAN_HD_6970 and AMP_MERIDIAN_HD_6950 share a date. AMP_MERIDIAN_HD_6870,
        // registered after them, carries an earlier one.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_HD_6970.get()), 36_900, LocalDate.of(2010, 12, 15)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_HD_6950.get()), 29_900, LocalDate.of(2010, 12, 15)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_HD_6870.get()), 23_900, LocalDate.of(2010, 10, 22)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_HD_6670.get()), 9_900, LocalDate.of(2011, 4, 19)));
        // AMP_MERIDIAN_HD_7970 at 54_900 is 10_000 above AMP_MERIDIAN_HD_7950.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_HD_7970.get()), 54_900, LocalDate.of(2012, 1, 9)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_HD_7950.get()), 44_900, LocalDate.of(2012, 1, 31)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_HD_7870.get()), 34_900, LocalDate.of(2012, 3, 5)));
        // AMP_MERIDIAN_HD_7770 is registered after AMP_MERIDIAN_HD_7870 but carries an earlier
        // date.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_HD_7770.get()), 15_900, LocalDate.of(2012, 2, 15)));
        // AMP_MERIDIAN_R9_290X is registered first, yet AMP_MERIDIAN_R9_280X and
        // AMP_MERIDIAN_R9_270X after it share a date earlier than its own.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_R9_290X.get()), 54_900, LocalDate.of(2013, 10, 24)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_R9_280X.get()), 29_900, LocalDate.of(2013, 10, 8)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_R9_270X.get()), 19_900, LocalDate.of(2013, 10, 8)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_R9_390X.get()), 42_900, LocalDate.of(2015, 6, 18)));
        // AMP_MERIDIAN_FURY_X at 64_900 is the highest price in the GPU_AMD entries up to this
        // point.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_FURY_X.get()), 64_900, LocalDate.of(2015, 6, 24)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_R9_380X.get()), 22_900, LocalDate.of(2015, 11, 19)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_RX_480.get()), 23_900, LocalDate.of(2016, 6, 29)));
        // AMP_MERIDIAN_RX_580 and AMP_MERIDIAN_RX_570 share a date. AMP_MERIDIAN_RX_580 at 22_900
        // is 1_000 below AMP_MERIDIAN_RX_480 before it.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_RX_580.get()), 22_900, LocalDate.of(2017, 4, 18)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_RX_570.get()), 16_900, LocalDate.of(2017, 4, 18)));
        // AMP_MERIDIAN_VEGA_64 at 49_900 is 10_000 above AMP_MERIDIAN_VEGA_56.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_VEGA_64.get()), 49_900, LocalDate.of(2017, 8, 14)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_VEGA_56.get()), 39_900, LocalDate.of(2017, 8, 28)));
        // AMP_MERIDIAN_RX_5700_XT and AMP_MERIDIAN_RX_5700 carry the same date as the
        // AMP_PISTON_RYZEN_9_3900X CPU entry.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_RX_5700_XT.get()), 39_900, LocalDate.of(2019, 7, 7)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_RX_5700.get()), 34_900, LocalDate.of(2019, 7, 7)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_RX_5600_XT.get()), 27_900, LocalDate.of(2020, 1, 21)));
        // AMP_MERIDIAN_RX_6900_XT is registered before AMP_MERIDIAN_RX_6800_XT and
        // AMP_MERIDIAN_RX_6800, which share a date earlier than its own.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_RX_6900_XT.get()), 99_900, LocalDate.of(2020, 12, 8)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_RX_6800_XT.get()), 64_900, LocalDate.of(2020, 11, 18)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_RX_6800.get()), 57_900, LocalDate.of(2020, 11, 18)));
        // AMP_MERIDIAN_RX_7900_XTX and AMP_MERIDIAN_RX_7900_XT share a date. The 99_900 here
        // equals AMP_MERIDIAN_RX_6900_XT, which gives GPU_AMD two entries tied at its top price.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_RX_7900_XTX.get()), 99_900, LocalDate.of(2022, 12, 13)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_RX_7900_XT.get()), 89_900, LocalDate.of(2022, 12, 13)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_RX_7800_XT.get()), 49_900, LocalDate.of(2023, 9, 6)));
        // AMP_MERIDIAN_RX_7600 is registered after AMP_MERIDIAN_RX_7800_XT but carries an earlier
        // date.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_RX_7600.get()), 26_900, LocalDate.of(2023, 5, 25)));
        // AMP_MERIDIAN_RX_9070_XT and AMP_MERIDIAN_RX_9070 share a date and are 5_000 apart.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_RX_9070_XT.get()), 59_900, LocalDate.of(2025, 3, 6)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_RX_9070.get()), 54_900, LocalDate.of(2025, 3, 6)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_AMD,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_RX_9060_XT.get()), 34_900, LocalDate.of(2025, 6, 5)));

        /* Datacenter GPUs. */
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_DATACENTER,
                () -> new ItemStack(ModItems.INVIDIA_TENSOR_K20X.get()), 450_000, LocalDate.of(2012, 11, 12)));
        // GPU_DATACENTER prices are far above the consumer groups. The INVIDIA_TENSOR entries run
        // from 450_000 to 3_500_000. The last of those is the largest price in registerAll and
        // still far below the int maximum of 2_147_483_647.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_DATACENTER,
                () -> new ItemStack(ModItems.INVIDIA_TENSOR_K80.get()), 500_000, LocalDate.of(2014, 11, 17)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_DATACENTER,
                () -> new ItemStack(ModItems.INVIDIA_TENSOR_P100.get()), 569_900, LocalDate.of(2016, 6, 20)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_DATACENTER,
                () -> new ItemStack(ModItems.INVIDIA_TENSOR_V100.get()), 899_900, LocalDate.of(2017, 6, 21)));
        // INVIDIA_TENSOR_A100 at 1_000_000 is the first price here to reach seven digits.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_DATACENTER,
                () -> new ItemStack(ModItems.INVIDIA_TENSOR_A100.get()), 1_000_000, LocalDate.of(2020, 6, 22)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_DATACENTER,
                () -> new ItemStack(ModItems.INVIDIA_TENSOR_H100.get()), 2_500_000, LocalDate.of(2022, 9, 20)));
        // INVIDIA_TENSOR_B200 at 3_500_000 is 1.4 times INVIDIA_TENSOR_H100's 2_500_000.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_DATACENTER,
                () -> new ItemStack(ModItems.INVIDIA_TENSOR_B200.get()), 3_500_000, LocalDate.of(2024, 11, 1)));
        // The AMP_IMPULSE entries follow every INVIDIA_TENSOR entry in the same category. Within a
        // category, registration is grouped by holder prefix rather than by date. AMP_IMPULSE_MI25
        // repeats INVIDIA_TENSOR_K20X's 450_000.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_DATACENTER,
                () -> new ItemStack(ModItems.AMP_IMPULSE_MI25.get()), 450_000, LocalDate.of(2017, 6, 27)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_DATACENTER,
                () -> new ItemStack(ModItems.AMP_IMPULSE_MI100.get()), 640_000, LocalDate.of(2020, 11, 16)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_DATACENTER,
                () -> new ItemStack(ModItems.AMP_IMPULSE_MI250X.get()), 1_200_000, LocalDate.of(2021, 11, 8)));
        // AMP_IMPULSE_MI300X at 1_500_000 is 1_000_000 below INVIDIA_TENSOR_H100, although it
        // carries a later date.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_DATACENTER,
                () -> new ItemStack(ModItems.AMP_IMPULSE_MI300X.get()), 1_500_000, LocalDate.of(2023, 12, 6)));

        /* RAM — paired modules of two brands per size. */
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.KINGSLEY_DDR1_256.get()), 2_500, LocalDate.of(2003, 1, 1)));
        // Each RAM size is registered as a KINGSLEY entry followed by a GFORCE entry on the same
        // date. The GFORCE price is about 1.25 times its partner's. Here 3_200 against 2_500 gives
        // 1.28, and most later pairs round to between 1.24 and 1.27.
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.GFORCE_DDR1_256.get()), 3_200, LocalDate.of(2003, 1, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.KINGSLEY_DDR1_512.get()), 5_500, LocalDate.of(2003, 6, 1)));
        // 7_000 against 5_500 is a ratio of about 1.27 for this pair.
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.GFORCE_DDR1_512.get()), 7_000, LocalDate.of(2003, 6, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.KINGSLEY_DDR1_1024.get()), 15_000, LocalDate.of(2004, 1, 1)));
        // 19_000 against 15_000 gives about 1.27.
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.GFORCE_DDR1_1024.get()), 19_000, LocalDate.of(2004, 1, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.KINGSLEY_DDR2_1.get()), 25_000, LocalDate.of(2004, 6, 1)));
        // 31_200 against 25_000 gives 1.248.
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.GFORCE_DDR2_1.get()), 31_200, LocalDate.of(2004, 6, 1)));
        // KINGSLEY_DDR2_2 at 20_000 is below KINGSLEY_DDR2_1 at 25_000. Within RAM, price does not
        // climb steadily from entry to entry.
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.KINGSLEY_DDR2_2.get()), 20_000, LocalDate.of(2006, 1, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.GFORCE_DDR2_2.get()), 25_000, LocalDate.of(2006, 1, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.KINGSLEY_DDR2_4.get()), 8_000, LocalDate.of(2008, 7, 1)));
        // 10_000 against 8_000 is exactly 1.25. KINGSLEY_DDR2_4 at 8_000 is the cheapest DDR2
        // entry.
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.GFORCE_DDR2_4.get()), 10_000, LocalDate.of(2008, 7, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.KINGSLEY_DDR2_8.get()), 20_000, LocalDate.of(2008, 10, 1)));
        // 25_000 against 20_000 is again exactly 1.25.
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.GFORCE_DDR2_8.get()), 25_000, LocalDate.of(2008, 10, 1)));
        // The KINGSLEY_DDR3_4 pair carries an earlier date than the KINGSLEY_DDR2_8 pair
        // registered just before it.
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.KINGSLEY_DDR3_4.get()), 30_000, LocalDate.of(2008, 6, 3)));
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.GFORCE_DDR3_4.get()), 37_500, LocalDate.of(2008, 6, 3)));
        // KINGSLEY_DDR3_8 at 20_000 is below KINGSLEY_DDR3_4 at 30_000.
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.KINGSLEY_DDR3_8.get()), 20_000, LocalDate.of(2009, 12, 7)));
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.GFORCE_DDR3_8.get()), 25_000, LocalDate.of(2009, 12, 7)));
        // The KINGSLEY_DDR3_16 pair is registered before the KINGSLEY_DDR3_32 pair, which carries
        // an earlier date. 11_200 against 9_000 gives about 1.244.
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.KINGSLEY_DDR3_16.get()), 9_000, LocalDate.of(2012, 4, 23)));
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.GFORCE_DDR3_16.get()), 11_200, LocalDate.of(2012, 4, 23)));
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.KINGSLEY_DDR3_32.get()), 40_000, LocalDate.of(2011, 10, 1)));
        // 50_000 against 40_000 gives exactly 1.25.
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.GFORCE_DDR3_32.get()), 50_000, LocalDate.of(2011, 10, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.KINGSLEY_DDR4_8.get()), 7_000, LocalDate.of(2015, 7, 29)));
        // 8_700 against 7_000 gives about 1.243. These DDR4 pairs each carry a distinct date and
        // rise in price from here.
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.GFORCE_DDR4_8.get()), 8_700, LocalDate.of(2015, 7, 29)));
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.KINGSLEY_DDR4_16.get()), 12_000, LocalDate.of(2015, 9, 17)));
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.GFORCE_DDR4_16.get()), 15_000, LocalDate.of(2015, 9, 17)));
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.KINGSLEY_DDR4_32.get()), 22_000, LocalDate.of(2015, 11, 1)));
        // 27_500 against 22_000 gives exactly 1.25.
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.GFORCE_DDR4_32.get()), 27_500, LocalDate.of(2015, 11, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.KINGSLEY_DDR4_64.get()), 45_000, LocalDate.of(2015, 12, 22)));
        // 56_200 against 45_000 gives about 1.249. The same two prices appear again for the
        // KINGSLEY_DDR5_64 pair.
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.GFORCE_DDR4_64.get()), 56_200, LocalDate.of(2015, 12, 22)));
        // The four DDR5 entries from KINGSLEY_DDR5_16 through GFORCE_DDR5_32 share one date, the
        // same as FLINT_RIDGE_CORE_I9_12900K and the VERTEX_CORE_LGA1700 board.
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.KINGSLEY_DDR5_16.get()), 15_000, LocalDate.of(2021, 11, 4)));
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.GFORCE_DDR5_16.get()), 18_700, LocalDate.of(2021, 11, 4)));
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.KINGSLEY_DDR5_32.get()), 28_000, LocalDate.of(2021, 11, 4)));
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.GFORCE_DDR5_32.get()), 35_000, LocalDate.of(2021, 11, 4)));
        // KINGSLEY_DDR5_64 and GFORCE_DDR5_64 reuse exactly the 45_000 and 56_200 prices of the
        // DDR4_64 pair.
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.KINGSLEY_DDR5_64.get()), 45_000, LocalDate.of(2022, 6, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.GFORCE_DDR5_64.get()), 56_200, LocalDate.of(2022, 6, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.KINGSLEY_DDR5_128.get()), 80_000, LocalDate.of(2023, 1, 1)));
        // GFORCE_DDR5_128 at 100_000 is the highest RAM price, 40 times the lowest,
        // KINGSLEY_DDR1_256 at 2_500. 100_000 against 80_000 gives exactly 1.25.
        ShopCatalog.register(new ShopEntry(ShopCategory.RAM,
                () -> new ItemStack(ModItems.GFORCE_DDR5_128.get()), 100_000, LocalDate.of(2023, 1, 1)));

        /* Mining GPUs. */
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_MINING,
                () -> new ItemStack(ModItems.INVIDIA_MX_P106.get()), 20_000, LocalDate.of(2017, 6, 19)));
        // INVIDIA_MX_P106 and INVIDIA_MX_P104 share a date. 35_000 is 1.75 times 20_000.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_MINING,
                () -> new ItemStack(ModItems.INVIDIA_MX_P104.get()), 35_000, LocalDate.of(2017, 6, 19)));
        // AMP_MERIDIAN_RX_560_MINING and AMP_MERIDIAN_RX_470_MINING share a date. They sit in
        // GPU_MINING because of the category passed here, not because of their holder prefix,
        // which they share with the GPU_AMD entries.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_MINING,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_RX_560_MINING.get()), 21_800, LocalDate.of(2017, 7, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_MINING,
                () -> new ItemStack(ModItems.AMP_MERIDIAN_RX_470_MINING.get()), 31_900, LocalDate.of(2017, 7, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_MINING,
                () -> new ItemStack(ModItems.INVIDIA_MX_P102.get()), 49_900, LocalDate.of(2018, 3, 1)));
        // 72_384 is the only price in this group that is not rounded to a multiple of 100. Prices
        // are taken as written, with no rounding applied here.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_MINING,
                () -> new ItemStack(ModItems.INVIDIA_CMX_30.get()), 72_384, LocalDate.of(2021, 3, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_MINING,
                () -> new ItemStack(ModItems.INVIDIA_CMX_40.get()), 99_900, LocalDate.of(2021, 3, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_MINING,
                () -> new ItemStack(ModItems.INVIDIA_CMX_50.get()), 124_900, LocalDate.of(2021, 4, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_MINING,
                () -> new ItemStack(ModItems.INVIDIA_CMX_90.get()), 239_900, LocalDate.of(2021, 4, 1)));
        // INVIDIA_CMX_170 at 443_500 is the highest GPU_MINING price, about 22.2 times
        // INVIDIA_MX_P106's 20_000.
        ShopCatalog.register(new ShopEntry(ShopCategory.GPU_MINING,
                () -> new ItemStack(ModItems.INVIDIA_CMX_170.get()), 443_500, LocalDate.of(2022, 2, 1)));

        /* PSUs — consumer lines, then server units. */
        ShopCatalog.register(new ShopEntry(ShopCategory.PSU,
                () -> new ItemStack(ModItems.SEASTONE_BRONZE_550.get()), 4_500, LocalDate.of(2008, 1, 1)));
        // The PSU entries come in dated blocks. Within a block, each CORSAIRE entry is priced
        // above the SEASTONE entry registered just before it. Here 5_400 against 4_500 is 20
        // percent above, and across all pairs the margin runs from about 12.9 to 25 percent.
        ShopCatalog.register(new ShopEntry(ShopCategory.PSU,
                () -> new ItemStack(ModItems.CORSAIRE_BRONZE_650.get()), 5_400, LocalDate.of(2008, 1, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.PSU,
                () -> new ItemStack(ModItems.SEASTONE_GOLD_650.get()), 5_900, LocalDate.of(2008, 1, 1)));
        // This block's four entries share one date. CORSAIRE_GOLD_750 at 6_800 is about 15 percent
        // above SEASTONE_GOLD_650's 5_900.
        ShopCatalog.register(new ShopEntry(ShopCategory.PSU,
                () -> new ItemStack(ModItems.CORSAIRE_GOLD_750.get()), 6_800, LocalDate.of(2008, 1, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.PSU,
                () -> new ItemStack(ModItems.SEASTONE_PLATINUM_750.get()), 7_400, LocalDate.of(2009, 10, 1)));
        // 8_400 against 7_400 is about 13.5 percent above.
        ShopCatalog.register(new ShopEntry(ShopCategory.PSU,
                () -> new ItemStack(ModItems.CORSAIRE_PLATINUM_850.get()), 8_400, LocalDate.of(2009, 10, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.PSU,
                () -> new ItemStack(ModItems.SEASTONE_TITANIUM_850.get()), 9_100, LocalDate.of(2012, 2, 1)));
        // 10_700 against 9_100 is about 17.6 percent above.
        ShopCatalog.register(new ShopEntry(ShopCategory.PSU,
                () -> new ItemStack(ModItems.CORSAIRE_TITANIUM_1000.get()), 10_700, LocalDate.of(2012, 2, 1)));
        // SEASTONE_BRONZE_650 at 7_500 opens a second four-entry block on a later shared date. It
        // is priced above the SEASTONE_GOLD_650 entry of the first block.
        ShopCatalog.register(new ShopEntry(ShopCategory.PSU,
                () -> new ItemStack(ModItems.SEASTONE_BRONZE_650.get()), 7_500, LocalDate.of(2014, 1, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.PSU,
                () -> new ItemStack(ModItems.CORSAIRE_BRONZE_750.get()), 8_700, LocalDate.of(2014, 1, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.PSU,
                () -> new ItemStack(ModItems.SEASTONE_GOLD_750.get()), 9_300, LocalDate.of(2014, 1, 1)));
        // CORSAIRE_GOLD_850 at 10_500 against SEASTONE_GOLD_750 at 9_300 is the smallest margin
        // among the pairs, about 12.9 percent.
        ShopCatalog.register(new ShopEntry(ShopCategory.PSU,
                () -> new ItemStack(ModItems.CORSAIRE_GOLD_850.get()), 10_500, LocalDate.of(2014, 1, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.PSU,
                () -> new ItemStack(ModItems.SEASTONE_PLATINUM_850.get()), 11_200, LocalDate.of(2016, 1, 1)));
        // 13_200 against 11_200 is about 17.9 percent above.
        ShopCatalog.register(new ShopEntry(ShopCategory.PSU,
                () -> new ItemStack(ModItems.CORSAIRE_PLATINUM_1000.get()), 13_200, LocalDate.of(2016, 1, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.PSU,
                () -> new ItemStack(ModItems.SEASTONE_TITANIUM_1000.get()), 14_000, LocalDate.of(2017, 1, 1)));
        // 16_800 against 14_000 is exactly 20 percent above.
        ShopCatalog.register(new ShopEntry(ShopCategory.PSU,
                () -> new ItemStack(ModItems.CORSAIRE_TITANIUM_1200.get()), 16_800, LocalDate.of(2017, 1, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.PSU,
                () -> new ItemStack(ModItems.SEASTONE_GOLD_850.get()), 12_600, LocalDate.of(2019, 1, 1)));
        // 14_900 against 12_600 is about 18.3 percent above.
        ShopCatalog.register(new ShopEntry(ShopCategory.PSU,
                () -> new ItemStack(ModItems.CORSAIRE_GOLD_1000.get()), 14_900, LocalDate.of(2019, 1, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.PSU,
                () -> new ItemStack(ModItems.SEASTONE_PLATINUM_1000.get()), 15_700, LocalDate.of(2020, 1, 1)));
        // 18_800 against 15_700 is about 19.7 percent above.
        ShopCatalog.register(new ShopEntry(ShopCategory.PSU,
                () -> new ItemStack(ModItems.CORSAIRE_PLATINUM_1200.get()), 18_800, LocalDate.of(2020, 1, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.PSU,
                () -> new ItemStack(ModItems.SEASTONE_TITANIUM_1200.get()), 19_800, LocalDate.of(2022, 1, 1)));
        // 24_800 against 19_800 is about 25.3 percent above, the widest margin among the pairs.
        ShopCatalog.register(new ShopEntry(ShopCategory.PSU,
                () -> new ItemStack(ModItems.CORSAIRE_TITANIUM_1500.get()), 24_800, LocalDate.of(2022, 1, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.PSU,
                () -> new ItemStack(ModItems.SEASTONE_TITANIUM_1600.get()), 27_700, LocalDate.of(2025, 1, 1)));
        // CORSAIRE_TITANIUM_2000 at 34_600 is the highest PSU price, about 24.9 percent above
        // SEASTONE_TITANIUM_1600.
        ShopCatalog.register(new ShopEntry(ShopCategory.PSU,
                () -> new ItemStack(ModItems.CORSAIRE_TITANIUM_2000.get()), 34_600, LocalDate.of(2025, 1, 1)));
        // The RAILFORGE_SERVER entries share category PSU with the consumer entries but are
        // registered after all of them. At 4_000, RAILFORGE_SERVER_750 is the lowest PSU price.
        ShopCatalog.register(new ShopEntry(ShopCategory.PSU,
                () -> new ItemStack(ModItems.RAILFORGE_SERVER_750.get()), 4_000, LocalDate.of(2011, 1, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.PSU,
                () -> new ItemStack(ModItems.RAILFORGE_SERVER_1200.get()), 7_500, LocalDate.of(2011, 1, 1)));
        // RAILFORGE_SERVER_2400 at 17_500 is 2.33 times RAILFORGE_SERVER_1200's 7_500.
        ShopCatalog.register(new ShopEntry(ShopCategory.PSU,
                () -> new ItemStack(ModItems.RAILFORGE_SERVER_2400.get()), 17_500, LocalDate.of(2014, 1, 1)));

        /* Consumer mainboards. */
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD,
                () -> new ItemStack(ModItems.VERTEX_CORE.get()), 6_000, LocalDate.of(2004, 11, 1)));
        // VERTEX_CORE_AM2 at 5_100 is cheaper than VERTEX_CORE at 6_000 before it. Board prices
        // move independently of the order of calls, as CPU prices do.
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD,
                () -> new ItemStack(ModItems.VERTEX_CORE_AM2.get()), 5_100, LocalDate.of(2006, 6, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD,
                () -> new ItemStack(ModItems.VERTEX_CORE_AM2_PLUS.get()), 6_900, LocalDate.of(2008, 3, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD,
                () -> new ItemStack(ModItems.VERTEX_CORE_AM3.get()), 6_600, LocalDate.of(2009, 3, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD,
                () -> new ItemStack(ModItems.VERTEX_CORE_AM3_PLUS.get()), 6_900, LocalDate.of(2011, 6, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD,
                () -> new ItemStack(ModItems.VERTEX_CORE_AM4.get()), 7_200, LocalDate.of(2017, 3, 1)));
        // VERTEX_CORE_AM5 shares its date with the AMP_PISTON_RYZEN_9_7900X and
        // AMP_PISTON_RYZEN_9_7950X entries. At 21_000 it is the highest price among these consumer
        // boards.
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD,
                () -> new ItemStack(ModItems.VERTEX_CORE_AM5.get()), 21_000, LocalDate.of(2022, 9, 27)));
        // The VERTEX_CORE_LGA boards follow every other VERTEX_CORE board. Registration again
        // groups by name rather than by date.
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD,
                () -> new ItemStack(ModItems.VERTEX_CORE_LGA775.get()), 6_600, LocalDate.of(2006, 6, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD,
                () -> new ItemStack(ModItems.VERTEX_CORE_LGA1366.get()), 9_900, LocalDate.of(2008, 11, 17)));
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD,
                () -> new ItemStack(ModItems.VERTEX_CORE_LGA1156.get()), 6_000, LocalDate.of(2009, 9, 8)));
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD,
                () -> new ItemStack(ModItems.VERTEX_CORE_LGA1155.get()), 5_700, LocalDate.of(2011, 5, 1)));
        // VERTEX_CORE_LGA1150 at 4_500 is the lowest MAINBOARD price anywhere in registerAll.
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD,
                () -> new ItemStack(ModItems.VERTEX_CORE_LGA1150.get()), 4_500, LocalDate.of(2014, 5, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD,
                () -> new ItemStack(ModItems.VERTEX_CORE_LGA1151_V1.get()), 5_100, LocalDate.of(2015, 8, 5)));
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD,
                () -> new ItemStack(ModItems.VERTEX_CORE_LGA1151_V2.get()), 6_600, LocalDate.of(2018, 10, 19)));
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD,
                () -> new ItemStack(ModItems.VERTEX_CORE_LGA1200.get()), 9_000, LocalDate.of(2020, 5, 20)));
        // VERTEX_CORE_LGA1700 and VERTEX_CORE_LGA1851 are both priced 15_000 and carry different
        // dates.
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD,
                () -> new ItemStack(ModItems.VERTEX_CORE_LGA1700.get()), 15_000, LocalDate.of(2021, 11, 4)));
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD,
                () -> new ItemStack(ModItems.VERTEX_CORE_LGA1851.get()), 15_000, LocalDate.of(2024, 10, 24)));
        // VERTEX_DUAL is registered in the consumer group and carries a date earlier than every
        // CPU_SERVER entry. None of the server processors registered below shares its date.
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD,
                () -> new ItemStack(ModItems.VERTEX_DUAL.get()), 12_300, LocalDate.of(2005, 3, 1)));

        /* Server CPUs, then the matching dual-socket boards. */
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_SERVER,
                () -> new ItemStack(ModItems.AMP_THREADWHIP_OPTERON_275.get()), 129_900, LocalDate.of(2005, 5, 1)));
        // FLINT_FORGE_XEON_5160 shares its date with the VERTEX_DUAL_LGA771 board registered after
        // the CPU_SERVER entries. Each of the eleven VERTEX_DUAL_* boards in that run shares its
        // date with exactly one processor in this group.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_SERVER,
                () -> new ItemStack(ModItems.FLINT_FORGE_XEON_5160.get()), 85_100, LocalDate.of(2006, 6, 26)));
        // AMP_THREADWHIP_OPTERON_2350 at 38_900 is the lowest CPU_SERVER price, less than a third
        // of AMP_THREADWHIP_OPTERON_275's 129_900 above.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_SERVER,
                () -> new ItemStack(ModItems.AMP_THREADWHIP_OPTERON_2350.get()), 38_900, LocalDate.of(2007, 9, 10)));
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_SERVER,
                () -> new ItemStack(ModItems.FLINT_FORGE_XEON_X5570.get()), 138_600, LocalDate.of(2009, 3, 30)));
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_SERVER,
                () -> new ItemStack(ModItems.AMP_THREADWHIP_OPTERON_6272.get()), 52_300, LocalDate.of(2011, 11, 14)));
        // FLINT_FORGE_XEON_E5_2690 at 205_700 is the first CPU_SERVER price above 200_000.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_SERVER,
                () -> new ItemStack(ModItems.FLINT_FORGE_XEON_E5_2690.get()), 205_700, LocalDate.of(2012, 3, 6)));
        // FLINT_FORGE_XEON_E5_2699_V4 at 411_500 is almost exactly twice
        // FLINT_FORGE_XEON_E5_2690's 205_700.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_SERVER,
                () -> new ItemStack(ModItems.FLINT_FORGE_XEON_E5_2699_V4.get()), 411_500, LocalDate.of(2016, 3, 31)));
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_SERVER,
                () -> new ItemStack(ModItems.AMP_THREADWHIP_EPYC_7601.get()), 420_000, LocalDate.of(2017, 6, 29)));
        // FLINT_FORGE_XEON_PLATINUM_8180 at 1_000_900 is above FLINT_FORGE_XEON_PLATINUM_8380 at
        // 809_900, although the latter carries a later date.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_SERVER,
                () -> new ItemStack(ModItems.FLINT_FORGE_XEON_PLATINUM_8180.get()), 1_000_900, LocalDate.of(2017, 7, 11)));
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_SERVER,
                () -> new ItemStack(ModItems.FLINT_FORGE_XEON_PLATINUM_8380.get()), 809_900, LocalDate.of(2021, 4, 6)));
        // AMP_THREADWHIP_EPYC_9654 at 1_180_500 is the highest CPU_SERVER price, about 30.3 times
        // the lowest, 38_900.
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_SERVER,
                () -> new ItemStack(ModItems.AMP_THREADWHIP_EPYC_9654.get()), 1_180_500, LocalDate.of(2022, 11, 10)));
        ShopCatalog.register(new ShopEntry(ShopCategory.CPU_SERVER,
                () -> new ItemStack(ModItems.FLINT_FORGE_XEON_PLATINUM_8480_PLUS.get()), 1_071_000, LocalDate.of(2023, 1, 10)));
        // These boards are registered under MAINBOARD, not CPU_SERVER, so they are listed with the
        // consumer boards. VERTEX_DUAL_SOCKETF carries the same date as
        // AMP_THREADWHIP_OPTERON_2350.
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD,
                () -> new ItemStack(ModItems.VERTEX_DUAL_SOCKETF.get()), 13_800, LocalDate.of(2007, 9, 10)));
        // VERTEX_DUAL_LGA771 carries the same date as FLINT_FORGE_XEON_5160. It is registered
        // after VERTEX_DUAL_SOCKETF even though its date is earlier.
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD,
                () -> new ItemStack(ModItems.VERTEX_DUAL_LGA771.get()), 15_000, LocalDate.of(2006, 6, 26)));
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD,
                () -> new ItemStack(ModItems.VERTEX_DUAL_LGA1366_XEON.get()), 19_500, LocalDate.of(2009, 3, 30)));
        // VERTEX_DUAL_G34 carries the same date as AMP_THREADWHIP_OPTERON_6272.
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD,
                () -> new ItemStack(ModItems.VERTEX_DUAL_G34.get()), 16_500, LocalDate.of(2011, 11, 14)));
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD,
                () -> new ItemStack(ModItems.VERTEX_DUAL_LGA2011.get()), 21_900, LocalDate.of(2012, 3, 6)));
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD,
                () -> new ItemStack(ModItems.VERTEX_DUAL_LGA2011_3.get()), 19_800, LocalDate.of(2016, 3, 31)));
        // VERTEX_DUAL_SP3 carries the same date as AMP_THREADWHIP_EPYC_7601, and
        // VERTEX_DUAL_LGA3647 below carries the same date as FLINT_FORGE_XEON_PLATINUM_8180.
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD,
                () -> new ItemStack(ModItems.VERTEX_DUAL_SP3.get()), 20_700, LocalDate.of(2017, 6, 29)));
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD,
                () -> new ItemStack(ModItems.VERTEX_DUAL_LGA3647.get()), 22_500, LocalDate.of(2017, 7, 11)));
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD,
                () -> new ItemStack(ModItems.VERTEX_DUAL_LGA4189.get()), 27_000, LocalDate.of(2021, 4, 6)));
        // VERTEX_DUAL_SP5 carries the same date as AMP_THREADWHIP_EPYC_9654 and matches
        // VERTEX_DUAL_LGA4189's 27_000 price.
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD,
                () -> new ItemStack(ModItems.VERTEX_DUAL_SP5.get()), 27_000, LocalDate.of(2022, 11, 10)));
        // VERTEX_DUAL_LGA4677 carries the same date as FLINT_FORGE_XEON_PLATINUM_8480_PLUS. Its
        // 33_000 is the highest MAINBOARD price.
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD,
                () -> new ItemStack(ModItems.VERTEX_DUAL_LGA4677.get()), 33_000, LocalDate.of(2023, 1, 10)));

        /* Mining boards. */
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD_MINING,
                () -> new ItemStack(ModItems.BIOFORGE_LGA1155.get()), 5_999, LocalDate.of(2014, 1, 1)));
        // BIOFORGE_LGA1155 and BIOFORGE_LGA1150 share a date. Most MAINBOARD_MINING prices end in
        // 99, unlike the round prices of the other board groups.
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD_MINING,
                () -> new ItemStack(ModItems.BIOFORGE_LGA1150.get()), 7_499, LocalDate.of(2014, 1, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD_MINING,
                () -> new ItemStack(ModItems.BIOFORGE_AM4.get()), 9_999, LocalDate.of(2017, 5, 8)));
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD_MINING,
                () -> new ItemStack(ModItems.BIOFORGE_LGA1151_13.get()), 13_099, LocalDate.of(2017, 6, 1)));
        // BIOFORGE_RIG_8 and BIOFORGE_LGA1151_19 below are both priced 13_000, even though
        // BIOFORGE_LGA1151_13 before them costs 13_099.
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD_MINING,
                () -> new ItemStack(ModItems.BIOFORGE_RIG_8.get()), 13_000, LocalDate.of(2017, 6, 27)));
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD_MINING,
                () -> new ItemStack(ModItems.BIOFORGE_LGA1151_19.get()), 13_000, LocalDate.of(2017, 8, 1)));
        // BIOFORGE_LGA1151_6 repeats BIOFORGE_LGA1150's 7_499 and carries a later date.
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD_MINING,
                () -> new ItemStack(ModItems.BIOFORGE_LGA1151_6.get()), 7_499, LocalDate.of(2017, 8, 12)));
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD_MINING,
                () -> new ItemStack(ModItems.BIOFORGE_LGA1151V2_20.get()), 18_000, LocalDate.of(2018, 7, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD_MINING,
                () -> new ItemStack(ModItems.BIOFORGE_AM4_15.get()), 15_000, LocalDate.of(2018, 8, 23)));
        // BIOFORGE_LGA1200 at 27_999 is the highest MAINBOARD_MINING price, about 4.7 times
        // BIOFORGE_LGA1155's 5_999.
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINBOARD_MINING,
                () -> new ItemStack(ModItems.BIOFORGE_LGA1200.get()), 27_999, LocalDate.of(2021, 7, 18)));

        /* FPGA blocks. */
        ShopCatalog.register(new ShopEntry(ShopCategory.FPGA,
                () -> new ItemStack(ModBlocks.GATEFORGE_LC200.get()), 40_000, LocalDate.of(2011, 11, 1)));
        // The FPGA entries pass ModBlocks holders, which are blocks, to new ItemStack. That
        // constructor takes any ItemLike, so the stack holds the block's item form.
        ShopCatalog.register(new ShopEntry(ShopCategory.FPGA,
                () -> new ItemStack(ModBlocks.GATEFORGE_IC380.get()), 65_000, LocalDate.of(2012, 3, 1)));
        // GATEFORGE_ZX860 at 60_000 is priced 5_000 below GATEFORGE_IC380, although it carries a
        // later date.
        ShopCatalog.register(new ShopEntry(ShopCategory.FPGA,
                () -> new ItemStack(ModBlocks.GATEFORGE_ZX860.get()), 60_000, LocalDate.of(2012, 8, 1)));

        /* ASIC rigs. */
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.MILLHASH_S1.get()), 149_900, LocalDate.of(2013, 11, 25)));
        // MILLHASH_S3 at 38_200 is about a quarter of MILLHASH_S1's 149_900. It is the lowest ASIC
        // price among the MILLHASH_S entries.
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.MILLHASH_S3.get()), 38_200, LocalDate.of(2014, 7, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.MILLHASH_S5.get()), 55_700, LocalDate.of(2014, 12, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.MILLHASH_S7.get()), 129_900, LocalDate.of(2015, 9, 1)));
        // MILLHASH_S9 at 210_000 is more than double MILLHASH_S9I's 99_900 below it.
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.MILLHASH_S9.get()), 210_000, LocalDate.of(2016, 6, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.MILLHASH_S9I.get()), 99_900, LocalDate.of(2018, 1, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.MILLHASH_S15.get()), 178_500, LocalDate.of(2018, 12, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.MILLHASH_S17.get()), 177_900, LocalDate.of(2019, 4, 1)));
        // MILLHASH_S19 and MILLHASH_S19_PRO share a date and are 50_100 apart.
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.MILLHASH_S19.get()), 299_900, LocalDate.of(2020, 5, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.MILLHASH_S19_PRO.get()), 350_000, LocalDate.of(2020, 5, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.MILLHASH_S19J_PRO.get()), 400_000, LocalDate.of(2021, 6, 1)));
        // MILLHASH_S19_XP at 648_600 is 88_600 above MILLHASH_S21 below it, although MILLHASH_S21
        // carries the later date.
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.MILLHASH_S19_XP.get()), 648_600, LocalDate.of(2021, 11, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.MILLHASH_S21.get()), 560_000, LocalDate.of(2024, 3, 1)));
        // MILLHASH_S21_XP and MILLHASH_S21_XP_HYDRO share a date. 1_230_000 is about 1.69 times
        // 729_000.
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.MILLHASH_S21_XP.get()), 729_000, LocalDate.of(2024, 9, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.MILLHASH_S21_XP_HYDRO.get()), 1_230_000, LocalDate.of(2024, 9, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.MILLHASH_S23_HYDRO.get()), 1_450_000, LocalDate.of(2025, 8, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.MILLHASH_S21E_XP_HYDRO.get()), 2_060_000, LocalDate.of(2025, 10, 1)));
        // MILLHASH_S23_HYD_3U at 2_680_000 is the highest ASIC price and carries the latest date
        // of any entry in registerAll.
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.MILLHASH_S23_HYD_3U.get()), 2_680_000, LocalDate.of(2026, 1, 15)));
        // The ELYRIA entries are registered after every MILLHASH_S entry, yet ELYRIA_1 carries the
        // earliest date in the whole ASIC category.
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.ELYRIA_1.get()), 146_900, LocalDate.of(2013, 1, 23)));
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.ELYRIA_741.get()), 99_900, LocalDate.of(2016, 7, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.ELYRIA_841.get()), 89_900, LocalDate.of(2017, 6, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.ELYRIA_921.get()), 109_900, LocalDate.of(2018, 9, 1)));
        // ELYRIA_1166 is registered before ELYRIA_1066 but carries the earlier date, and at
        // 229_900 it costs 20_000 less.
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.ELYRIA_1166.get()), 229_900, LocalDate.of(2019, 12, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.ELYRIA_1066.get()), 249_900, LocalDate.of(2020, 3, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.ELYRIA_1166_PRO.get()), 289_900, LocalDate.of(2020, 8, 1)));
        // ELYRIA_1246 at 499_900 is the highest ELYRIA price. ELYRIA_1366 below, with a later
        // date, costs 100_000 less.
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.ELYRIA_1246.get()), 499_900, LocalDate.of(2021, 6, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.ELYRIA_1366.get()), 399_900, LocalDate.of(2023, 3, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.ELYRIA_Q.get()), 320_000, LocalDate.of(2025, 4, 1)));
        // The MILLHASH_KS entries form a separate run after the ELYRIA group. MILLHASH_KS3 at
        // 350_000 is about 4.5 times MILLHASH_KS5's 77_700.
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.MILLHASH_KS3.get()), 350_000, LocalDate.of(2023, 8, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.MILLHASH_KS5.get()), 77_700, LocalDate.of(2024, 2, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.MILLHASH_KS5_PRO.get()), 95_000, LocalDate.of(2024, 3, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.MILLHASH_KS7.get()), 200_000, LocalDate.of(2025, 5, 1)));
        // FROSTFLOW_KS1 and FROSTFLOW_KS2 share a date. The three FROSTFLOW_KS0 entries registered
        // after them carry later dates and step up by 10_000 each: 25_000, 35_000 and 45_000.
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.FROSTFLOW_KS1.get()), 60_000, LocalDate.of(2023, 3, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.FROSTFLOW_KS2.get()), 110_000, LocalDate.of(2023, 3, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.FROSTFLOW_KS0.get()), 25_000, LocalDate.of(2023, 8, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.FROSTFLOW_KS0_PRO.get()), 35_000, LocalDate.of(2023, 11, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.FROSTFLOW_KS0_ULTRA.get()), 45_000, LocalDate.of(2024, 6, 1)));
        // FROSTFLOW_KS5L at 40_000 and FROSTFLOW_KS5M at 190_000 carry different dates, and the
        // second is 4.75 times the first.
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.FROSTFLOW_KS5L.get()), 40_000, LocalDate.of(2024, 4, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.FROSTFLOW_KS5M.get()), 190_000, LocalDate.of(2024, 6, 1)));
        // The MILLHASH_L entries close the ASIC category. MILLHASH_L3_PLUS_PLUS at 150_000 is
        // 30_000 above MILLHASH_L3_PLUS.
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.MILLHASH_L3_PLUS.get()), 120_000, LocalDate.of(2017, 6, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.MILLHASH_L3_PLUS_PLUS.get()), 150_000, LocalDate.of(2018, 5, 1)));
        // MILLHASH_L7 at 2_000_000 is more than thirteen times MILLHASH_L3_PLUS_PLUS's 150_000.
        ShopCatalog.register(new ShopEntry(ShopCategory.ASIC,
                () -> new ItemStack(ModBlocks.MILLHASH_L7.get()), 2_000_000, LocalDate.of(2021, 11, 1)));

        /* Maintenance consumables. */
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINTENANCE,
                () -> new ItemStack(ModItems.AIR_DUSTER.get()), 500, MiningEra.FROM_WORLD_START));
        // MiningEra.FROM_WORLD_START fills the same constructor slot as a LocalDate. The entries
        // that use it are dated by that constant, not by a calendar date written in this file.
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINTENANCE,
                () -> new ItemStack(ModItems.DUST_FILTER.get()), 2_500, MiningEra.FROM_WORLD_START));
        // THERMAL_PASTE at 400 is the lowest MAINTENANCE price, and AIR_DUSTER above at 500 is
        // next.
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINTENANCE,
                () -> new ItemStack(ModItems.THERMAL_PASTE.get()), 400, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINTENANCE,
                () -> new ItemStack(ModItems.SPARE_PARTS_KIT.get()), 1_800, MiningEra.FROM_WORLD_START));
        // RISER_KIT is the only MAINTENANCE entry dated with a LocalDate rather than
        // MiningEra.FROM_WORLD_START.
        ShopCatalog.register(new ShopEntry(ShopCategory.MAINTENANCE,
                () -> new ItemStack(ModItems.RISER_KIT.get()), 4_000, LocalDate.of(2014, 1, 1)));

        /* Mekanism items. */
        ShopCatalog.register(new ShopEntry(ShopCategory.MEKANISM,
                moddedItem("mekanism", "basic_universal_cable"), 300, MiningEra.FROM_WORLD_START));
        // These entries pass a moddedItem supplier instead of a ModItems lambda, so the item is
        // found by registry id when the supplier runs. The advanced cable at 3_000 is ten times
        // the basic cable's 300.
        ShopCatalog.register(new ShopEntry(ShopCategory.MEKANISM,
                moddedItem("mekanism", "advanced_universal_cable"), 3_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.MEKANISM,
                moddedItem("mekanism", "basic_energy_cube"), 2_000, MiningEra.FROM_WORLD_START));
        // This line passes a second namespace string. Both namespaces share ShopCategory.MEKANISM,
        // because the category comes from the first argument, not from the namespace.
        ShopCatalog.register(new ShopEntry(ShopCategory.MEKANISM,
                moddedItem("mekanismgenerators", "heat_generator"), 6_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.MEKANISM,
                moddedItem("mekanismgenerators", "wind_generator"), 5_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.MEKANISM,
                moddedItem("mekanism", "basic_logistical_transporter"), 400, MiningEra.FROM_WORLD_START));
        // The basic mechanical pipe and basic logistical transporter above both cost 400 and go
        // through register. Their higher tiers go through registerArcadeOnly instead.
        ShopCatalog.register(new ShopEntry(ShopCategory.MEKANISM,
                moddedItem("mekanism", "basic_mechanical_pipe"), 400, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.MEKANISM,
                moddedItem("mekanism", "configurator"), 4_000, MiningEra.FROM_WORLD_START));
        // The energized smelter at 15_000 is the only machine in this group priced below the three
        // 18_000 entries that follow.
        ShopCatalog.register(new ShopEntry(ShopCategory.MEKANISM,
                moddedItem("mekanism", "energized_smelter"), 15_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.MEKANISM,
                moddedItem("mekanism", "enrichment_chamber"), 18_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.MEKANISM,
                moddedItem("mekanism", "crusher"), 18_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.MEKANISM,
                moddedItem("mekanism", "metallurgic_infuser"), 18_000, MiningEra.FROM_WORLD_START));
        // The electric pump at 20_000 is the highest price among the MEKANISM entries passed to
        // register.
        ShopCatalog.register(new ShopEntry(ShopCategory.MEKANISM,
                moddedItem("mekanism", "electric_pump"), 20_000, MiningEra.FROM_WORLD_START));

        /* Higher Mekanism transmission tiers — arcade catalogue only. */
        ShopCatalog.registerArcadeOnly(new ShopEntry(ShopCategory.MEKANISM,
                moddedItem("mekanism", "elite_universal_cable"), 9_000, MiningEra.FROM_WORLD_START));
        // Each higher tier is three times the one before it. The ultimate cable's 27_000 is three
        // times the elite's 9_000, which is three times the advanced cable's 3_000 passed to
        // register above.
        ShopCatalog.registerArcadeOnly(new ShopEntry(ShopCategory.MEKANISM,
                moddedItem("mekanism", "ultimate_universal_cable"), 27_000, MiningEra.FROM_WORLD_START));
        // The pipe tiers follow 400, then 4_000, 12_000 and 36_000: a tenfold step from the basic
        // pipe, then two threefold steps.
        ShopCatalog.registerArcadeOnly(new ShopEntry(ShopCategory.MEKANISM,
                moddedItem("mekanism", "advanced_mechanical_pipe"), 4_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.registerArcadeOnly(new ShopEntry(ShopCategory.MEKANISM,
                moddedItem("mekanism", "elite_mechanical_pipe"), 12_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.registerArcadeOnly(new ShopEntry(ShopCategory.MEKANISM,
                moddedItem("mekanism", "ultimate_mechanical_pipe"), 36_000, MiningEra.FROM_WORLD_START));
        // The logistical transporter tiers use exactly the pipe prices: 4_000, 12_000 and 36_000.
        ShopCatalog.registerArcadeOnly(new ShopEntry(ShopCategory.MEKANISM,
                moddedItem("mekanism", "advanced_logistical_transporter"), 4_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.registerArcadeOnly(new ShopEntry(ShopCategory.MEKANISM,
                moddedItem("mekanism", "elite_logistical_transporter"), 12_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.registerArcadeOnly(new ShopEntry(ShopCategory.MEKANISM,
                moddedItem("mekanism", "ultimate_logistical_transporter"), 36_000, MiningEra.FROM_WORLD_START));
        // Unlike the basic pipe and basic transporter, the basic pressurized tube goes through
        // registerArcadeOnly. Even its 400 tier is not passed to register.
        ShopCatalog.registerArcadeOnly(new ShopEntry(ShopCategory.MEKANISM,
                moddedItem("mekanism", "basic_pressurized_tube"), 400, MiningEra.FROM_WORLD_START));
        ShopCatalog.registerArcadeOnly(new ShopEntry(ShopCategory.MEKANISM,
                moddedItem("mekanism", "advanced_pressurized_tube"), 4_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.registerArcadeOnly(new ShopEntry(ShopCategory.MEKANISM,
                moddedItem("mekanism", "elite_pressurized_tube"), 12_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.registerArcadeOnly(new ShopEntry(ShopCategory.MEKANISM,
                moddedItem("mekanism", "ultimate_pressurized_tube"), 36_000, MiningEra.FROM_WORLD_START));
        // The thermodynamic conductor tiers repeat the pressurized tube pattern exactly: 400,
        // 4_000, 12_000 and 36_000, all through registerArcadeOnly.
        ShopCatalog.registerArcadeOnly(new ShopEntry(ShopCategory.MEKANISM,
                moddedItem("mekanism", "basic_thermodynamic_conductor"), 400, MiningEra.FROM_WORLD_START));
        ShopCatalog.registerArcadeOnly(new ShopEntry(ShopCategory.MEKANISM,
                moddedItem("mekanism", "advanced_thermodynamic_conductor"), 4_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.registerArcadeOnly(new ShopEntry(ShopCategory.MEKANISM,
                moddedItem("mekanism", "elite_thermodynamic_conductor"), 12_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.registerArcadeOnly(new ShopEntry(ShopCategory.MEKANISM,
                moddedItem("mekanism", "ultimate_thermodynamic_conductor"), 36_000, MiningEra.FROM_WORLD_START));

        /* Solar panels — tiers 6-8 are arcade catalogue only. */
        ShopCatalog.register(new ShopEntry(ShopCategory.SOLARFLUX,
                moddedItem("solarflux", "sp_1"), 1_500, MiningEra.FROM_WORLD_START));
        // Solar tier prices climb by growing steps: 1_500, 3_600, 6_600, 10_500 and 15_000,
        // differences of 2_100, 3_000, 3_900 and 4_500.
        ShopCatalog.register(new ShopEntry(ShopCategory.SOLARFLUX,
                moddedItem("solarflux", "sp_2"), 3_600, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.SOLARFLUX,
                moddedItem("solarflux", "sp_3"), 6_600, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.SOLARFLUX,
                moddedItem("solarflux", "sp_4"), 10_500, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.SOLARFLUX,
                moddedItem("solarflux", "sp_5"), 15_000, MiningEra.FROM_WORLD_START));
        // From sp_6 on, the call switches to registerArcadeOnly. The price still continues the
        // sequence: 22_500 is 1.5 times sp_5's 15_000.
        ShopCatalog.registerArcadeOnly(new ShopEntry(ShopCategory.SOLARFLUX,
                moddedItem("solarflux", "sp_6"), 22_500, MiningEra.FROM_WORLD_START));
        ShopCatalog.registerArcadeOnly(new ShopEntry(ShopCategory.SOLARFLUX,
                moddedItem("solarflux", "sp_7"), 33_000, MiningEra.FROM_WORLD_START));
        // sp_8 at 48_000 is about 1.45 times sp_7's 33_000, and sp_7 is about 1.47 times sp_6.
        ShopCatalog.registerArcadeOnly(new ShopEntry(ShopCategory.SOLARFLUX,
                moddedItem("solarflux", "sp_8"), 48_000, MiningEra.FROM_WORLD_START));

        /* AE2 items. */
        ShopCatalog.register(new ShopEntry(ShopCategory.AE2,
                moddedItem("ae2", "fluix_glass_cable"), 800, MiningEra.FROM_WORLD_START));
        // The AE2 category entries also use moddedItem with a fixed namespace string, so each
        // supplier repeats the registry lookup every time a stack is built.
        ShopCatalog.register(new ShopEntry(ShopCategory.AE2,
                moddedItem("ae2", "quartz_fiber"), 900, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.AE2,
                moddedItem("ae2", "charger"), 15_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.AE2,
                moddedItem("ae2", "terminal"), 18_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.AE2,
                moddedItem("ae2", "inscriber"), 25_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.AE2,
                moddedItem("ae2", "drive"), 35_000, MiningEra.FROM_WORLD_START));
        // The 4k storage cell at 30_000 is 2.5 times the 1k cell's 12_000.
        ShopCatalog.register(new ShopEntry(ShopCategory.AE2,
                moddedItem("ae2", "item_storage_cell_1k"), 12_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.AE2,
                moddedItem("ae2", "item_storage_cell_4k"), 30_000, MiningEra.FROM_WORLD_START));
        // The four press entries from here are each priced 60_000, the highest price in the AE2
        // category.
        ShopCatalog.register(new ShopEntry(ShopCategory.AE2,
                moddedItem("ae2", "silicon_press"), 60_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.AE2,
                moddedItem("ae2", "logic_processor_press"), 60_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.AE2,
                moddedItem("ae2", "calculation_processor_press"), 60_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.AE2,
                moddedItem("ae2", "engineering_processor_press"), 60_000, MiningEra.FROM_WORLD_START));
        // The import and export buses share the 4_000 price, and the speed card after them costs
        // 6_000.
        ShopCatalog.register(new ShopEntry(ShopCategory.AE2,
                moddedItem("ae2", "import_bus"), 4_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.AE2,
                moddedItem("ae2", "export_bus"), 4_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.AE2,
                moddedItem("ae2", "speed_card"), 6_000, MiningEra.FROM_WORLD_START));

        /* Create items. */
        ShopCatalog.register(new ShopEntry(ShopCategory.CREATE,
                moddedItem("create", "andesite_alloy"), 500, MiningEra.FROM_WORLD_START));
        // The Create category runs from 500 to 15_000. The andesite alloy here is the cheapest
        // entry.
        ShopCatalog.register(new ShopEntry(ShopCategory.CREATE,
                moddedItem("create", "shaft"), 800, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.CREATE,
                moddedItem("create", "cogwheel"), 1_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.CREATE,
                moddedItem("create", "large_cogwheel"), 1_500, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.CREATE,
                moddedItem("create", "belt_connector"), 1_200, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.CREATE,
                moddedItem("create", "andesite_casing"), 2_500, MiningEra.FROM_WORLD_START));
        // The wrench at 3_000 here and the wrench at 2_500 in the next category share a path
        // string but differ in namespace, so they are separate registry ids and separate entries.
        ShopCatalog.register(new ShopEntry(ShopCategory.CREATE,
                moddedItem("create", "wrench"), 3_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.CREATE,
                moddedItem("create", "goggles"), 3_500, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.CREATE,
                moddedItem("create", "water_wheel"), 6_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.CREATE,
                moddedItem("create", "encased_fan"), 7_500, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.CREATE,
                moddedItem("create", "millstone"), 8_000, MiningEra.FROM_WORLD_START));
        // The mechanical press and mechanical mixer are both priced 15_000, the top of the Create
        // category.
        ShopCatalog.register(new ShopEntry(ShopCategory.CREATE,
                moddedItem("create", "mechanical_press"), 15_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.CREATE,
                moddedItem("create", "mechanical_mixer"), 15_000, MiningEra.FROM_WORLD_START));

        /* Modern Industrialization items. */
        ShopCatalog.register(new ShopEntry(ShopCategory.MODERN_INDUSTRIALIZATION,
                moddedItem("modern_industrialization", "item_pipe"), 1_000, MiningEra.FROM_WORLD_START));
        // The item pipe and fluid pipe share the 1_000 price, the lowest in
        // MODERN_INDUSTRIALIZATION.
        ShopCatalog.register(new ShopEntry(ShopCategory.MODERN_INDUSTRIALIZATION,
                moddedItem("modern_industrialization", "fluid_pipe"), 1_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.MODERN_INDUSTRIALIZATION,
                moddedItem("modern_industrialization", "analog_circuit"), 2_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.MODERN_INDUSTRIALIZATION,
                moddedItem("modern_industrialization", "wrench"), 2_500, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.MODERN_INDUSTRIALIZATION,
                moddedItem("modern_industrialization", "forge_hammer"), 4_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.MODERN_INDUSTRIALIZATION,
                moddedItem("modern_industrialization", "configurable_chest"), 4_500, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.MODERN_INDUSTRIALIZATION,
                moddedItem("modern_industrialization", "bronze_furnace"), 6_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.MODERN_INDUSTRIALIZATION,
                moddedItem("modern_industrialization", "steam_mining_drill"), 9_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.MODERN_INDUSTRIALIZATION,
                moddedItem("modern_industrialization", "bronze_boiler"), 11_000, MiningEra.FROM_WORLD_START));
        // The bronze compressor and bronze macerator share 13_000. The LV steam turbine at 16_000
        // is the highest price in the category.
        ShopCatalog.register(new ShopEntry(ShopCategory.MODERN_INDUSTRIALIZATION,
                moddedItem("modern_industrialization", "bronze_compressor"), 13_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.MODERN_INDUSTRIALIZATION,
                moddedItem("modern_industrialization", "bronze_macerator"), 13_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.MODERN_INDUSTRIALIZATION,
                moddedItem("modern_industrialization", "lv_steam_turbine"), 16_000, MiningEra.FROM_WORLD_START));

        /* Storage drives. */
        ShopCatalog.register(new ShopEntry(ShopCategory.STORAGE,
                () -> new ItemStack(ModItems.SEACREST_BARRACUDA_80GB.get()), 7_999, LocalDate.of(2003, 4, 1)));
        // STORAGE prices end in 999 or 499. WESTDRIVE_CAVIAR_250GB at 14_999 is 7_000 above
        // SEACREST_BARRACUDA_80GB's 7_999.
        ShopCatalog.register(new ShopEntry(ShopCategory.STORAGE,
                () -> new ItemStack(ModItems.WESTDRIVE_CAVIAR_250GB.get()), 14_999, LocalDate.of(2005, 6, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.STORAGE,
                () -> new ItemStack(ModItems.SEACREST_BARRACUDA_500GB.get()), 19_999, LocalDate.of(2006, 11, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.STORAGE,
                () -> new ItemStack(ModItems.WESTDRIVE_BLACK_1TB.get()), 20_999, LocalDate.of(2008, 8, 1)));
        // SEACREST_BARRACUDA_3TB at 18_999 is 2_000 below WESTDRIVE_BLACK_1TB above it, although
        // it carries a later date.
        ShopCatalog.register(new ShopEntry(ShopCategory.STORAGE,
                () -> new ItemStack(ModItems.SEACREST_BARRACUDA_3TB.get()), 18_999, LocalDate.of(2011, 8, 1)));
        // SAMCORE_EVO_250GB and WESTDRIVE_RED_4TB below share the 18_999 price but carry different
        // dates.
        ShopCatalog.register(new ShopEntry(ShopCategory.STORAGE,
                () -> new ItemStack(ModItems.SAMCORE_EVO_250GB.get()), 18_999, LocalDate.of(2013, 7, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.STORAGE,
                () -> new ItemStack(ModItems.WESTDRIVE_RED_4TB.get()), 18_999, LocalDate.of(2014, 1, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.STORAGE,
                () -> new ItemStack(ModItems.SAMCORE_EVO_500GB.get()), 29_499, LocalDate.of(2014, 12, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.STORAGE,
                () -> new ItemStack(ModItems.SEACREST_BARRACUDA_8TB.get()), 25_499, LocalDate.of(2017, 6, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.STORAGE,
                () -> new ItemStack(ModItems.SAMCORE_EVO_NVME_1TB.get()), 44_999, LocalDate.of(2018, 4, 1)));
        // WESTDRIVE_GOLD_16TB at 56_999 is the highest STORAGE price. SAMCORE_PRO_NVME_2TB after
        // it, with a later date, costs 24_000 less.
        ShopCatalog.register(new ShopEntry(ShopCategory.STORAGE,
                () -> new ItemStack(ModItems.WESTDRIVE_GOLD_16TB.get()), 56_999, LocalDate.of(2020, 1, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.STORAGE,
                () -> new ItemStack(ModItems.SAMCORE_PRO_NVME_2TB.get()), 32_999, LocalDate.of(2021, 1, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.STORAGE,
                () -> new ItemStack(ModItems.WESTDRIVE_BLACK_SSD_4TB.get()), 39_999, LocalDate.of(2023, 3, 1)));

        /* Fans. */
        ShopCatalog.register(new ShopEntry(ShopCategory.FAN,
                () -> new ItemStack(ModItems.FLOWTEK_120MM.get()), 1_290, LocalDate.of(2019, 1, 1)));
        // FAN entries are not registered in date order. FLOWTEK_120MM_PRO carries an earlier date
        // than FLOWTEK_120MM before it, and FLOWTEK_140MM_INDUSTRIAL below is earlier still.
        ShopCatalog.register(new ShopEntry(ShopCategory.FAN,
                () -> new ItemStack(ModItems.FLOWTEK_120MM_PRO.get()), 1_999, LocalDate.of(2017, 1, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.FAN,
                () -> new ItemStack(ModItems.FLOWTEK_140MM_INDUSTRIAL.get()), 3_490, LocalDate.of(2016, 1, 1)));
        // FLOWTEK_80MM at 599 is the lowest FAN price and carries the earliest FAN date.
        ShopCatalog.register(new ShopEntry(ShopCategory.FAN,
                () -> new ItemStack(ModItems.FLOWTEK_80MM.get()), 599, LocalDate.of(2003, 1, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.FAN,
                () -> new ItemStack(ModItems.FLOWTEK_92MM.get()), 799, LocalDate.of(2006, 1, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.FAN,
                () -> new ItemStack(ModItems.FLOWTEK_120MM_QUIET.get()), 999, LocalDate.of(2010, 1, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.FAN,
                () -> new ItemStack(ModItems.FLOWTEK_140MM_STANDARD.get()), 1_599, LocalDate.of(2013, 1, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.FAN,
                () -> new ItemStack(ModItems.FLOWTEK_SERVER_BLOWER.get()), 4_999, LocalDate.of(2021, 1, 1)));
        // FLOWTEK_120MM_EXTREME shares its date with FLOWTEK_120MM_QUIET but costs about six times
        // as much, 5_990 against 999.
        ShopCatalog.register(new ShopEntry(ShopCategory.FAN,
                () -> new ItemStack(ModItems.FLOWTEK_120MM_EXTREME.get()), 5_990, LocalDate.of(2010, 1, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.FAN,
                () -> new ItemStack(ModItems.FLOWTEK_INDUSTRIAL.get()), 9_990, LocalDate.of(2023, 1, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.FAN,
                () -> new ItemStack(ModItems.FLOWTEK_INDUSTRIAL_HD.get()), 15_000, LocalDate.of(2024, 1, 1)));
        // FLOWTEK_DRUM_FAN at 25_000 is the highest FAN price, about 41.7 times FLOWTEK_80MM's
        // 599.
        ShopCatalog.register(new ShopEntry(ShopCategory.FAN,
                () -> new ItemStack(ModItems.FLOWTEK_DRUM_FAN.get()), 25_000, LocalDate.of(2025, 1, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.FAN,
                () -> new ItemStack(ModItems.FLOWTEK_120MM_BASIC.get()), 899, LocalDate.of(2007, 1, 1)));
        // FLOWTEK_INDUSTRIAL_BASIC is the only FAN entry dated with MiningEra.FROM_WORLD_START.
        // Every other fan carries a LocalDate.
        ShopCatalog.register(new ShopEntry(ShopCategory.FAN,
                () -> new ItemStack(ModItems.FLOWTEK_INDUSTRIAL_BASIC.get()), 2_490, MiningEra.FROM_WORLD_START));

        /* Infrastructure. */
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModItems.SERVER.get()), 5_000, MiningEra.FROM_WORLD_START));
        // SERVER above comes from ModItems, while WORKBENCH and the rest of this group come from
        // ModBlocks. Both kinds reach ItemStack through the same ItemLike constructor.
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.WORKBENCH.get()), 3_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.SALVAGE_BENCH.get()), 4_500, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.WORKSTATION.get()), 6_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.ALARM_PANEL.get()), 12_000, MiningEra.FROM_WORLD_START));
        // RACK at 15_000 is less than half the 35_000 of HOSTING_RACK below.
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.RACK.get()), 15_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.SYNTHESIZER.get()), 20_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.SYNTHESIZER_ADVANCED.get()), 50_000, MiningEra.FROM_WORLD_START));
        /* Crypto-era only. */
        ShopCatalog.registerCryptoEra(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.MINING_RIG.get()), 30_000, MiningEra.CRYPTO_ERA));
        /* Not offered before dense racks become available. */
        ShopCatalog.register(ShopWindows.notBefore(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.HOSTING_RACK.get()), 35_000, MiningEra.FROM_WORLD_START),
                SingleServerRacks.DENSE_RACKS_FROM));
        // HOSTING_RACK above is the only entry passed through ShopWindows.notBefore. Its own date
        // slot holds MiningEra.FROM_WORLD_START, so any later opening must come from the wrapper's
        // second argument, SingleServerRacks.DENSE_RACKS_FROM. MINING_RIG before it uses both
        // registerCryptoEra and MiningEra.CRYPTO_ERA.
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.SWITCH.get()), 10_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.ROOM_FAN.get()), 8_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.AIR_CONDITIONER.get()), 20_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.UPS.get()), 35_000, MiningEra.FROM_WORLD_START));
        // GRID_CONNECTION at 900_000 is the highest INFRASTRUCTURE price, three times
        // MINING_CONTAINER's 300_000.
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.GRID_CONNECTION.get()), 900_000, MiningEra.FROM_WORLD_START));
        /* Crypto-era only. */
        ShopCatalog.registerCryptoEra(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.TRADING_TERMINAL.get()), 25_000, MiningEra.CRYPTO_ERA));
        // TRADING_TERMINAL above is the second and last entry passed to registerCryptoEra. It
        // pairs that call with MiningEra.CRYPTO_ERA in the date slot, as MINING_RIG does.
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.BANK_TERMINAL.get()), 15_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.HEAT_EXCHANGER.get()), 60_000, MiningEra.FROM_WORLD_START));
        /* Mining container and its parts. */
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.MINING_CONTAINER.get()), 300_000, LocalDate.of(2017, 11, 1)));
        // CONTAINER_SHELL and CONTAINER_PORT share MINING_CONTAINER's date. Together their 20_000
        // and 40_000 make 60_000, one fifth of the container's 300_000.
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.CONTAINER_SHELL.get()), 20_000, LocalDate.of(2017, 11, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.CONTAINER_PORT.get()), 40_000, LocalDate.of(2017, 11, 1)));
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.CERTIFICATION_TERMINAL.get()), 12_000, MiningEra.FROM_WORLD_START));
        // AC_INDOOR_UNIT and AC_OUTDOOR_UNIT total 30_000, which is 10_000 more than the single
        // AIR_CONDITIONER entry.
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.AC_INDOOR_UNIT.get()), 12_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.AC_OUTDOOR_UNIT.get()), 18_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.COMPUTE_INTERLOCK.get()), 6_000, MiningEra.FROM_WORLD_START));
        // These two entries are found by registry id through moddedItem rather than read from a
        // ModBlocks holder like the rest of the group. A wrong path string is therefore not caught
        // when compiling, only when the supplier runs.
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                moddedItem("datacenter", "compute_control_rod"), 10_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                moddedItem("datacenter", "ae2_power_interface"), 25_000, MiningEra.FROM_WORLD_START));

        /* Simulator blocks. */
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.MINER_SIM.get()), 25_000, MiningEra.FROM_WORLD_START));
        // Simulator prices span 8_000 to 45_000 apart from LOG_BUYER. RADIATION_SIM and NETHER_SIM
        // both cost 30_000.
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.RADIATION_SIM.get()), 30_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.ENCHANT_DOWNLOADER.get()), 45_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.ANIMAL_FARM_SIM.get()), 15_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.MOB_FARM_SIM.get()), 20_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.NETHER_SIM.get()), 30_000, MiningEra.FROM_WORLD_START));
        // END_SIM and ENCHANT_DOWNLOADER both cost 45_000, the top of the simulator group.
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.END_SIM.get()), 45_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.TERRAIN_SIM.get()), 8_000, MiningEra.FROM_WORLD_START));
        // LOG_BUYER at 3_000 is the cheapest entry in the simulator group, matching WORKBENCH's
        // price.
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.LOG_BUYER.get()), 3_000, MiningEra.FROM_WORLD_START));

        /* Rack filler panels, shelves and cabinet. */
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.SERVER_PANEL.get()), 25, MiningEra.FROM_WORLD_START));
        // The filler panels climb 25, 40, 60, 80 in steps of 15, 20 and 20. SERVER_PANEL's 25 is
        // the lowest price in registerAll.
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.SERVER_PANEL_VENTED.get()), 40, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.SERVER_PANEL_TRAY.get()), 60, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.BLANKING_PANEL.get()), 80, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.ASIC_SHELF_2.get()), 4_500, MiningEra.FROM_WORLD_START));
        // ASIC_SHELF_4 at 6_500 is 2_000 above ASIC_SHELF_2.
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.ASIC_SHELF_4.get()), 6_500, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.PARTS_CABINET.get()), 3_500, MiningEra.FROM_WORLD_START));

        // SOFTWARE_LAB and GREEN_METER use the same ModBlocks pattern and the FROM_WORLD_START
        // date as most INFRASTRUCTURE entries.
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.SOFTWARE_LAB.get()), 24_000, MiningEra.FROM_WORLD_START));
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.GREEN_METER.get()), 18_000, MiningEra.FROM_WORLD_START));

        /* Server doors. */
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.SERVER_DOOR.get()), 250, MiningEra.FROM_WORLD_START));
        // SERVER_TRAPDOOR at 150 is 100 below SERVER_DOOR. It is the last entry registered before
        // the used-market step.
        ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.SERVER_TRAPDOOR.get()), 150, MiningEra.FROM_WORLD_START));

        // Used market inventory.
        UsedMarket.registerAll();

        // Seal the legacy catalogue once everything above is registered.
        ShopCatalog.sealLegacy();
    }

    /** Stack supplier for an item from another mod, looked up by registry id when the stack is built. */
    private static Supplier<ItemStack> moddedItem(String namespace, String path) {
        // ResourceLocation.fromNamespaceAndPath builds the id each time the supplier runs. Every
        // namespace and path passed in here is lowercase letters and underscores, which that
        // method accepts. The registry lookup also happens on each call, so whatever the item
        // registry returns for that id at that moment becomes the stack's item, wrapped in a new
        // one-item ItemStack.
        return () -> new ItemStack((ItemLike) BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(namespace, path)));
    }
}
