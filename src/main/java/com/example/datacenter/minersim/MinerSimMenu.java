package com.example.datacenter.minersim;

import com.example.datacenter.registry.ModMenuTypes;
import com.example.datacenter.sim.SimMenu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

/** The simulator's output slots and progress; see {@link SimMenu}. */
public class MinerSimMenu extends SimMenu<MinerSimBlockEntity> {
    /** Server-side constructor. */
    public MinerSimMenu(int containerId, Inventory playerInventory, MinerSimBlockEntity blockEntity) {
        super(ModMenuTypes.MINER_SIM.get(), containerId, playerInventory, blockEntity,
                blockEntity.getInventory(), blockEntity.getDataAccess());
    }

    /** Client-side constructor: the position the server wrote. */
    public MinerSimMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        this(containerId, playerInventory, resolve(playerInventory, buf, MinerSimBlockEntity.class));
    }
}
