/*
 * Declares one block, compute_control_rod, and its block item in the datacenter namespace through
 * NeoForge deferred registers. Nothing enters the game registries until register hands both
 * registers to the mod event bus.
 */
package com.example.datacenter.nuclearscienceintegration;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The compute control rod for Nuclear Science reactors (sold in the shop as
 * {@code datacenter:compute_control_rod}). Only touched when Nuclear Science is loaded.
 */
public final class NuclearScienceIntegrationRegistry {
    private static final String ID = "compute_control_rod";

    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("datacenter");
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("datacenter");

    /**
     * Metal map colour and hardness 3.5. noOcclusion keeps neighbouring faces rendered.
     * PushReaction.BLOCK stops pistons from moving it.
     */
    public static final DeferredBlock<Block> BLOCK = BLOCKS.registerSimpleBlock(ID,
            BlockBehaviour.Properties.of().mapColor(MapColor.METAL).strength(3.5f).noOcclusion()
                    .pushReaction(PushReaction.BLOCK));
    public static final DeferredItem<BlockItem> BLOCK_ITEM = ITEMS.registerSimpleBlockItem(ID, BLOCK);

    private NuclearScienceIntegrationRegistry() {
    }

    /**
     * Both registers must be attached before registration runs, or the block and its item never
     * exist.
     */
    public static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
    }
}
