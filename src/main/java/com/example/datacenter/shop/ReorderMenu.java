package com.example.datacenter.shop;

import com.example.datacenter.network.NetworkHandler;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModMenuTypes;
import com.example.datacenter.server.ServerItem;
import com.example.datacenter.util.ChunkedContainerData;
import com.example.datacenter.wallet.Wallet;

import java.util.Optional;
import java.util.function.ToLongFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * The reorder menu opened at a shop block.
 *
 * <p>One slot holds a single finished ServerItem — the reference. {@link #clickMenuButton}
 * prices its component lineup at today's prices ×1.05 and, if the wallet covers it, hands
 * a fresh copy to the player and sends a receipt. The reference is never consumed.
 */
public class ReorderMenu extends AbstractContainerMenu {
    /** Position of the reference slot. */
    private static final int SLOT_X = 80;
    private static final int SLOT_Y = 20;
    /** Top y of the player inventory grid. */
    public static final int PLAYER_INV_TOP = 80;

    private final Player player;
    /**
     * One-slot handler that accepts only a ServerItem and holds at most one, so the reference is
     * always a single server.
     */
    private final ReorderInventory inputInventory = new ReorderInventory();
    private final Level level;
    private final ContainerLevelAccess access;

    /** Client-side wallet balance, fed by {@link #dataAccess}. */
    private long clientUsdCents;
    private final ContainerData dataAccess;

    /** Builds the menu for the shop block at {@code shopPos}. */
    public ReorderMenu(int containerId, Inventory playerInventory, BlockPos shopPos) {
        super(ModMenuTypes.REORDER.get(), containerId);
        this.player = playerInventory.player;
        this.level = playerInventory.player.level();
        this.access = ContainerLevelAccess.create(level, shopPos);

        // Menu slot 0 is the reference; player slots follow as 1 to 27 (main grid) and 28 to 36
        // (hotbar). quickMoveStack relies on this order.
        addSlot(new SlotItemHandler(inputInventory, 0, SLOT_X, SLOT_Y));

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 9 to 35 are the main grid, drawn in 18-pixel cells.
                addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, PLAYER_INV_TOP + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // Hotbar indices 0 to 8, drawn 58 pixels below the grid top (80 + 58 = 138).
            addSlot(new Slot(playerInventory, col, 8 + col * 18, PLAYER_INV_TOP + 58));
        }

        // The server reads the live wallet balance each sync; the client only receives it into
        // clientUsdCents.
        this.dataAccess = ChunkedContainerData.builder()
                .addLong(() -> walletLong(Wallet::getUsdCents), v -> clientUsdCents = v)
                .build();
        addDataSlots(dataAccess);
    }

    /** Client-side constructor — reads the block position off the open-menu packet. */
    public ReorderMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf data) {
        this(containerId, playerInventory, data.readBlockPos());
    }

    private long walletLong(ToLongFunction<Wallet> getter) {
        // The wallet is only read on the server. On the client the getter's value is unused, and
        // the real balance arrives through the data slot.
        if (level instanceof ServerLevel) {
            return getter.applyAsLong(Wallet.of(player));
        }
        return 0;
    }

    /** The reference item in the menu slot. */
    public ItemStack getReferenceStack() {
        return inputInventory.getStackInSlot(0);
    }

    public long getClientUsdCents() {
        return clientUsdCents;
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id != 0) return false;
        Level lvl = player.level();
        // On the client, true only accepts the press. All checks and the charge run again on the
        // server.
        if (lvl.isClientSide) return true;
        if (!(lvl instanceof ServerLevel serverLevel)) return false;

        ItemStack reference = inputInventory.getStackInSlot(0);
        if (reference.isEmpty() || !(reference.getItem() instanceof ServerItem)) return false;

        Optional<Long> price = ReorderPricing.computePriceUsdCents(reference, serverLevel);
        if (price.isEmpty()) return false; // a component can't be ordered — block the reorder

        // The charge happens before the copy is built, so any failure after this point must
        // refund.
        if (!Wallet.of(player).trySpendUsdCents(price.get())) return false;

        ItemStack duplicate = ReorderPricing.buildDuplicate(reference, serverLevel);
        if (duplicate.isEmpty()) {
            // Never charge without delivering. Refund and fail.
            Wallet.of(player).addUsdCents(price.get());
            return false;
        }

        // Read the item and count before add(), because add() can shrink the stack as it merges.
        Item bought = duplicate.getItem();
        int count = duplicate.getCount();
        // A false result means not everything fit, so the remainder in duplicate is dropped rather
        // than lost.
        if (!player.getInventory().add(duplicate)) {
            player.drop(duplicate, false);
        }
        if (player instanceof ServerPlayer sp) {
            NetworkHandler.sendReceipt(sp, 2, bought, count, price.get());
        }
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack original = slot.getItem();
        ItemStack copy = original.copy();
        // Slot 0 is the reference slot; the rest is the player inventory.
        if (index == 0) {
            // Shift-click out of the reference slot: send the stack to the player.
            if (!moveItemStackTo(original, 1, slots.size(), true)) return ItemStack.EMPTY;
        } else {
            // Only a ServerItem can be shift-clicked into the reference slot.
            if (!(original.getItem() instanceof ServerItem)) return ItemStack.EMPTY;
            // The slot limit of 1 means only one item of a larger stack moves in.
            if (!moveItemStackTo(original, 0, 1, false)) return ItemStack.EMPTY;
        }
        // An emptied source slot is cleared explicitly; otherwise it is only marked changed.
        if (original.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return copy;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Only the server returns the reference, so the item is handed back once.
        if (player.level().isClientSide) return;
        // The reference stack is the player's own ServerItem; return it on close.
        ItemStack reference = inputInventory.extractItem(0, inputInventory.getSlotLimit(0), false);
        if (reference.isEmpty()) return;
        // A dead or disconnected player can't receive items into the inventory, so the reference
        // is dropped at their position instead.
        boolean gone = !player.isAlive()
                || (player instanceof ServerPlayer sp && sp.hasDisconnected());
        if (gone) {
            player.drop(reference, false);
        } else {
            player.getInventory().placeItemBackInInventory(reference);
        }
    }

    @Override
    public boolean stillValid(Player player) {
        // The menu closes once the player is out of range or the block at the shop position is no
        // longer a shop.
        return stillValid(access, player, ModBlocks.SHOP.get());
    }

    /** One-slot inventory holding the reference ServerItem. */
    private static class ReorderInventory extends ItemStackHandler {
        ReorderInventory() {
            super(1);
        }

        @Override
        public boolean isItemValid(int slot, ItemStack stack) {
            return stack.getItem() instanceof ServerItem;
        }

        @Override
        public int getSlotLimit(int slot) {
            return 1;
        }
    }
}
