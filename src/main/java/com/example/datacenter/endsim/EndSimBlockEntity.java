/*
 * A loot simulation block whose rolling is done by LootSimBlockEntity; this class only supplies
 * the End-themed cost per roll, accent colour, loot items and weights, plus the menu and display
 * name.
 */
package com.example.datacenter.endsim;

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

/** The End Simulation: End loot out of compute, one roll per {@link #ROLL_COST_BYTES} bytes. */
public class EndSimBlockEntity extends LootSimBlockEntity {
    public static final long ROLL_COST_BYTES = 1_500_000L;
    private static final int ACCENT_RGB = 0xB98FE0;
    private static final Item[] LOOT = {Items.ENDER_PEARL, Items.CHORUS_FRUIT, Items.SHULKER_SHELL,
            Items.DRAGON_BREATH};
    /**
     * One weight per LOOT entry in the same order, summing to 100, so dragon breath carries 5 of
     * the 100.
     */
    private static final int[] WEIGHTS = {40, 40, 15, 5};

    public EndSimBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.END_SIM.get(), pos, state, ROLL_COST_BYTES, ACCENT_RGB, LOOT, WEIGHTS);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.datacenter.end_sim");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // Hands this block entity to the menu so its slots and data stay bound to it.
        return new EndSimMenu(containerId, playerInventory, this);
    }
}
