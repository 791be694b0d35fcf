package com.example.datacenter.staff;

import com.example.datacenter.component.ComponentCondition;
import com.example.datacenter.component.MainboardItem;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.server.ServerCompatibility;
import com.example.datacenter.shop.ShopCatalog;
import com.example.datacenter.shop.ShopEntry;
import com.example.datacenter.shop.ShopPricing;

import java.time.LocalDate;
import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Where a replacement part comes from: a spare in the stores, or a shop entry on sale today.
 * A replacement fits the board's slot and is at least as good as the part it replaces.
 */
public final class PartSourcing {

    /** A shop entry that can replace a part, with its price today in cents. */
    public record Found(ShopEntry entry, long priceUsdCents) {}

    private PartSourcing() {
    }

    /**
     * The shop entry on sale today in this world that replaces {@code dead} at {@code role}:
     * the same part if it is sold, else the cheapest adequate one.
     */
    public static Optional<Found> findReplacement(Level level, MainboardItem board, int role, ItemStack dead) {
        LocalDate today = MiningEra.currentDate(level);
        Found best = null;
        boolean bestSame = false;
        for (ShopEntry entry : ShopCatalog.entries()) {
            if (!entry.isAvailableOn(today) || !ShopCatalog.isAvailable(entry, level)) continue;
            ItemStack stack = entry.createStack();
            if (!ServerCompatibility.isValidFor(board, role, stack)
                    || !ServerCompatibility.atLeastAsGood(dead, stack)) {
                continue;
            }
            boolean same = stack.getItem() == dead.getItem();
            long price = ShopPricing.currentPriceUsdCents(entry, level);
            if (best == null || same && !bestSame || same == bestSame && price < best.priceUsdCents()) {
                best = new Found(entry, price);
                bestSame = same;
            }
        }
        return Optional.ofNullable(best);
    }

    /**
     * Slot of a sound spare in {@code stores} that replaces {@code dead} at {@code role}: the same
     * part first, else the first adequate one; -1 when there is none.
     */
    public static int findOnShelf(IItemHandler stores, MainboardItem board, int role, ItemStack dead) {
        int adequate = -1;
        for (int slot = 0; slot < stores.getSlots(); slot++) {
            ItemStack stack = stores.getStackInSlot(slot);
            if (stack.isEmpty() || ComponentCondition.isDefective(stack) || PartReplacement.isDoomed(stack)
                    || !ServerCompatibility.isValidFor(board, role, stack)
                    || !ServerCompatibility.atLeastAsGood(dead, stack)) {
                continue;
            }
            if (stack.getItem() == dead.getItem()) return slot;
            if (adequate < 0) adequate = slot;
        }
        return adequate;
    }
}
