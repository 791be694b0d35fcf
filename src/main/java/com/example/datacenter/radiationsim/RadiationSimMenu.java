package com.example.datacenter.radiationsim;

import com.example.datacenter.registry.ModMenuTypes;
import com.example.datacenter.sim.SimMenu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/** The simulator's output slots and progress; see {@link SimMenu}. */
public class RadiationSimMenu extends SimMenu<RadiationSimBlockEntity> {
    /** Server-side constructor. */
    public RadiationSimMenu(int containerId, Inventory playerInventory, RadiationSimBlockEntity blockEntity) {
        super(ModMenuTypes.RADIATION_SIM.get(), containerId, playerInventory, blockEntity,
                blockEntity.getInventory(), blockEntity.getDataAccess());
    }

    /** Client-side constructor: the position the server wrote. */
    public RadiationSimMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, resolve(playerInventory, buf, RadiationSimBlockEntity.class));
    }
}
