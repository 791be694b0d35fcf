package com.example.datacenter.shop;

import com.example.datacenter.Config;
import com.example.datacenter.component.ComponentCondition;
import com.example.datacenter.mining.MiningEra;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;

/**
 * What anything in the shop costs and what the shop pays back for it. The tuning values
 * live in {@link Config}.
 */
public final class ShopPricing {
    private ShopPricing() {}

    /**
     * Default tuning values; the live ones are read from Config. USED_MARKET_FACTOR is the
     * exception and is applied directly.
     */
    public static final double DEFAULT_ANNUAL_DEPRECIATION = 0.30;
    public static final double DEFAULT_USED_FLOOR = 0.02;
    public static final int DEFAULT_NEW_STOCK_YEARS = 3;
    public static final double USED_MARKET_FACTOR = 0.55;
    public static final double DEFAULT_SELL_BACK_FACTOR = 0.80;
    /** Refurbished parts count at half their condition. */
    public static final double REFURBISHED_SELL_BACK_FACTOR = 0.50;

    /** The configurable share of today's value the shop pays back. */
    public static double sellBackFactor() {
        return Config.SELL_BACK_FACTOR.get();
    }

    /**
     * Current USD-cent price of a shop entry: its list price depreciated per year since release,
     * used parts at {@value #USED_MARKET_FACTOR} of that with a configured floor, times scarcity
     * for non-vendor entries and the global price multiplier. Prebuilt servers are priced by
     * {@link PrebuiltServers}.
     */
    public static long currentPriceUsdCents(ShopEntry entry, Level level) {
        if (entry.category() == ShopCategory.PREBUILT) {
            return PrebuiltServers.priceUsdCents(entry, level);
        }
        LocalDate today = MiningEra.currentDate(level);
        // Fractional years, clamped to 0 before release. Example: at 0.30 a year, two years gives
        // a weight of 0.7^2 = 0.49.
        double years = Math.max(0,
                ChronoUnit.DAYS.between(entry.releaseDate(), today) / 365.25);
        double annualDep = Config.ANNUAL_DEPRECIATION.get();
        double weight = Math.pow(1.0 - annualDep, years);
        if (entry.category() == ShopCategory.USED) {
            // The floor is a share of list price applied after the 0.55 factor. Example: three
            // years at 0.30 gives 0.343 × 0.55 ≈ 0.189, so a 10000-cent part costs 1887 cents
            // before scarcity and the multiplier.
            weight = Math.max(Config.USED_FLOOR.get(), weight * USED_MARKET_FACTOR);
        }
        // Vendor entries keep their authored rates; everything else gets demand pricing.
        if (!entry.category().isVendor()) {
            weight *= Scarcity.multiplier(Scarcity.pricingCategory(entry), today);
        }
        weight *= Config.PRICE_MULTIPLIER.get();
        // Rounded and kept at 1 cent or more, so this path never returns zero.
        long base = Math.max(1, java.lang.Math.round(entry.priceUsdCents() * weight));
        if (entry.category() == ShopCategory.USED && EarlyServers.contains(entry)) {
            // Early used servers are repriced from the computed base.
            return EarlyServers.usedPriceUsdCents(entry, level, base);
        }
        return base;
    }

    /**
     * The scarcity component of {@link #currentPriceUsdCents} on its own (1.0 for vendor and
     * prebuilt entries).
     */
    public static double scarcityMultiplier(ShopEntry entry, Level level) {
        if (entry.category().isVendor() || entry.category() == ShopCategory.PREBUILT) {
            return 1.0;
        }
        return Scarcity.multiplier(Scarcity.pricingCategory(entry),
                MiningEra.currentDate(level));
    }

    /**
     * What the shop pays back for one unit: the item's own sell-back plus the sell-back of
     * everything installed in it.
     */
    public static long sellBackPriceUsdCents(ShopEntry entry, ItemStack stack, Level level) {
        return itemOnlySellBack(entry, stack, level) + installedComponentsValue(stack, level);
    }

    /**
     * The item alone: today's price times the sell-back factor and its condition, capped at
     * its list price times its condition.
     */
    private static long itemOnlySellBack(ShopEntry entry, ItemStack stack, Level level) {
        double cond = conditionFactor(stack);
        long val = java.lang.Math.round(
                currentPriceUsdCents(entry, level) * sellBackFactor() * cond);
        // The cap stops sell-back from exceeding list price when scarcity or the multiplier push
        // today's price above it. Example: a 10000-cent list price at 15000 today, factor 0.8,
        // full condition: 12000 is capped to 10000.
        long cap = java.lang.Math.round(entry.priceUsdCents() * cond);
        return java.lang.Math.min(val, cap);
    }

    /**
     * Sum over every component stored in the stack's container, each priced at its own
     * sell-back times its count.
     */
    public static long installedComponentsValue(ItemStack stack, Level level) {
        // A stack with no container contributes 0.
        ItemContainerContents contents = stack.getOrDefault(DataComponents.CONTAINER,
                ItemContainerContents.EMPTY);
        long sum = 0;
        for (int i = 0; i < contents.getSlots(); i++) {
            ItemStack installed = contents.getStackInSlot(i);
            if (installed.isEmpty()) continue;
            // Installed items with no sellable entry add nothing.
            Optional<ShopEntry> sub = ShopCatalog.findSellableEntryFor(installed.getItem());
            if (sub.isPresent()) {
                // Only one level deep: the installed part's own contents are not counted.
                sum += itemOnlySellBack(sub.get(), installed, level) * installed.getCount();
            }
        }
        return sum;
    }

    /** 1.0 undamaged down to 0.0 fully worn; refurbished parts count at half. */
    public static double conditionFactor(ItemStack stack) {
        if (stack.isDamageableItem() && stack.getMaxDamage() > 0) {
            // Example: 30 damage of 100 gives 0.7, or 0.35 if the part was refurbished. The
            // max-damage check above keeps this from dividing by zero.
            double intact = 1.0 - (stack.getDamageValue() / (double) stack.getMaxDamage());
            if (ComponentCondition.refurbishCount(stack) > 0) {
                intact *= REFURBISHED_SELL_BACK_FACTOR;
            }
            return intact;
        }
        // Undamageable parts carry their history as a refurbish count, not damage.
        if (ComponentCondition.refurbishCount(stack) > 0) {
            return REFURBISHED_SELL_BACK_FACTOR;
        }
        return 1.0;
    }
}
