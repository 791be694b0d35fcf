package com.example.datacenter.shop;

import com.example.datacenter.DataCenterMod;
import com.example.datacenter.component.FanItem;
import com.example.datacenter.component.MainboardItem;
import com.example.datacenter.component.ProcessorItem;
import com.example.datacenter.component.ProcessorKind;
import com.example.datacenter.component.PsuItem;
import com.example.datacenter.component.RamItem;
import com.example.datacenter.component.StorageItem;
import com.example.datacenter.registry.ModItems;
import com.example.datacenter.server.ServerLayout;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.ItemLike;

/**
 * Complete used servers: for every mainboard in the catalog, a server assembled from fitting
 * catalog parts and sold as one used listing, priced at the sum of the parts' list prices and
 * dated by its youngest part.
 */
public final class UsedServers {
    private static final int BUILD_YEARS_AFTER_BOARD = 1;
    private static final double PSU_HEADROOM = 1.25;

    private record Part(ShopEntry entry, int count) {}

    private static boolean registered;

    private UsedServers() {}

    /** Lists one used server per mainboard; runs only once. */
    public static void registerAll() {
        // Later calls do nothing, so listings are never duplicated.
        if (registered) return;
        registered = true;
        List<ShopEntry> catalog = new ArrayList<>();
        for (ShopEntry e : ShopCatalog.entries()) {
            // Used and vendor entries are excluded, so servers are assembled only from first-hand
            // parts.
            if (e.category() == ShopCategory.USED || e.category().isVendor()) {
                continue;
            }
            // Early-catalog entries are not used as server parts.
            if (EarlyCatalog.contains(e)) continue;
            catalog.add(e);
        }

        int built = 0;
        for (ShopEntry board : catalog) {
            // The MainboardItem check is what makes the cast in compose safe.
            if (board.category() != ShopCategory.MAINBOARD
                    || !(board.createStack().getItem() instanceof MainboardItem)) {
                continue;
            }
            ShopEntry listing = compose(board, catalog);
            if (listing != null) {
                ShopCatalog.register(listing);
                built++;
            }
        }
        DataCenterMod.LOGGER.info("Used market: {} complete servers listed.", built);
    }

    /** One server built around {@code board}, or {@code null} if no CPU fits it anywhere in the catalog. */
    private static ShopEntry compose(ShopEntry boardEntry, List<ShopEntry> catalog) {
        MainboardItem board = (MainboardItem) boardEntry.createStack().getItem();
        // The server is assembled some time after the board's release.
        LocalDate builtBy = boardEntry.releaseDate().plusYears(BUILD_YEARS_AFTER_BOARD);

        // The newest CPU that fits the board's socket.
        ShopEntry cpu = pick(catalog, builtBy, e -> {
            Item item = e.createStack().getItem();
            return item instanceof ProcessorItem p
                    && p.getKind() == ProcessorKind.CPU
                    && p.getSocket() != null && p.getSocket().fits(board.getSocket());
        });
        if (cpu == null) return null;

        // One or two CPUs, even if the board reports fewer than one slot.
        int cpuCount = Math.max(1, Math.min(2, board.getCpuSlots()));
        // The cast holds because the CPU predicate required a ProcessorItem.
        int cpuDraw = ((ProcessorItem) cpu.createStack().getItem()).getPowerDrawPerTick() * cpuCount;
        // The other parts are picked as of the CPU's release if that comes after the build date.
        LocalDate asOf = cpu.releaseDate().isAfter(builtBy) ? cpu.releaseDate() : builtBy;

        List<Part> parts = new ArrayList<>();
        parts.add(new Part(boardEntry, 1));
        parts.add(new Part(cpu, cpuCount));

        int ramSlots = Math.min(24,
                board.getRamSlots());
        ShopEntry ram = ramSlots > 0 ? pick(catalog, asOf, e -> {
            Item item = e.createStack().getItem();
            return item instanceof RamItem r && board.supportsRam(r.getGeneration());
        }) : null;
        // At most two RAM modules, fewer if the board has only one slot.
        if (ram != null) parts.add(new Part(ram, Math.min(2, ramSlots)));

        // Only non-12V-only supplies, preferably with headroom over the CPU draw.
        Predicate<ShopEntry> atxBay = e -> {
            Item item = e.createStack().getItem();
            return item instanceof PsuItem p && !p.isTwelveVoltOnly();
        };
        if (board.getPsuSlots() > 0) {
            ShopEntry psu = pick(catalog, asOf,
                    atxBay.and(e -> ((PsuItem) e.createStack().getItem()).getMaxPowerThroughput()
                            >= cpuDraw * PSU_HEADROOM));
            if (psu == null) psu = pick(catalog, asOf, atxBay);
            if (psu != null) parts.add(new Part(psu, 1));
        }

        if (board.getStorageSlots() > 0) {
            ShopEntry storage = pick(catalog, asOf,
                    e -> e.createStack().getItem() instanceof StorageItem);
            if (storage != null) parts.add(new Part(storage, 1));
        }
        if (board.getFanSlots() > 0) {
            ShopEntry fan = pick(catalog, asOf,
                    e -> e.createStack().getItem() instanceof FanItem);
            if (fan != null) parts.add(new Part(fan, 1));
        }

        long price = 0;
        var released = boardEntry.releaseDate();
        for (Part p : parts) {
            // Priced at the sum of list prices, not depreciated ones.
            price += p.entry().priceUsdCents() * p.count();
            // The youngest part's date becomes the listing's release date.
            if (p.entry().releaseDate().isAfter(released)) released = p.entry().releaseDate();
        }
        // An immutable copy so the supplier sees exactly these parts on every purchase.
        final List<Part> frozen = List.copyOf(parts);
        return new ShopEntry(ShopCategory.USED, () -> build(frozen), price, released);
    }

    /** The newest part that fits, as of {@code nowish} — falling back to the oldest if nothing yet predates it. */
    private static ShopEntry pick(List<ShopEntry> catalog, LocalDate nowish, Predicate<ShopEntry> fits) {
        // Among parts released on the same day, the pricier one wins.
        Comparator<ShopEntry> newest = Comparator
                .comparing(ShopEntry::releaseDate)
                .thenComparingLong(ShopEntry::priceUsdCents);
        return catalog.stream()
                .filter(fits)
                .filter(e -> !e.releaseDate().isAfter(nowish))
                .max(newest)
                .orElseGet(() -> catalog.stream()
                        .filter(fits)
                        .min(Comparator.comparing(ShopEntry::releaseDate))
                        .orElse(null));
    }

    /** Puts worn copies of the parts into one server stack named after its CPU. */
    private static ItemStack build(List<Part> parts) {
        NonNullList<ItemStack> slots =
                NonNullList.withSize(71, ItemStack.EMPTY);
        Component cpuName =
                Component.empty();
        int ramUsed = 0;
        int cpuUsed = 0;

        for (Part part : parts) {
            for (int n = 0; n < part.count(); n++) {
                // Every part gets its own wear roll.
                ItemStack fresh = UsedMarket.usedCopy(part.entry().createStack());
                if (fresh.getItem() instanceof MainboardItem) {
                    // Slot 0 holds the mainboard.
                    slots.set(0, fresh);
                } else if (fresh.getItem() instanceof ProcessorItem) {
                    // The server is named after the last CPU placed.
                    cpuName = fresh.getItem().getDescription();
                    slots.set(ServerLayout.cpuSlot(cpuUsed++), fresh);
                } else if (fresh.getItem() instanceof RamItem) {
                    slots.set(ServerLayout.ramSlot(ramUsed++), fresh);
                } else if (fresh.getItem() instanceof PsuItem) {
                    // A PSU, storage or fan part has a count of 1, so only the first slot of each
                    // kind is filled.
                    slots.set(ServerLayout.psuSlot(0), fresh);
                } else if (fresh.getItem() instanceof StorageItem) {
                    slots.set(ServerLayout.storageSlot(0), fresh);
                } else if (fresh.getItem() instanceof FanItem) {
                    slots.set(ServerLayout.fanSlot(0), fresh);
                }
            }
        }

        ItemStack shell = new ItemStack((ItemLike) ModItems.SERVER.get());
        shell.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(slots));
        // Name the server after its CPU.
        shell.set(DataComponents.ITEM_NAME,
                Component.translatableWithFallback(
                        "item.datacenter.server.used",
                        "Used Server - %s", cpuName));
        return shell;
    }
}
