package com.example.datacenter.component;

import com.example.datacenter.registry.ModDataComponents;

import java.time.LocalDate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;

/**
 * The manufacturer's warranty on a bought part, kept on the stack as the last covered in-game day.
 * A part that fails while covered is replaced (RMA) instead of becoming defective.
 */
public final class Warranty {

    /** Warranty on new parts. */
    public static final int NEW_YEARS = 2;
    /** Warranty on used parts. */
    public static final int USED_DAYS = 90;

    private Warranty() {}

    /**
     * Stamps the warranty from the purchase day onto the stack and onto every part a bought
     * server holds.
     */
    public static void stamp(ItemStack stack, LocalDate purchaseDay, boolean used) {
        if (stack.isEmpty()) return;
        LocalDate until = used ? purchaseDay.plusDays(USED_DAYS) : purchaseDay.plusYears(NEW_YEARS);
        stack.set(ModDataComponents.WARRANTY_UNTIL.get(), until.toEpochDay());
        ItemContainerContents contents = stack.get(DataComponents.CONTAINER);
        if (contents == null) return;
        NonNullList<ItemStack> parts = NonNullList.withSize(contents.getSlots(), ItemStack.EMPTY);
        contents.copyInto(parts);
        for (ItemStack part : parts) {
            if (!part.isEmpty()) part.set(ModDataComponents.WARRANTY_UNTIL.get(), until.toEpochDay());
        }
        stack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(parts));
    }

    /** Whether the part is still under warranty on {@code today}. */
    public static boolean covers(ItemStack stack, LocalDate today) {
        Long until = stack.isEmpty() ? null : stack.get(ModDataComponents.WARRANTY_UNTIL.get());
        return until != null && today.toEpochDay() <= until;
    }

    /** The replacement part sent for a failed one: a new part with the rest of its warranty. */
    public static ItemStack replacement(ItemStack failed, ServerLevel level, BlockPos pos) {
        ItemStack fresh = new ItemStack(failed.getItem(), failed.getCount());
        Long until = failed.get(ModDataComponents.WARRANTY_UNTIL.get());
        if (until != null) fresh.set(ModDataComponents.WARRANTY_UNTIL.get(), until);
        return fresh;
    }
}
