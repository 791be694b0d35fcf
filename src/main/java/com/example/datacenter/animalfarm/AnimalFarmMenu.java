package com.example.datacenter.animalfarm;

import com.example.datacenter.registry.ModMenuTypes;
import com.example.datacenter.sim.SimMenu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/** The simulator's output slots and progress; see {@link SimMenu}. */
public class AnimalFarmMenu extends SimMenu<AnimalFarmBlockEntity> {
    /** Server-side constructor. */
    public AnimalFarmMenu(int containerId, Inventory playerInventory, AnimalFarmBlockEntity blockEntity) {
        super(ModMenuTypes.ANIMAL_FARM_SIM.get(), containerId, playerInventory, blockEntity,
                blockEntity.getInventory(), blockEntity.getDataAccess());
    }

    /** Client-side constructor: the position the server wrote. */
    public AnimalFarmMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, resolve(playerInventory, buf, AnimalFarmBlockEntity.class));
    }
}
