package com.example.datacenter.staff;

import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * The workstation's shelf above the player's inventory, and the swap order's buttons:
 * 0 takes the held part as From, 1 as To, 2 starts the order, 3 stops it.
 */
public class WorkstationMenu extends AbstractContainerMenu {

    public static final int BUTTON_FROM = 0;
    public static final int BUTTON_TO = 1;
    public static final int BUTTON_START = 2;
    public static final int BUTTON_STOP = 3;

    public static final int PLAYER_INV_TOP = 146;

    private final WorkstationBlockEntity station;
    private final ContainerLevelAccess access;

    public WorkstationMenu(int id, Inventory playerInv, WorkstationBlockEntity station) {
        super(ModMenuTypes.WORKSTATION.get(), id);
        this.station = station;
        this.access = station.getLevel() != null
                ? ContainerLevelAccess.create(station.getLevel(), station.getBlockPos())
                : ContainerLevelAccess.NULL;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                addSlot(new SlotItemHandler(station.getShelf(), col + row * 3, 8 + col * 18, 20 + row * 18));
            }
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, PLAYER_INV_TOP + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(playerInv, col, 8 + col * 18, PLAYER_INV_TOP + 58));
        }
    }

    /** Client side: reads the workstation's position from the buffer. */
    public WorkstationMenu(int id, Inventory playerInv, RegistryFriendlyByteBuf buf) {
        this(id, playerInv, resolve(playerInv, buf.readBlockPos()));
    }

    private static WorkstationBlockEntity resolve(Inventory playerInv, BlockPos pos) {
        if (playerInv.player.level().getBlockEntity(pos) instanceof WorkstationBlockEntity be) {
            return be;
        }
        throw new IllegalStateException("No WorkstationBlockEntity at " + pos);
    }

    public WorkstationBlockEntity getBlockEntity() {
        return station;
    }

    /** The held stack stays in the hand; an empty hand clears the field. */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        SwapOrder order = station.getSwapOrder();
        ItemStack held = getCarried();
        TechnicianEntity tech = station.getLevel() instanceof ServerLevel level ? station.findTechnician(level) : null;
        boolean done = switch (id) {
            case BUTTON_FROM -> order.setFrom(held.isEmpty() ? null : held.getItem());
            case BUTTON_TO -> order.setTo(held.isEmpty() ? null : held.getItem());
            case BUTTON_START -> order.start();
            case BUTTON_STOP -> order.stop();
            default -> false;
        };
        if (!done) return false;
        if (tech != null && tech.level() instanceof ServerLevel level) {
            if (id == BUTTON_START) SwapOrder.survey(level, tech, station, false);
            if (id == BUTTON_STOP) SwapOrder.release(level, tech, order);
        }
        station.changedForClient();
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack original = slot.getItem();
        ItemStack copy = original.copy();
        int shelf = WorkstationBlockEntity.SHELF_SLOTS;
        boolean moved = index < shelf
                ? moveItemStackTo(original, shelf, slots.size(), true)
                : moveItemStackTo(original, 0, shelf, false);
        if (!moved) return ItemStack.EMPTY;
        if (original.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        return copy;
    }

    @Override
    public boolean stillValid(Player player) {
        return AbstractContainerMenu.stillValid(access, player, ModBlocks.WORKSTATION.get());
    }
}
