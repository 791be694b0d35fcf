/*
 * Sets up the shared loot-simulator block entity as an ore miner. The parent receives the byte
 * cost per roll, an accent colour and parallel loot and weight arrays. This class only adds the
 * screen title and the menu.
 */
package com.example.datacenter.minersim;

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

/** The Miner Simulation: mines ores out of compute, one roll per {@link #ROLL_COST_BYTES} bytes. */
public class MinerSimBlockEntity extends LootSimBlockEntity {
    public static final long ROLL_COST_BYTES = 800_000L;
    private static final int ACCENT_RGB = 0xB0B7C3;
    /**
     * LOOT and WEIGHTS pair by index and must keep the same length. The weights sum to 100, so
     * coal carries 30 of that total and emerald 1.
     */
    private static final Item[] LOOT = {Items.COAL, Items.RAW_COPPER, Items.RAW_IRON, Items.REDSTONE,
            Items.LAPIS_LAZULI, Items.RAW_GOLD, Items.DIAMOND, Items.EMERALD};
    private static final int[] WEIGHTS = {30, 20, 20, 10, 8, 8, 3, 1};

    public MinerSimBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.MINER_SIM.get(), pos, state, ROLL_COST_BYTES, ACCENT_RGB, LOOT, WEIGHTS);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.datacenter.miner_sim");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new MinerSimMenu(containerId, playerInventory, this);
    }
}
