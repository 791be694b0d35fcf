/*
 * Places the container's twelve rack slots in two rows of six above the player inventory and hands
 * the container's data slots to the client. The client constructor resolves the block entity from
 * the position in the buffer and builds the same layout, so slot indexes agree on both sides.
 */
package com.example.datacenter.asic;

import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.mining.MiningPolicy;
import com.example.datacenter.rack.MachineMenu;
import com.example.datacenter.registry.ModMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;

/** Mining container: the 12 rack slots (two rows of six), the player inventory, and the payout toggle (button 100). */
public class MiningContainerMenu extends MachineMenu<MiningContainerBlockEntity> {
    public static final int PAYOUT_TOGGLE_BUTTON = 100;
    public static final int PLAYER_INV_TOP = 138;
    private static final int RACK_SLOTS = MiningContainerBlockEntity.RACK_SLOTS;

    /** Server-side constructor. */
    public MiningContainerMenu(int containerId, Inventory playerInventory, MiningContainerBlockEntity blockEntity) {
        super(ModMenuTypes.MINING_CONTAINER.get(), containerId, blockEntity);
        for (int i = 0; i < RACK_SLOTS; i++) {
            // Six slots per row, 18 pixels apart: slot 7 sits in column 1 of row 1, at x 53, y 38.
            addSlot(new SlotItemHandler(blockEntity.getInventory(), i, 35 + (i % 6) * 18, 20 + (i / 6) * 18));
        }
        addPlayerInventory(playerInventory, 8, PLAYER_INV_TOP);
        addDataSlots(blockEntity.getDataAccess());
    }

    /** Client-side constructor: the position the server wrote. */
    public MiningContainerMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, resolve(playerInventory, buf, MiningContainerBlockEntity.class));
    }

    /** Toggles the clicking player's pool/solo choice, as the mining rig does. */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id != PAYOUT_TOGGLE_BUTTON) return false;
        if (player.level() instanceof ServerLevel sl) {
            // The policy belongs to the clicking player, not to the container's owner, and the
            // toggle happens only on the server; the client still returns true.
            MiningPolicy.forPlayer(sl, player.getUUID()).toggle(MiningEra.currentDate(sl));
        }
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // The rack slots take indexes 0 to 11, ahead of the player inventory.
        return moveStack(index, RACK_SLOTS, RACK_SLOTS);
    }
}
