/*
 * Registers a shelf block and a cabinet block, one block item for each, and a single block entity
 * type shared by both that builds a HostingRackBlockEntity. It also lists both blocks in the shop,
 * each with its own last sale date, and gives them an energy capability. register must be handed
 * the mod event bus so the deferred registers fire and the capability listener is attached.
 * registerShop only adds catalogue entries whose item suppliers resolve the blocks when they are
 * called. starterHostingRack picks a world's first rack item from its current in-game date.
 */
package com.example.datacenter.hosting;

import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.power.Busway;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.shop.ShopCatalog;
import com.example.datacenter.shop.ShopCategory;
import com.example.datacenter.shop.ShopEntry;
import com.example.datacenter.shop.ShopWindows;
import com.example.datacenter.util.LitBlocks;

import java.time.LocalDate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Single-server racks: a server shelf and a server cabinet, sold before the dense hosting rack
 * and backed by the same hosting rack block entity.
 */
public final class SingleServerRacks {
    /** Dense rack chassis come with 2001. Earlier worlds start in a cabinet. */
    public static final LocalDate DENSE_RACKS_FROM = LocalDate.of(2001, 1, 1);
    /** Last day the shelf is sold. */
    public static final LocalDate SHELF_UNTIL = LocalDate.of(2003, 12, 31);
    /**
     * Last day the cabinet is sold, two years after the shelf stops, so a world dated 2004 or 2005
     * can still buy a cabinet but no shelf.
     */
    public static final LocalDate CABINET_UNTIL = LocalDate.of(2005, 12, 31);

    /** Shelf price in cents. */
    public static final long SHELF_PRICE_CENTS = 15000;
    /** Cabinet price in cents. */
    public static final long CABINET_PRICE_CENTS = 150000;

    /**
     * All three registers use the "datacenter" namespace, and none of their entries exist until
     * register hands them to the mod event bus.
     */
    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("datacenter");
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("datacenter");
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "datacenter");

    /**
     * Both blocks use the same properties(...) and differ only in map colour and Kind.
     */
    public static final DeferredBlock<SingleServerRackBlock> SERVER_SHELF = BLOCKS.register("server_shelf",
            () -> new SingleServerRackBlock(properties(MapColor.METAL), SingleServerRackBlock.Kind.SHELF));
    public static final DeferredBlock<SingleServerRackBlock> SERVER_CABINET = BLOCKS.register("server_cabinet",
            () -> new SingleServerRackBlock(properties(MapColor.COLOR_GRAY), SingleServerRackBlock.Kind.CABINET));

    public static final DeferredItem<BlockItem> SERVER_SHELF_ITEM = ITEMS.registerSimpleBlockItem("server_shelf", SERVER_SHELF);
    public static final DeferredItem<BlockItem> SERVER_CABINET_ITEM = ITEMS.registerSimpleBlockItem("server_cabinet", SERVER_CABINET);

    /**
     * One entity type is valid for both blocks; the factory reads BLOCK_ENTITY back from inside
     * its lambda, which runs only when an entity is created after registration has bound the
     * holder.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<HostingRackBlockEntity>> BLOCK_ENTITY =
            BLOCK_ENTITIES.register("single_server_rack", () -> BlockEntityType.Builder.of(
                    (pos, state) -> new HostingRackBlockEntity(SingleServerRacks.BLOCK_ENTITY.get(), pos, state),
                    SERVER_SHELF.get(), SERVER_CABINET.get()).build(null));

    private SingleServerRacks() {
    }

    /** Light level follows {@link LitBlocks#lightLevel}. */
    private static BlockBehaviour.Properties properties(MapColor color) {
        // noOcclusion keeps neighbouring faces drawn behind the rack, and PushReaction.BLOCK stops
        // pistons from moving it; light is computed per block state.
        return BlockBehaviour.Properties.of()
                .mapColor(color)
                .strength(3.5f)
                .requiresCorrectToolForDrops()
                .noOcclusion()
                .pushReaction(PushReaction.BLOCK)
                .lightLevel(LitBlocks::lightLevel);
    }

    /**
     * Call once with the mod event bus; without it the blocks, items and entity type are never
     * registered and the energy capability is never offered.
     */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
        modEventBus.addListener(SingleServerRacks::capabilities);
    }

    /**
     * Both entries start at world start and are cut off by ShopWindows.until: the shelf at 15000
     * cents through SHELF_UNTIL, the cabinet at 150000 cents through CABINET_UNTIL.
     */
    public static void registerShop() {
        ShopCatalog.register(ShopWindows.until(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(SERVER_SHELF.get()), SHELF_PRICE_CENTS,
                MiningEra.FROM_WORLD_START), SHELF_UNTIL));
        ShopCatalog.register(ShopWindows.until(new ShopEntry(ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(SERVER_CABINET.get()), CABINET_PRICE_CENTS,
                MiningEra.FROM_WORLD_START), CABINET_UNTIL));
    }

    /**
     * Listener for RegisterCapabilitiesEvent, added to the mod bus in register.
     */
    private static void capabilities(RegisterCapabilitiesEvent event) {
        // Power enters through either half; the upper half forwards to the block entity below it.
        event.registerBlock(Capabilities.EnergyStorage.BLOCK, (level, pos, state, be, side) -> {
            // When be is null on an upper half, the block directly below is used; a null be on any
            // other half leaves self null, so no capability is returned.
            var self = be != null ? be
                    : state.getValue(SingleServerRackBlock.HALF) == DoubleBlockHalf.UPPER
                            ? level.getBlockEntity(pos.below()) : null;
            // Anything that is not a HostingRackBlockEntity, including an empty position below,
            // yields no energy storage.
            return self instanceof HostingRackBlockEntity slot ? new Busway.Input(slot) : null;
        }, SERVER_SHELF.get(), SERVER_CABINET.get());
    }

    /** Before dense racks exist the starter rack is a cabinet; afterwards the hosting rack. */
    public static Item starterHostingRack(Level world) {
        // The check is strictly before: a world dated 2000-12-31 gets the cabinet, one dated
        // 2001-01-01 gets the hosting rack item.
        return MiningEra.currentDate(world).isBefore(DENSE_RACKS_FROM)
                ? SERVER_CABINET_ITEM.get()
                : ModBlocks.HOSTING_RACK_ITEM.get();
    }
}
