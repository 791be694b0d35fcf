package com.example.datacenter.shop;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Set;

/**
 * Shortages: for a while a shelf costs more, rising to its peak halfway through and easing off
 * again. Each start and end is news. A pure function of the date.
 */
public final class Scarcity {
    private Scarcity() {}

    /**
     * One shortage. Ids are remembered by the news tracker: never change them.
     *
     * @param peak price factor at the middle of the window
     */
    public record Shortage(String id, LocalDate start, LocalDate end, double peak, Set<ShopCategory> categories) {
        public String startNewsKey() {
            return "news.shortage." + id + ".start";
        }

        public String endNewsKey() {
            return "news.shortage." + id + ".end";
        }

        /** This shortage's factor on {@code category} on {@code date}; 1.0 outside it. */
        double factor(ShopCategory category, LocalDate date) {
            if (!categories.contains(category) || date.isBefore(start) || !date.isBefore(end)) return 1.0;
            double progress = ChronoUnit.DAYS.between(start, date) / (double) ChronoUnit.DAYS.between(start, end);
            return 1.0 + (peak - 1.0) * Math.sin(Math.PI * progress);
        }
    }

    private static final Set<ShopCategory> GPUS = Set.of(ShopCategory.GPU_NVIDIA, ShopCategory.GPU_AMD,
            ShopCategory.GPU_MINING);

    public static final List<Shortage> SHORTAGES = List.of(
            // Floods in Thailand shut the hard-drive factories.
            new Shortage("thai_floods", LocalDate.of(2011, 10, 15), LocalDate.of(2012, 9, 30), 1.6,
                    Set.of(ShopCategory.STORAGE)),
            // Litecoin miners buy up the Radeons.
            new Shortage("scrypt_gpus", LocalDate.of(2013, 12, 1), LocalDate.of(2014, 6, 30), 1.3,
                    Set.of(ShopCategory.GPU_AMD)),
            // Memory makers hold back supply; DRAM prices climb for two years.
            new Shortage("dram", LocalDate.of(2016, 9, 1), LocalDate.of(2018, 10, 1), 1.5,
                    Set.of(ShopCategory.RAM)),
            // The Ethereum boom empties the graphics shelves.
            new Shortage("ethereum_gpus", LocalDate.of(2017, 6, 1), LocalDate.of(2018, 7, 1), 1.5, GPUS),
            // Pandemic demand meets a chip shortage: graphics cards above all.
            new Shortage("chip_shortage", LocalDate.of(2020, 10, 1), LocalDate.of(2022, 10, 1), 1.8, GPUS));

    /** The price factor of a shelf on a day: the product of every shortage running then. */
    public static double multiplier(ShopCategory category, LocalDate date) {
        double factor = 1.0;
        for (Shortage shortage : SHORTAGES) {
            factor *= shortage.factor(category, date);
        }
        return factor;
    }

    /** The shelf an entry is priced as: a used part follows its new part's shelf. */
    public static ShopCategory pricingCategory(ShopEntry entry) {
        if (entry.category() != ShopCategory.USED) return entry.category();
        return ShopCatalog.findEntryFor(entry.createStack().getItem())
                .map(ShopEntry::category).orElse(ShopCategory.USED);
    }
}
