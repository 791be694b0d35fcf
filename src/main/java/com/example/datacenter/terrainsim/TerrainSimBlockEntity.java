/*
 * Supplies LootSimBlockEntity with its roll cost in bytes, an accent colour and a weighted table
 * of four ground items, and opens a TerrainSimMenu on itself. The rolling itself happens in the
 * superclass, which receives these values through the constructor, so changing the loot means
 * changing these arrays.
 */
package com.example.datacenter.terrainsim;

import com.example.datacenter.registry.ModBlockEntities;
import com.example.datacenter.sim.LootSimBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

/** The Terrain Simulation: ground materials out of compute, one roll per {@link #ROLL_COST_BYTES} bytes. */
public class TerrainSimBlockEntity extends LootSimBlockEntity {
    public static final long ROLL_COST_BYTES = 300_000L;
    private static final int ACCENT_RGB = 0x8B6B3E;
    private static final Item[] LOOT = {Items.DIRT, Items.STONE, Items.FLINT, Items.CLAY_BALL};
    /**
     * Weights line up with LOOT by index and sum to 100: dirt and stone each weigh 35 of 100,
     * flint and clay balls 15 each. Both arrays must keep the same length.
     */
    private static final int[] WEIGHTS = {35, 35, 15, 15};

    public TerrainSimBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.TERRAIN_SIM.get(), pos, state, ROLL_COST_BYTES, ACCENT_RGB, LOOT, WEIGHTS);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.datacenter.terrain_sim");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // The server menu gets this entity directly; the client builds its menu through
        // TerrainSimMenu's buffer constructor instead.
        return new TerrainSimMenu(containerId, playerInventory, this);
    }
}
