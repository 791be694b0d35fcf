package com.example.datacenter.endsim;

import com.example.datacenter.registry.ModMenuTypes;
import com.example.datacenter.sim.SimMenu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/** The simulator's output slots and progress; see {@link SimMenu}. */
public class EndSimMenu extends SimMenu<EndSimBlockEntity> {
    /** Server-side constructor. */
    public EndSimMenu(int containerId, Inventory playerInventory, EndSimBlockEntity blockEntity) {
        super(ModMenuTypes.END_SIM.get(), containerId, playerInventory, blockEntity,
                blockEntity.getInventory(), blockEntity.getDataAccess());
    }

    /** Client-side constructor: the position the server wrote. */
    public EndSimMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, resolve(playerInventory, buf, EndSimBlockEntity.class));
    }
}
