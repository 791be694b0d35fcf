package com.example.datacenter.terrainsim;

import com.example.datacenter.registry.ModMenuTypes;
import com.example.datacenter.sim.SimMenu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/** The simulator's output slots and progress; see {@link SimMenu}. */
public class TerrainSimMenu extends SimMenu<TerrainSimBlockEntity> {
    /** Server-side constructor. */
    public TerrainSimMenu(int containerId, Inventory playerInventory, TerrainSimBlockEntity blockEntity) {
        super(ModMenuTypes.TERRAIN_SIM.get(), containerId, playerInventory, blockEntity,
                blockEntity.getInventory(), blockEntity.getDataAccess());
    }

    /** Client-side constructor: the position the server wrote. */
    public TerrainSimMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, resolve(playerInventory, buf, TerrainSimBlockEntity.class));
    }
}
