/*
 * Lays out the cabinet's 27 slots as three rows of nine, 18 pixels apart, above the player's
 * inventory, and sends shift-clicks through the base menu's moveStack.
 */
package com.example.datacenter.staff;

import com.example.datacenter.rack.MachineMenu;
import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;

/** The parts cabinet's 27 slots above the player's inventory. */
public class PartsCabinetMenu extends MachineMenu<PartsCabinetBlockEntity> {

    public static final int PLAYER_INV_TOP = 110;

    public PartsCabinetMenu(int id, Inventory playerInv, PartsCabinetBlockEntity cabinet) {
        super(ModMenuTypes.PARTS_CABINET.get(), id, cabinet);
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Slot indices run row by row from 0 to 26; for example, row 1 and column 2 give
                // index 11 at x 44, y 38.
                addSlot(new SlotItemHandler(cabinet.getInventory(), col + row * 9, 8 + col * 18, 20 + row * 18));
            }
        }
        addPlayerInventory(playerInv, 8, PLAYER_INV_TOP);
    }

    /** Client side: reads the cabinet's position from the buffer. */
    public PartsCabinetMenu(int id, Inventory playerInv, RegistryFriendlyByteBuf buf) {
        this(id, playerInv, resolve(playerInv, buf, PartsCabinetBlockEntity.class));
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // The cabinet's slots are added first, so menu indices 0 to 26 are the cabinet and the
        // player's inventory follows from 27.
        return moveStack(index, PartsCabinetBlockEntity.SLOTS, PartsCabinetBlockEntity.SLOTS);
    }
}
