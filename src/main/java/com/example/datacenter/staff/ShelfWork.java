package com.example.datacenter.staff;

import com.example.datacenter.component.ComponentCondition;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModItems;
import com.example.datacenter.shop.ShopCatalog;
import com.example.datacenter.shop.ShopEntry;
import com.example.datacenter.shop.ShopPricing;
import com.example.datacenter.util.UsdFormat;
import com.example.datacenter.wallet.Wallet;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

/**
 * Work a technician does on the components lying on his workstation's shelf.
 *
 * A technician with {@link TechnicianSkill#REFURBISHING} refurbishes one part per job at a
 * Salvage Bench, using one Thermal Paste. A technician with {@link TechnicianSkill#SELLING}
 * sells a defective or worn-out part at {@link ShopPricing#sellBackPriceUsdCents}, or scraps it
 * when the Shop pays nothing. Refurbishing goes first; selling only happens when nothing was
 * refurbished. Parts a swap order keeps are never sold.
 */
public final class ShelfWork {
    /** Ticks between shelf jobs. */
    private static final int INTERVAL_TICKS = 400;

    /** Ticks before the same note is shown again. */
    private static final long NOTE_REPEAT_TICKS = 6000;

    /** Horizontal reach, in blocks, within which a Salvage Bench must stand. */
    private static final int BENCH_RANGE = 8;

    private ShelfWork() {}

    /**
     * Does one shelf job when one is due: refurbish a part if the technician can, otherwise sell one.
     */
    public static void tick(ServerLevel level, BlockPos pos, WorkstationBlockEntity station, TechnicianEntity tech) {
        if (tech == null) {
            return;
        }

        // The skill found here is read again in sellOne, so a refurbishing technician never sells
        // a part he could repair.
        boolean gift = tech.has(TechnicianSkill.REFURBISHING);
        boolean sells = tech.has(TechnicianSkill.SELLING);
        // The unpaid check comes after these, so a technician with neither skill, or with no job
        // due, says nothing about pay.
        if (!(gift || sells) || !station.shelfWorkDue(level.getGameTime(), INTERVAL_TICKS)) {
            return;
        }

        // An unpaid technician does no shelf work.
        if (station.isUnpaid()) {
            note(level, pos, station, "unpaid", line("unpaid",
                    "%s is not being paid and leaves the shelf alone.", tech.getName()));
            return;
        }

        // The shelf is found from the workstation's own position, while the bench search and all
        // messages use pos.
        IItemHandlerModifiable shelf = TechnicianStores.of(level, station.getBlockPos(), station);

        // refurbishOne also returns false when there is no bench, no paste or the refurbish fails,
        // so selling is tried next; sellOne still leaves refurbishable parts alone, so they wait
        // on the shelf.
        if (gift && refurbishOne(level, pos, station, tech, shelf)) {
            return;
        }
        // Nothing was refurbished: try selling instead.
        if (sells) {
            sellOne(level, pos, station, tech, shelf);
        }
    }

    /**
     * Refurbishes the first part on the shelf that can be, using one Thermal Paste.
     *
     * No money moves.
     */
    private static boolean refurbishOne(ServerLevel level, BlockPos pos, WorkstationBlockEntity station,
            TechnicianEntity tech, IItemHandlerModifiable shelf) {
        // Only the first refurbishable slot is tried; later ones wait for another job.
        int slot = -1;
        for (int s = 0; s < shelf.getSlots(); s++) {
            if (ComponentCondition.canRefurbish(shelf.getStackInSlot(s))) {
                slot = s;
                break;
            }
        }
        if (slot < 0) {
            return false;
        }
        ItemStack half = shelf.getStackInSlot(slot);

        // No bench or no paste: a throttled note, and nothing is done.
        if (!hasBench(level, pos)) {
            note(level, pos, station, "no_bench", line("no_bench",
                    "%s wants to refurbish the %s, but there is no Salvage Bench within %s blocks of his workstation.",
                    tech.getName(), half.getHoverName(), BENCH_RANGE));
            return false;
        }
        int pasteSlot = findPaste(shelf);
        if (pasteSlot < 0) {
            note(level, pos, station, "no_paste", line("no_paste",
                    "%s wants to refurbish the %s, but there is no Thermal Paste on his shelf.",
                    tech.getName(), half.getHoverName()));
            return false;
        }

        // The work is done on a copy, so a failed refurbish leaves the shelf stack as it was.
        ItemStack done = half.copy();
        if (!ComponentCondition.refurbish(done)) {
            return false;
        }

        shelf.setStackInSlot(slot, done);
        // Exactly one paste is taken per refurbished part.
        shelf.extractItem(pasteSlot, 1, false);
        station.setChanged();

        say(level, pos, Component.translatable("staff.datacenter.did.refurbished", done.getHoverName()));
        return true;
    }

    /** Sells the first defective or worn-out part on the shelf, or scraps it if the Shop pays nothing. */
    private static void sellOne(ServerLevel level, BlockPos pos, WorkstationBlockEntity station,
            TechnicianEntity tech, IItemHandlerModifiable shelf) {
        // Checked again here because refurbishOne may have given up for want of a bench or paste,
        // and those parts must still not be sold.
        boolean gift = tech.has(TechnicianSkill.REFURBISHING);

        Component blocked = null;
        String blockedKey = null;

        for (int slot = 0; slot < shelf.getSlots(); slot++) {
            ItemStack stack = shelf.getStackInSlot(slot);
            if (stack.isEmpty()) {
                continue;
            }
            if (!ComponentCondition.isDefective(stack) && !ComponentCondition.isWornOut(stack)) {
                continue; // only defective or worn-out parts are for sale
            }

            // A part the swap order wants stays on the shelf, whether the order has started or not.
            if (SwapOrder.keeps(station, stack)) {
                continue;
            }

            // A refurbishing technician repairs these instead of selling them.
            if (gift && ComponentCondition.canRefurbish(stack)) {
                continue;
            }

            // A part with no sellable catalog entry prices at 0 and is scrapped below.
            Optional<ShopEntry> entry = ShopCatalog.findSellableEntryFor(stack.getItem());
            long priceCents = entry.isPresent() ? ShopPricing.sellBackPriceUsdCents(entry.get(), stack, level) : 0L;
            Component name = stack.getHoverName();

            // Scrapping takes one item and pays nothing, so it needs no wallet.
            if (priceCents <= 0) {
                shelf.extractItem(slot, 1, false);
                station.setChanged();
                say(level, pos, Component.translatableWithFallback("staff.datacenter.did.scrapped",
                        "%s was scrapped - the Shop pays nothing for it.", name));
                return;
            }

            // Without an owner wallet the job ends at this part, which stays on the shelf; later
            // parts are not tried.
            Wallet wallet = station.getOwner().wallet(level);
            if (wallet == null) {
                note(level, pos, station, "no_wallet", line("no_wallet",
                        "%s has nowhere to put the money - the workstation has no owner account.", tech.getName()));
                return;
            }

            wallet.addUsdCents(priceCents);
            shelf.extractItem(slot, 1, false);
            station.setChanged();
            say(level, pos, Component.translatable("staff.datacenter.did.sold", name, UsdFormat.format(priceCents)));
            return;
        }

        if (blocked != null) {
            note(level, pos, station, blockedKey, blocked);
        }
    }

    /** A translatable shelf-work line with an English fallback. */
    private static Component line(String key, String english, Object... args) {
        // The key gets a prefix, so "no_paste" becomes "staff.datacenter.shelf.no_paste"; the
        // short key alone is what note() throttles on.
        return Component.translatableWithFallback("staff.datacenter.shelf." + key, english, args);
    }

    /** Slot of the first Thermal Paste on the shelf, or -1. */
    private static int findPaste(IItemHandler shelf) {
        for (int slot = 0; slot < shelf.getSlots(); slot++) {
            if (shelf.getStackInSlot(slot).is(ModItems.THERMAL_PASTE.get())) {
                return slot;
            }
        }
        return -1;
    }

    /** Whether a Salvage Bench stands within BENCH_RANGE blocks horizontally and 3 blocks vertically. */
    private static boolean hasBench(ServerLevel level, BlockPos center) {
        // Scans 17 x 17 x 7 = 2023 positions (8 each way across, 3 up and down) and stops at the
        // first bench; one mutable position is reused for them all.
        BlockPos.MutableBlockPos scan = new BlockPos.MutableBlockPos();
        for (int dx = -BENCH_RANGE; dx <= BENCH_RANGE; dx++) {
            for (int dz = -BENCH_RANGE; dz <= BENCH_RANGE; dz++) {
                for (int dy = -3; dy <= 3; dy++) {
                    scan.set(center.getX() + dx, center.getY() + dy, center.getZ() + dz);
                    if (level.getBlockState(scan).is(ModBlocks.SALVAGE_BENCH.get())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Says a line, but not more than once per NOTE_REPEAT_TICKS for the same key. */
    private static void note(ServerLevel level, BlockPos pos, WorkstationBlockEntity station, String key, Component line) {
        // Each key is throttled on its own, so a paste note does not hold back a bench note.
        if (station.shouldNote(key, level.getGameTime(), NOTE_REPEAT_TICKS)) {
            say(level, pos, line);
        }
    }

    /** Shows the line in the action bar of players within 24 blocks. */
    private static void say(ServerLevel level, BlockPos pos, Component line) {
        // Styled on a copy so the caller's component keeps its own style.
        Component msg = line.copy().withStyle(ChatFormatting.GRAY);
        for (ServerPlayer player : level.players()) {
            // closerThan is strict, so a player exactly 24 blocks away is left out; true puts the
            // line in the action bar, not chat.
            if (player.blockPosition().closerThan(pos, 24)) {
                player.displayClientMessage(msg, true);
            }
        }
    }
}
