package com.example.datacenter.nethersim;

import com.example.datacenter.registry.ModMenuTypes;
import com.example.datacenter.sim.SimMenu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/** The simulator's output slots and progress; see {@link SimMenu}. */
public class NetherSimMenu extends SimMenu<NetherSimBlockEntity> {
    /** Server-side constructor. */
    public NetherSimMenu(int containerId, Inventory playerInventory, NetherSimBlockEntity blockEntity) {
        super(ModMenuTypes.NETHER_SIM.get(), containerId, playerInventory, blockEntity,
                blockEntity.getInventory(), blockEntity.getDataAccess());
    }

    /** Client-side constructor: the position the server wrote. */
    public NetherSimMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, resolve(playerInventory, buf, NetherSimBlockEntity.class));
    }
}
