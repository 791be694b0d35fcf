package com.example.datacenter.staff;

import com.example.datacenter.component.ComponentCondition;
import com.example.datacenter.component.MainboardItem;
import com.example.datacenter.component.Warranty;
import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.rack.BladeCabinet;
import com.example.datacenter.server.ServerCompatibility;
import com.example.datacenter.server.ServerLayout;
import com.example.datacenter.shop.ShopCategory;
import com.example.datacenter.shop.ShopEntry;
import com.example.datacenter.shop.ShopPricing;
import com.example.datacenter.wallet.Wallet;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemHandlerHelper;

/**
 * Finding the part of a server worth replacing and fitting a new one. A technician takes the new
 * part from the running swap order first, then from his shelf, cabinets and depots, and buys it
 * only when neither has one.
 */
public final class PartReplacement {

    /** Share of its durability a part has lost when it counts as about to fail. */
    private static final float DOOMED_WEAR = 0.9f;

    /** A part in a cabinet: the bay of its server, its slot in the server, the part and the board. */
    public record Target(int bay, int role, ItemStack dead, MainboardItem board) {}

    /** What a repair came to. */
    public enum Outcome {
        /** Nothing to replace. */
        NONE(false),
        /** No new part in the stores, and none bought. */
        NO_PART(false),
        /** A part was to be bought, but the wallet could not pay for it. */
        NO_MONEY(false),
        /** Fitted with the swap order's new part. */
        FROM_ORDER(true),
        /** Fitted with a spare from the shelf, a cabinet or a depot. */
        FROM_SHELF(true),
        /** Fitted with a part bought from the shop. */
        BOUGHT(true);

        private final boolean repaired;

        Outcome(boolean repaired) {
            this.repaired = repaired;
        }

        /** Whether a part was fitted. */
        public boolean repaired() {
            return repaired;
        }
    }

    private PartReplacement() {
    }

    /** Every part slot the board supports, the mainboard's own slot excepted; filled or not. */
    public static int[] replaceableRoles(MainboardItem board) {
        int psu = Math.min(4, board.getPsuSlots());
        int cpu = Math.min(2, board.getCpuSlots());
        int gpu = Math.min(20, board.getGpuSlots());
        int ram = Math.min(24, board.getRamSlots());
        int storage = Math.min(12, board.getStorageSlots());
        int fan = Math.min(4, board.getFanSlots());
        int[] roles = new int[psu + cpu + gpu + ram + storage + fan];
        int n = 0;
        for (int i = 0; i < psu; i++) roles[n++] = ServerLayout.psuSlot(i);
        for (int i = 0; i < cpu; i++) roles[n++] = ServerLayout.cpuSlot(i);
        for (int i = 0; i < gpu; i++) roles[n++] = ServerLayout.gpuSlot(i);
        for (int i = 0; i < ram; i++) roles[n++] = ServerLayout.ramSlot(i);
        for (int i = 0; i < storage; i++) roles[n++] = ServerLayout.storageSlot(i);
        for (int i = 0; i < fan; i++) roles[n++] = ServerLayout.fanSlot(i);
        return roles;
    }

    /** Worn down to its last tenth but still running. */
    public static boolean isDoomed(ItemStack stack) {
        return !stack.isEmpty() && stack.isDamageableItem() && !ComponentCondition.isDefective(stack)
                && stack.getDamageValue() >= stack.getMaxDamage() * DOOMED_WEAR;
    }

    /** The first defective part in the cabinet, or null. */
    @Nullable
    public static Target findDefective(BladeCabinet cabinet) {
        return find(cabinet, null, true);
    }

    /** The first part about to fail in the cabinet, or null. */
    @Nullable
    public static Target findDoomed(BladeCabinet cabinet) {
        return find(cabinet, null, false);
    }

    /** The first running part for which {@code bench} holds a strictly better one that fits, or null. */
    @Nullable
    public static Target findUpgradable(BladeCabinet cabinet, IItemHandlerModifiable bench) {
        return find(cabinet, bench, false);
    }

    /**
     * Scans the cabinet's servers in bay and role order: with {@code bench} for an upgradable part,
     * otherwise for a defective one ({@code defective}) or one about to fail.
     */
    @Nullable
    private static Target find(BladeCabinet cabinet, @Nullable IItemHandler bench, boolean defective) {
        int bays = Math.min(cabinet.getBayCount(), cabinet.getInventory().getSlots());
        for (int bay = 0; bay < bays; bay++) {
            ItemStack server = cabinet.getInventory().getStackInSlot(bay);
            if (server.isEmpty()) continue;
            ItemContainerContents contents = server.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
            if (contents.getSlots() == 0 || !(contents.getStackInSlot(0).getItem() instanceof MainboardItem board)) {
                continue;
            }
            for (int role : replaceableRoles(board)) {
                ItemStack part = role < contents.getSlots() ? contents.getStackInSlot(role) : ItemStack.EMPTY;
                if (part.isEmpty()) continue;
                boolean hit = bench != null
                        ? !ComponentCondition.isDefective(part) && !isDoomed(part) && upgradeSlot(bench, board, role, part) >= 0
                        : defective ? ComponentCondition.isDefective(part) : isDoomed(part);
                if (hit) return new Target(bay, role, part.copy(), board);
            }
        }
        return null;
    }

    /** Slot of a sound part in {@code stores} that fits and is strictly better than {@code part}, or -1. */
    private static int upgradeSlot(IItemHandler stores, MainboardItem board, int role, ItemStack part) {
        for (int slot = 0; slot < stores.getSlots(); slot++) {
            ItemStack stack = stores.getStackInSlot(slot);
            if (stack.isEmpty() || stack.getItem() == part.getItem() || ComponentCondition.isDefective(stack)
                    || isDoomed(stack) || !ServerCompatibility.isValidFor(board, role, stack)) {
                continue;
            }
            if (ServerCompatibility.atLeastAsGood(part, stack) && !ServerCompatibility.atLeastAsGood(stack, part)) {
                return slot;
            }
        }
        return -1;
    }

    /**
     * Puts {@code fresh} into the target's slot and returns the part that came out; EMPTY when the
     * slot no longer holds the target's part or {@code fresh} does not fit there.
     */
    public static ItemStack install(BladeCabinet cabinet, Target target, ItemStack fresh) {
        if (target.bay() >= cabinet.getInventory().getSlots() || fresh.isEmpty()) return ItemStack.EMPTY;
        ItemStack server = cabinet.getInventory().getStackInSlot(target.bay());
        if (server.isEmpty()) return ItemStack.EMPTY;
        NonNullList<ItemStack> parts = NonNullList.withSize(ServerLayout.SLOTS, ItemStack.EMPTY);
        server.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).copyInto(parts);
        ItemStack old = parts.get(target.role());
        if (parts.get(0).getItem() != target.board() || !ItemStack.matches(old, target.dead())
                || !ServerCompatibility.isValidFor(target.board(), target.role(), fresh)) {
            return ItemStack.EMPTY;
        }
        parts.set(target.role(), fresh.copyWithCount(1));
        ItemStack changed = server.copy();
        changed.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(parts));
        cabinet.getInventory().setStackInSlot(target.bay(), changed);
        return old.copy();
    }

    /**
     * Replaces the first defective part (or, with diagnosis, one about to fail). A part may be
     * bought for a defective target, or for any with stocktaking.
     */
    public static Outcome repair(ServerLevel level, TechnicianEntity tech, BlockPos pos, BladeCabinet cabinet,
            WorkstationBlockEntity station) {
        Target target = findDefective(cabinet);
        if (target == null && tech.has(TechnicianSkill.DIAGNOSIS)) target = findDoomed(cabinet);
        if (target == null) return Outcome.NONE;
        boolean mayBuy = ComponentCondition.isDefective(target.dead()) || tech.has(TechnicianSkill.STOCKTAKING);
        return repair(level, tech, pos, cabinet, station, target, mayBuy);
    }

    /**
     * Fits a new part for {@code target}: the active swap order's new part, else a spare from the
     * stores (a running target only gets a strictly better part, and never from a depot), else,
     * with {@code mayBuy} and purchasing, one bought at the shop price from the workstation
     * owner's wallet. The part taken out goes to a collecting depot or the shelf, else to the floor.
     */
    public static Outcome repair(ServerLevel level, TechnicianEntity tech, BlockPos pos, BladeCabinet cabinet,
            WorkstationBlockEntity station, Target target, boolean mayBuy) {
        Outcome outcome = Outcome.FROM_ORDER;
        ItemStack fresh = SwapOrder.newPartFor(tech, target, false);
        if (fresh.isEmpty()) {
            IItemHandlerModifiable stores = TechnicianStores.forPart(tech, target.dead());
            boolean running = !ComponentCondition.isDefective(target.dead()) && !isDoomed(target.dead());
            int slot = running
                    ? upgradeSlot(stores, target.board(), target.role(), target.dead())
                    : PartSourcing.findOnShelf(stores, target.board(), target.role(), target.dead());
            if (slot >= 0) {
                fresh = stores.extractItem(slot, 1, false);
                outcome = Outcome.FROM_SHELF;
            }
        }
        long paid = 0L;
        Wallet wallet = null;
        if (fresh.isEmpty()) {
            if (!mayBuy || !tech.has(TechnicianSkill.PURCHASING)) return Outcome.NO_PART;
            Optional<PartSourcing.Found> found =
                    PartSourcing.findReplacement(level, target.board(), target.role(), target.dead());
            if (found.isEmpty()) return Outcome.NO_PART;
            ShopEntry entry = found.get().entry();
            long price = ShopPricing.currentPriceUsdCents(entry, level);
            wallet = station.getOwner().wallet(level);
            if (price > 0L && (wallet == null || !wallet.trySpendUsdCents(price))) return Outcome.NO_MONEY;
            paid = Math.max(0L, price);
            fresh = entry.createStack().copyWithCount(1);
            Warranty.stamp(fresh, MiningEra.currentDate(level), entry.category() == ShopCategory.USED);
            outcome = Outcome.BOUGHT;
        }

        ItemStack removed = install(cabinet, target, fresh);
        if (removed.isEmpty()) {
            // The slot changed under him: the money goes back, the spare back into the stores.
            if (outcome == Outcome.BOUGHT) {
                if (paid > 0L) wallet.addUsdCents(paid);
            } else {
                drop(level, pos, TechnicianStores.returnSpare(level, tech, TechnicianStores.bench(tech), fresh));
            }
            return Outcome.NONE;
        }
        putAway(level, tech, pos, removed);
        if (cabinet instanceof BlockEntity be) be.setChanged();
        if (outcome == Outcome.FROM_ORDER) SwapOrder.survey(level, tech, station, false);
        return outcome;
    }

    /** A part taken out: a dead or dying one to a collecting depot, then the shelf, else the floor. */
    static void putAway(ServerLevel level, TechnicianEntity tech, BlockPos pos, ItemStack removed) {
        ItemStack left = removed;
        if (ComponentCondition.isDefective(left) || isDoomed(left)) {
            left = TechnicianStores.toDepot(level, tech, left);
        }
        drop(level, pos, ItemHandlerHelper.insertItemStacked(TechnicianStores.bench(tech), left, false));
    }

    private static void drop(ServerLevel level, BlockPos pos, ItemStack stack) {
        if (!stack.isEmpty()) {
            Containers.dropItemStack(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack);
        }
    }

    /** The line announcing an outcome, or null for {@link Outcome#NONE}. */
    @Nullable
    public static Component message(Outcome outcome, TechnicianEntity tech, Component machineName, ItemStack fitted) {
        return switch (outcome) {
            case NONE -> null;
            case NO_PART -> Component.translatable("staff.datacenter.no_part", tech.getName(), machineName);
            case NO_MONEY -> Component.translatable("staff.datacenter.no_money", tech.getName(), machineName);
            case FROM_ORDER, FROM_SHELF -> Component.translatable("staff.datacenter.did.replaced",
                    tech.getName(), fitted.getHoverName(), machineName);
            case BOUGHT -> Component.translatable("staff.datacenter.did.bought",
                    tech.getName(), fitted.getHoverName(), machineName);
        };
    }
}
