/*
 * Shows the workstation's shelf as a 3 by 3 grid above the player's inventory and turns four
 * button ids into edits of the block entity's swap order. If the order accepts the edit and a
 * technician is found on the server, start also runs a survey for him and stop runs a release.
 * Every accepted edit then pushes the block entity to clients.
 */
package com.example.datacenter.staff;

import com.example.datacenter.rack.MachineMenu;
import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * The workstation's shelf above the player's inventory, and the swap order's buttons:
 * 0 takes the held part as From, 1 as To, 2 starts the order, 3 stops it.
 */
public class WorkstationMenu extends MachineMenu<WorkstationBlockEntity> {

    /**
     * These ids must match what the screen sends; any other id falls to the default case and
     * changes nothing.
     */
    public static final int BUTTON_FROM = 0;
    public static final int BUTTON_TO = 1;
    public static final int BUTTON_START = 2;
    public static final int BUTTON_STOP = 3;

    public static final int PLAYER_INV_TOP = 146;

    public WorkstationMenu(int id, Inventory playerInv, WorkstationBlockEntity station) {
        super(ModMenuTypes.WORKSTATION.get(), id, station);
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                // Indices 0 to 8 run row by row; for example, row 2 and column 1 give index 7 at x
                // 26, y 56.
                addSlot(new SlotItemHandler(station.getShelf(), col + row * 3, 8 + col * 18, 20 + row * 18));
            }
        }
        addPlayerInventory(playerInv, 8, PLAYER_INV_TOP);
    }

    /** Client side: reads the workstation's position from the buffer. */
    public WorkstationMenu(int id, Inventory playerInv, RegistryFriendlyByteBuf buf) {
        this(id, playerInv, resolve(playerInv, buf, WorkstationBlockEntity.class));
    }

    /** The held stack stays in the hand; an empty hand clears the field. */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        SwapOrder order = blockEntity.getSwapOrder();
        ItemStack held = getCarried();
        // The technician is only looked up on the server; on the client he stays null, so only the
        // order itself is edited there.
        TechnicianEntity tech = blockEntity.getLevel() instanceof ServerLevel level
                ? blockEntity.findTechnician(level) : null;
        boolean done = switch (id) {
            case BUTTON_FROM -> order.setFrom(held.isEmpty() ? null : held.getItem());
            case BUTTON_TO -> order.setTo(held.isEmpty() ? null : held.getItem());
            case BUTTON_START -> order.start();
            case BUTTON_STOP -> order.stop();
            default -> false;
        };
        // A refused edit returns false before any survey, release or client update.
        if (!done) return false;
        if (tech != null && tech.level() instanceof ServerLevel level) {
            if (id == BUTTON_START) SwapOrder.survey(level, tech, blockEntity, false);
            if (id == BUTTON_STOP) SwapOrder.release(level, tech, order);
        }
        // This runs after any accepted edit, even when no technician was found.
        blockEntity.changedForClient();
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // The shelf's slots come first in the menu, so its slot count marks where the player's
        // inventory begins.
        return moveStack(index, WorkstationBlockEntity.SHELF_SLOTS, WorkstationBlockEntity.SHELF_SLOTS);
    }
}
