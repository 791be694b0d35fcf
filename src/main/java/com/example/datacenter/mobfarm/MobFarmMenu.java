package com.example.datacenter.mobfarm;

import com.example.datacenter.registry.ModMenuTypes;
import com.example.datacenter.sim.SimMenu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/** The simulator's output slots and progress; see {@link SimMenu}. */
public class MobFarmMenu extends SimMenu<MobFarmBlockEntity> {
    /** Server-side constructor. */
    public MobFarmMenu(int containerId, Inventory playerInventory, MobFarmBlockEntity blockEntity) {
        super(ModMenuTypes.MOB_FARM_SIM.get(), containerId, playerInventory, blockEntity,
                blockEntity.getInventory(), blockEntity.getDataAccess());
    }

    /** Client-side constructor: the position the server wrote. */
    public MobFarmMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, resolve(playerInventory, buf, MobFarmBlockEntity.class));
    }
}
