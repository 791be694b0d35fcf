package com.example.datacenter.staff;

import com.example.datacenter.component.ComponentCondition;
import com.example.datacenter.component.MainboardItem;
import com.example.datacenter.rack.BladeCabinet;
import com.example.datacenter.server.ServerCompatibility;
import com.example.datacenter.server.ServerLayout;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

/**
 * Replacing a server's mainboard: a defective board (or, with diagnosis, one about to fail) gets a
 * sound board from the technician's stores that takes every part installed on it. Boards are never
 * bought.
 */
public final class BoardSwap {

    /** A bay whose board is due, and the store slot of the board that replaces it. */
    private record Swap(int bay, int slot) {}

    private BoardSwap() {
    }

    /** Whether {@link #swap} would fit a board in this cabinet now. */
    public static boolean canSwap(ServerLevel level, TechnicianEntity tech, BladeCabinet cabinet) {
        return tech.workstationEntity() != null && find(tech, cabinet) != null;
    }

    /** Fits a new board in the first bay that needs one; returns the board fitted. */
    public static Optional<ItemStack> swap(ServerLevel level, TechnicianEntity tech, BlockPos pos,
            BladeCabinet cabinet, WorkstationBlockEntity station) {
        Swap swap = find(tech, cabinet);
        if (swap == null) return Optional.empty();
        ItemStack server = cabinet.getInventory().getStackInSlot(swap.bay());
        NonNullList<ItemStack> parts = parts(server);
        ItemStack old = parts.get(0).copy();
        ItemStack fresh = stores(tech, old).extractItem(swap.slot(), 1, false);
        if (fresh.isEmpty()) return Optional.empty();
        parts.set(0, fresh.copyWithCount(1));
        ItemStack changed = server.copy();
        changed.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(parts));
        cabinet.getInventory().setStackInSlot(swap.bay(), changed);
        PartReplacement.putAway(level, tech, pos, old);
        if (cabinet instanceof BlockEntity be) be.setChanged();
        return Optional.of(fresh);
    }

    @Nullable
    private static Swap find(TechnicianEntity tech, BladeCabinet cabinet) {
        int bays = Math.min(cabinet.getBayCount(), cabinet.getInventory().getSlots());
        for (int bay = 0; bay < bays; bay++) {
            ItemStack server = cabinet.getInventory().getStackInSlot(bay);
            if (server.isEmpty()) continue;
            NonNullList<ItemStack> parts = parts(server);
            ItemStack board = parts.get(0);
            if (!(board.getItem() instanceof MainboardItem)) continue;
            boolean due = ComponentCondition.isDefective(board)
                    || tech.has(TechnicianSkill.DIAGNOSIS) && PartReplacement.isDoomed(board);
            if (!due) continue;
            int slot = findBoard(stores(tech, board), board, parts);
            if (slot >= 0) return new Swap(bay, slot);
        }
        return null;
    }

    /** The stores for a board due for replacement: depots count, as for any failing part. */
    private static IItemHandlerModifiable stores(TechnicianEntity tech, ItemStack board) {
        return TechnicianStores.forPart(tech, board);
    }

    /** Slot of a sound board taking every installed part, the same board first; -1 if none. */
    private static int findBoard(IItemHandler stores, ItemStack board, NonNullList<ItemStack> parts) {
        int other = -1;
        for (int slot = 0; slot < stores.getSlots(); slot++) {
            ItemStack stack = stores.getStackInSlot(slot);
            if (!(stack.getItem() instanceof MainboardItem candidate) || ComponentCondition.isDefective(stack)
                    || PartReplacement.isDoomed(stack) || !takesAll(candidate, parts)) {
                continue;
            }
            if (stack.getItem() == board.getItem()) return slot;
            if (other < 0) other = slot;
        }
        return other;
    }

    private static boolean takesAll(MainboardItem candidate, NonNullList<ItemStack> parts) {
        for (int slot = 1; slot < parts.size(); slot++) {
            if (!parts.get(slot).isEmpty() && !ServerCompatibility.isValidFor(candidate, slot, parts.get(slot))) {
                return false;
            }
        }
        return true;
    }

    private static NonNullList<ItemStack> parts(ItemStack server) {
        NonNullList<ItemStack> parts = NonNullList.withSize(ServerLayout.SLOTS, ItemStack.EMPTY);
        server.getOrDefault(DataComponents.CONTAINER, ItemContainerContents.EMPTY).copyInto(parts);
        return parts;
    }
}
