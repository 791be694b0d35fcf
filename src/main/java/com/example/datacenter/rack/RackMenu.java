/*
 * Server- and client-side container for a rack. It adds nine block slots: five from the rack
 * inventory, then four from its fan bay. After those come the 36 player slots, and the rack's data
 * slots are attached for syncing readings. The client constructor reads the rack position from the
 * open-menu buffer and finds the block entity in its own level, which gives both sides the same
 * slot order. Shift-click moves stacks between the block range and the player range. Button clicks
 * are tried in order: service contract, then software, then overclock.
 */
package com.example.datacenter.rack;

import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModMenuTypes;
import com.example.datacenter.software.SoftwareSwitch;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

/** Container for the rack GUI: five bay slots + four fan-bay slots + the
 * player inventory, plus the rack's synced data slots. */
public class RackMenu extends AbstractContainerMenu {

    private static final int RACK_SLOTS = 5;
    private static final int FAN_SLOTS = 4;
    private static final int BLOCK_SLOTS = RACK_SLOTS + FAN_SLOTS;
    private static final int PLAYER_INV_START = BLOCK_SLOTS;
    /**
     * Slot indices are 0–4 for the bays, 5–8 for the fans and 9–44 for the player. The value 45 is
     * the exclusive end bound for moveItemStackTo. These ranges must match the addSlot order in
     * the constructor.
     */
    private static final int PLAYER_INV_END = PLAYER_INV_START + 36;

    /** Fan-bay row y on the GUI, below the bay row (y 20). */
    public static final int FAN_SLOT_Y = 40;
    /** Height of the diagnostics panel. */
    public static final int DIAGNOSTICS_HEIGHT = 150;
    /**
     * The three inventory rows land at y 188, 206 and 224. The hotbar sits at 188 + 58 = 246,
     * leaving a 4-pixel gap below the last row.
     */
    public static final int PLAYER_INV_TOP = 188;

    private final RackBlockEntity blockEntity;
    private final ContainerLevelAccess access;

    /**
     * Button 230 and any id claimed by SoftwareSwitch are handled before these two. If the
     * software dispatch ever accepts 200 or 201, the overclock step is never reached.
     */
    public static final int OVERCLOCK_DOWN_BUTTON = 200;
    public static final int OVERCLOCK_UP_BUTTON = 201;

    /** Server-side constructor. */
    public RackMenu(int windowId, Inventory playerInventory, RackBlockEntity blockEntity) {
        super(ModMenuTypes.RACK.get(), windowId);
        this.blockEntity = blockEntity;
        // Without a level, the menu falls back to NULL access instead of a level and position
        // pair.
        this.access = blockEntity.getLevel() != null
                ? ContainerLevelAccess.create(blockEntity.getLevel(), blockEntity.getBlockPos())
                : ContainerLevelAccess.NULL;

        IItemHandler bank = blockEntity.getInventory();
        for (int i = 0; i < RACK_SLOTS; i++) {
            // Slots are spaced 18 pixels apart from x 8, so bay slot 4 sits at x 80.
            this.addSlot(new SlotItemHandler(bank, i,
                    8 + i * 18, 20));
        }

        IItemHandler fans = blockEntity.getFanBay();
        for (int i = 0; i < FAN_SLOTS; i++) {
            this.addSlot(new SlotItemHandler(fans, i,
                    8 + i * 18, FAN_SLOT_Y));
        }

        // Player inventory: three rows of 9 + one hotbar line.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main-inventory indices run from 9 to 35; for example, row 2, col 8 maps to 35.
                // The hotbar below uses indices 0–8.
                this.addSlot(new Slot(playerInventory, col + row * 9 + 9,
                        8 + col * 18, PLAYER_INV_TOP + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(playerInventory, col,
                    8 + col * 18, PLAYER_INV_TOP + 58));
        }

        // Server→client sync of the rack's GUI readings via data slots.
        this.addDataSlots(blockEntity.getDataAccess());
    }

    /** Client-side constructor — unpacks the rack position the server wrote
     * into the open-menu extra-data buffer. */
    public RackMenu(int windowId, Inventory playerInventory, RegistryFriendlyByteBuf data) {
        // The position must be read in the same form the server wrote it. If no rack exists there
        // in the client level, resolveBlockEntity throws.
        this(windowId, playerInventory, resolveBlockEntity(playerInventory, data.readBlockPos()));
    }

    private static RackBlockEntity resolveBlockEntity(Inventory playerInventory, BlockPos pos) {
        BlockEntity be = playerInventory.player.level().getBlockEntity(pos);
        if (be instanceof RackBlockEntity rackBlockEntity) return rackBlockEntity;
        throw new IllegalStateException("No RackBlockEntity found at " + pos);
    }

    public RackBlockEntity getBlockEntity() { return this.blockEntity; }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        // Despite its name, this is the live stack in the slot, and moveItemStackTo shrinks it in
        // place. The real copy is original, which is returned to report what moved.
        ItemStack copy = slot.getItem();
        ItemStack original = copy.copy();

        if (index < PLAYER_INV_START) {
            // Block items go to the player range, filled from the end first (reverse = true). An
            // empty return means nothing could move.
            if (!this.moveItemStackTo(copy, PLAYER_INV_START, PLAYER_INV_END, true)) return ItemStack.EMPTY;
        } else {
            // Player items are offered to all nine block slots. The inventories' own item and
            // slot-limit rules decide which slots accept them.
            if (!this.moveItemStackTo(copy, 0, PLAYER_INV_START, false)) return ItemStack.EMPTY;
        }

        // A fully moved stack is cleared explicitly. A partial move only marks the slot changed so
        // the change propagates.
        if (copy.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return original;
    }

    /** Handles the service-contract, software and overclock screen buttons. */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id == 230) {
            // Toggle the rack's service contract.
            if (player.level() instanceof net.minecraft.server.level.ServerLevel level) {
                this.blockEntity.getServiceContract().toggle(level, this.blockEntity, player);
            }
            // This returns true on both sides, but the toggle itself only runs when the level is a
            // ServerLevel.
            return true;
        }
        // Per-software buttons go through the shared software dispatch.
        if (player.level() instanceof net.minecraft.server.level.ServerLevel level
                && SoftwareSwitch.handleButton(
                        level, this.blockEntity.getBlockPos(), this.blockEntity.getSoftware(),
                        this.blockEntity.getOwner(), player, id)) {
            return true;
        }
        // Overclock ± step buttons (server-authoritative via the setter).
        if (id != OVERCLOCK_DOWN_BUTTON && id != OVERCLOCK_UP_BUTTON) return false;
        // The client returns true without changing anything. The server applies the step, for
        // example 3 + up → 4.
        if (!player.level().isClientSide) {
            this.blockEntity.setOverclockStep(
                    this.blockEntity.getOverclockStep()
                            + (id == OVERCLOCK_UP_BUTTON ? 1 : -1));
        }
        return true;
    }

    @Override
    public boolean stillValid(Player player) {
        // Closes the menu once the block at the stored position is no longer the rack or the
        // player moves out of reach.
        return AbstractContainerMenu.stillValid(this.access, player, ModBlocks.RACK.get());
    }
}
