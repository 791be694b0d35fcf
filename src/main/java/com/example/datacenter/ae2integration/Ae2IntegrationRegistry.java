/*
 * Registers the AE2 power interface's block, item, block entity type and menu type on four
 * deferred registers under the datacenter namespace. It also hooks the mod bus for capability
 * registration and common setup, and for screen binding on the client only. The static holders
 * refer to one another lazily: the block's ticker compares against BLOCK_ENTITY, the block entity
 * type is built from BLOCK, and the item wraps BLOCK. Each get() therefore works only after
 * registration has run. register must be given the mod event bus before those registration events
 * fire.
 */
package com.example.datacenter.ae2integration;

import appeng.api.AECapabilities;
import appeng.blockentity.AEBaseBlockEntity;

import com.example.datacenter.rack.MachineBlock;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The AE2 power interface: block, item, block entity type and menu type, the grid-node
 * capability AE2 cables connect through, and its screen. Only touched when AE2 is loaded.
 */
public final class Ae2IntegrationRegistry {
    /**
     * All four entries use this one registry name, so the block, item, block entity type and menu
     * share the same id.
     */
    private static final String ID = "ae2_power_interface";

    /**
     * Each register uses the datacenter namespace and must be attached to the mod bus in register,
     * or its entries are never created.
     */
    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("datacenter");
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("datacenter");
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "datacenter");
    private static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(Registries.MENU, "datacenter");

    /** A machine block whose block entity converts delivered compute into AE2 power each server tick. */
    public static final DeferredBlock<MachineBlock> BLOCK = BLOCKS.register(ID,
            () -> new MachineBlock(BlockBehaviour.Properties.of().mapColor(MapColor.METAL).strength(3.5f)
                    .noOcclusion().pushReaction(PushReaction.BLOCK), Ae2PowerInterfaceBlockEntity::new, false) {
                @Nullable
                @Override
                @SuppressWarnings("unchecked")
                public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                              BlockEntityType<T> type) {
                    // Only the server ticks, and only for this block's own entity type; the
                    // client, or any other type, gets no ticker.
                    if (level.isClientSide || type != BLOCK_ENTITY.get()) return null;
                    // The double cast turns the method reference, typed for the concrete entity,
                    // into the generic T the signature asks for; the type check above is what
                    // makes this hold.
                    return (BlockEntityTicker<T>) (BlockEntityTicker<Ae2PowerInterfaceBlockEntity>)
                            Ae2PowerInterfaceBlockEntity::tick;
                }
            });
    public static final DeferredItem<BlockItem> BLOCK_ITEM = ITEMS.registerSimpleBlockItem(ID, BLOCK);
    /**
     * The type accepts only this block, resolved when the type is registered; build(null) passes
     * no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<Ae2PowerInterfaceBlockEntity>> BLOCK_ENTITY =
            BLOCK_ENTITIES.register(ID, () -> BlockEntityType.Builder.of(Ae2PowerInterfaceBlockEntity::new,
                    BLOCK.get()).build(null));
    /**
     * IMenuTypeExtension.create builds the client-side menu from the buffer, using the menu's
     * buffer constructor.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<Ae2PowerInterfaceMenu>> MENU =
            MENU_TYPES.register(ID, () -> IMenuTypeExtension.create(Ae2PowerInterfaceMenu::new));

    private Ae2IntegrationRegistry() {
    }

    /**
     * Must be called with the mod event bus during mod construction, so the registers and
     * listeners are in place before their events fire.
     */
    public static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        MENU_TYPES.register(modBus);
        modBus.addListener(Ae2IntegrationRegistry::registerCapabilities);
        modBus.addListener(Ae2IntegrationRegistry::commonSetup);
        // Screen classes are client-only, so this listener is added only on the client
        // distribution and the server never references the screen.
        if (FMLEnvironment.dist.isClient()) modBus.addListener(Ae2IntegrationRegistry::registerScreens);
    }

    /** AE2 cables find the interface's grid node through this capability. */
    private static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Returns the block entity itself as the grid node host for every side, ignoring side, so
        // cables can connect from any face.
        event.registerBlockEntity(AECapabilities.IN_WORLD_GRID_NODE_HOST, BLOCK_ENTITY.get(), (be, side) -> be);
    }

    /** Gives the grid node its item (shown in AE2's network views). */
    private static void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs the call on the main thread after the parallel common setup, rather
        // than on the setup worker thread.
        event.enqueueWork(() -> AEBaseBlockEntity.registerBlockEntityItem(BLOCK_ENTITY.get(), BLOCK_ITEM.get()));
    }

    private static void registerScreens(RegisterMenuScreensEvent event) {
        event.register(MENU.get(), Ae2PowerInterfaceScreen::new);
    }
}
