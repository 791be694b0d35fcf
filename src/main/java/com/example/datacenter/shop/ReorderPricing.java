package com.example.datacenter.shop;

import com.example.datacenter.component.MainboardItem;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.server.ServerLayout;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.IntUnaryOperator;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.Level;

/**
 * Prices and builds the reorder: today's catalog price for a finished server's exact
 * component lineup, ×1.05. The reference server is never consumed; the reorder hands
 * over a fresh copy.
 *
 * <p>Prices are read from {@link ShopCatalog} at press time. If any component isn't
 * orderable from the catalog right now, the reorder is blocked.
 */
public final class ReorderPricing {
    private ReorderPricing() {}

    /** Markup applied to reorder prices. */
    public static final double MARKUP = 1.05;

    /**
     * Today's reorder price for the full component lineup of a finished server in
     * {@code serverStack}: the sum of every component's current price ×{@link #MARKUP},
     * including the mainboard. Empty if the stack isn't a mainboard-based server, or any
     * component can't be priced.
     */
    public static Optional<Long> computePriceUsdCents(ItemStack serverStack, Level level) {
        // A stack without a container reads as empty, so slot 0 is empty and the price is empty.
        ItemContainerContents contents = serverStack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
        ItemStack mainboard = component(contents, 0);
        if (!(mainboard.getItem() instanceof MainboardItem mb)) return Optional.empty();

        // Sum in cents and round once after the markup. For example, 10,000 + 2,345 = 12,345
        // cents, times 1.05 = 12,962.25, which gives 12,962.
        long total = 0;
        for (int slot : activeRoles(contents, mb)) {
            Optional<Long> price;
            price = priceOf(component(contents, slot), level);
            // One unorderable component blocks the whole reorder; there is no partial price.
            if (price.isEmpty()) return Optional.empty();
            total += price.get();
        }
        return Optional.of(Math.round(total * MARKUP));
    }

    /**
     * A fresh duplicate of {@code serverStack}'s component lineup as a new server item.
     * Each component is re-created from its catalog entry. Empty stack if the stack isn't
     * a mainboard-based server or any component is unorderable.
     */
    public static ItemStack buildDuplicate(ItemStack serverStack, Level level) {
        ItemContainerContents contents = serverStack.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
        ItemStack mainboard = component(contents, 0);
        if (!(mainboard.getItem() instanceof MainboardItem mb)) return ItemStack.EMPTY;

        // Fixed container size. Every slot index from activeRoles must be below 71, or set()
        // throws.
        NonNullList<ItemStack> items = NonNullList.withSize(71, ItemStack.EMPTY);
        for (int slot : activeRoles(contents, mb)) {
            ItemStack fresh = freshCopy(component(contents, slot), level);
            if (fresh.isEmpty()) return ItemStack.EMPTY;
            items.set(slot, fresh);
        }

        // A new count-1 stack of the same item. Only the container contents are carried over from
        // the reference.
        ItemStack result = new ItemStack(serverStack.getItem());
        result.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(items));
        return result;
    }

    /** Occupied slots the reorder must price and copy: the mainboard plus every filled slot it supports. */
    private static List<Integer> activeRoles(ItemContainerContents contents, MainboardItem mb) {
        List<Integer> roles = new ArrayList<>();
        roles.add(0);
        // Each role is capped, whatever the mainboard reports. Pricing and building share this
        // list, so they price and copy the same slots.
        addRange(roles, contents, Math.min(4, mb.getPsuSlots()), ServerLayout::psuSlot);
        addRange(roles, contents, Math.min(2, mb.getCpuSlots()), ServerLayout::cpuSlot);
        addRange(roles, contents, Math.min(20, mb.getGpuSlots()), ServerLayout::gpuSlot);
        addRange(roles, contents, Math.min(24, mb.getRamSlots()), ServerLayout::ramSlot);
        addRange(roles, contents, Math.min(12, mb.getStorageSlots()), ServerLayout::storageSlot);
        addRange(roles, contents, Math.min(4, mb.getFanSlots()), ServerLayout::fanSlot);
        addRange(roles, contents, Math.min(4, mb.getRiserKitSlots()), ServerLayout::riserSlot);
        return roles;
    }

    private static void addRange(List<Integer> roles, ItemContainerContents contents, int count,
                                 IntUnaryOperator slotFn) {
        for (int i = 0; i < count; i++) {
            int slot = slotFn.applyAsInt(i);
            // Empty slots are neither priced nor copied.
            if (!component(contents, slot).isEmpty()) roles.add(slot);
        }
    }

    /** The current price of one component, or empty if it isn't orderable right now. */
    private static Optional<Long> priceOf(ItemStack component, Level level) {
        return orderable(component, level).map(entry -> ShopPricing.currentPriceUsdCents(entry, level));
    }

    /** A fresh catalog copy of a component, or empty if it isn't orderable right now. */
    private static ItemStack freshCopy(ItemStack component, Level level) {
        return orderable(component, level).map(ShopEntry::createStack).orElse(ItemStack.EMPTY);
    }

    /** The catalog entry for a component that is released and available right now, if any. */
    private static Optional<ShopEntry> orderable(ItemStack component, Level level) {
        // Release dates are checked against the world's mining-era date, not the real clock.
        LocalDate today = MiningEra.currentDate(level);
        return ShopCatalog.findEntryFor(component.getItem())
                .filter(entry -> entry.releasedOn(today) && ShopCatalog.isAvailable(entry, level));
    }

    private static ItemStack component(ItemContainerContents contents, int role) {
        // A role past the stored contents counts as an empty slot.
        return role < contents.getSlots() ? contents.getStackInSlot(role) : ItemStack.EMPTY;
    }
}
