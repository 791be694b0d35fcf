package com.example.datacenter.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Sends changed player-inventory slots to the client. The shop menu has no slots, so the open
 * container doesn't sync the inventory, while the sell screen lists it.
 */
public final class InventorySync {
    /** Container id that addresses the player's own inventory slots. */
    private static final int PLAYER_INVENTORY = -2;

    private InventorySync() {
    }

    /** Copies of every inventory slot. */
    public static List<ItemStack> snapshot(Inventory inventory) {
        List<ItemStack> copy = new ArrayList<>(inventory.getContainerSize());
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            copy.add(inventory.getItem(i).copy());
        }
        return copy;
    }

    /** Sends each slot that differs from {@code before}. */
    public static void sendChanged(ServerPlayer player, List<ItemStack> before) {
        Inventory inventory = player.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack now = inventory.getItem(i);
            if (i >= before.size() || !ItemStack.matches(before.get(i), now)) {
                player.connection.send(new ClientboundContainerSetSlotPacket(PLAYER_INVENTORY, 0, i, now.copy()));
            }
        }
    }
}
