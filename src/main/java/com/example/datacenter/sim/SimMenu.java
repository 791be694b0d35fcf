/*
 * A shared simulator menu that lays out nine output slots in a 3×3 grid above the player inventory
 * and syncs the simulator's data slots. Shift-click moves only go from an output slot to the
 * player's 36 inventory slots.
 */
package com.example.datacenter.sim;

import com.example.datacenter.rack.MachineMenu;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

/**
 * The menu every simulator shares: its 9 take-only output slots (3×3), the player inventory
 * and the simulator's synced data (slots 0-3 = progress bytes).
 */
public class SimMenu<T extends BlockEntity> extends MachineMenu<T> {
    /**
     * Menu slot indices 0 to 8 are the outputs; the player inventory follows them from index 9.
     */
    public static final int OUTPUT_SLOTS = 9;
    public static final int PLAYER_INV_TOP = 84;

    protected SimMenu(MenuType<?> type, int containerId, Inventory playerInventory, T machine,
                      IItemHandler outputs, ContainerData data) {
        super(type, containerId, machine);
        for (int i = 0; i < OUTPUT_SLOTS; i++) {
            // The grid is three columns 18 pixels apart: i = 4 gives (80, 35), the centre cell.
            addSlot(new SlotItemHandler(outputs, i, 62 + (i % 3) * 18, 17 + (i / 3) * 18));
        }
        addPlayerInventory(playerInventory, 8, PLAYER_INV_TOP);
        addDataSlots(data);
    }

    /** Outputs go to the player; nothing goes into the outputs. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        // A shift-click in the player inventory returns EMPTY, so nothing is ever moved into the
        // outputs.
        if (index >= OUTPUT_SLOTS || !slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack original = stack.copy();
        // A copy is moved so that the slot loses only what fitted: if 12 of 20 items fit, moving
        // ends with 8 and 12 are removed.
        ItemStack moving = stack.copy();
        // The reverse flag fills the player slots from the end; if nothing moves, the call returns
        // false and the stack is left untouched.
        if (!moveItemStackTo(moving, OUTPUT_SLOTS, OUTPUT_SLOTS + 36, true)) return ItemStack.EMPTY;
        slot.remove(original.getCount() - moving.getCount());
        return original;
    }
}
