/*
 * Configures the shared loot simulator for farm animals. It passes its block entity type, roll
 * cost, accent colour and a seven-item loot table with matching weights to LootSimBlockEntity, and
 * supplies only the display name and the menu itself.
 */
package com.example.datacenter.animalfarm;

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

/** The Animal Farm Simulation: farm-animal drops out of compute, one roll per {@link #ROLL_COST_BYTES} bytes. */
public class AnimalFarmBlockEntity extends LootSimBlockEntity {
    public static final long ROLL_COST_BYTES = 500_000L;
    private static final int ACCENT_RGB = 0x7CC26B;
    private static final Item[] LOOT = {Items.BEEF, Items.PORKCHOP, Items.CHICKEN, Items.MUTTON,
            Items.LEATHER, Items.FEATHER, Items.EGG};
    /**
     * Each weight pairs with the loot item at the same index, so both arrays must keep the same
     * length and order. The weights add up to 100, for example beef 20 and egg 8.
     */
    private static final int[] WEIGHTS = {20, 20, 15, 15, 12, 10, 8};

    public AnimalFarmBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ANIMAL_FARM_SIM.get(), pos, state, ROLL_COST_BYTES, ACCENT_RGB, LOOT, WEIGHTS);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("block.datacenter.animal_farm_sim");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // This is the server-side menu; the client builds its own from the position written to the
        // buffer.
        return new AnimalFarmMenu(containerId, playerInventory, this);
    }
}
