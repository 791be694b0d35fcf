package com.example.datacenter.ae2integration;

import com.example.datacenter.rack.MachineMenu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The AE2 power interface's panel: its readings as data and the player inventory; no machine slots. */
public class Ae2PowerInterfaceMenu extends MachineMenu<Ae2PowerInterfaceBlockEntity> {
    public static final int PLAYER_INV_TOP = 124;

    public Ae2PowerInterfaceMenu(int containerId, Inventory playerInventory, Ae2PowerInterfaceBlockEntity blockEntity) {
        super(Ae2IntegrationRegistry.MENU.get(), containerId, blockEntity);
        addPlayerInventory(playerInventory, 8, PLAYER_INV_TOP);
        addDataSlots(blockEntity.getDataAccess());
    }

    public Ae2PowerInterfaceMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, resolve(playerInventory, buf, Ae2PowerInterfaceBlockEntity.class));
    }

    /** Only the player inventory: shift-click moves between the main rows and the hotbar. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return moveStack(index, 0, 0);
    }
}
