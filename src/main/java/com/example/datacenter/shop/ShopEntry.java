package com.example.datacenter.shop;

import com.example.datacenter.Config;

import java.time.LocalDate;
import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;

/**
 * A single sellable part.
 *
 * @param category      the shelf this part is listed under
 * @param stackFactory  produces the item granted on purchase
 * @param priceUsdCents base price in USD cents
 * @param releaseDate   date the part debuts
 */
public record ShopEntry(ShopCategory category, Supplier<ItemStack> stackFactory,
                        long priceUsdCents, LocalDate releaseDate) {
    /**
     * Whether the part is on sale on {@code today}: released, not discontinued, and within
     * its category's sale window.
     */
    public boolean isAvailableOn(LocalDate today) {
        // Every category needs the release check and the discontinuation check first.
        if (!releasedOn(today)) return false;
        if (ShopWindows.discontinued(this, today)) return false;
        // Prebuilt entries skip the used-listing and new-stock rules below.
        if (category == ShopCategory.PREBUILT) return PrebuiltServers.onSale(this, today);
        // Used listings open one year after release.
        if (category == ShopCategory.USED) return !today.isBefore(releaseDate.plusYears(1));
        // Eligible categories sell new only for the configured number of years after release.
        if (UsedMarket.ELIGIBLE.contains(category)) {
            // With NEW_STOCK_YEARS of 3, a part sells new until the day before its third
            // anniversary and is off sale from that day on.
            return today.isBefore(releaseDate.plusYears(Config.NEW_STOCK_YEARS.get()));
        }
        return true;
    }

    /**
     * Whether the part is released on {@code today}: its release date has passed or it is
     * {@link ShopCatalog#fromWorldStart}, and {@link ShopWindows#notYet} doesn't hold it back.
     */
    public boolean releasedOn(LocalDate today) {
        // A from-world-start entry counts as released even before its date, but notYet can still
        // hold it back.
        return (!today.isBefore(releaseDate) || ShopCatalog.fromWorldStart(this))
                && !ShopWindows.notYet(this, today);
    }

    /** A fresh copy of this part's item. */
    public ItemStack createStack() {
        return stackFactory.get();
    }
}
