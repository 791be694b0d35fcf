package com.example.datacenter.staff;

import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.shop.ShopCatalog;
import com.example.datacenter.shop.ShopCategory;
import com.example.datacenter.shop.ShopEntry;

import net.minecraft.world.item.ItemStack;

/**
 * Lists the Parts Depot in the shop, available from the start of the world.
 */
public final class PartsDepotShop {

    /** Price of the Parts Depot in USD cents. */
    public static final long DEPOT_CENTS = 25_000L;

    /**
     * Static holder; never instantiated.
     */
    private PartsDepotShop() {
    }

    public static void registerAll() {
        // 25,000 cents lists the depot at $250.00 before any shop pricing is applied.
        ShopCatalog.register(new ShopEntry(
                ShopCategory.INFRASTRUCTURE,
                () -> new ItemStack(ModBlocks.PARTS_DEPOT.get()),
                DEPOT_CENTS,
                MiningEra.FROM_WORLD_START));
    }
}
