/*
 * Registers the four assembly-line blocks as shop entries in the infrastructure category, all
 * available from world start. Each entry's supplier creates a new one-item stack of its registered
 * block whenever it is called.
 */
package com.example.datacenter.assembly;

import com.example.datacenter.mining.MiningEra;
import com.example.datacenter.registry.ModBlocks;
import com.example.datacenter.shop.ShopCatalog;
import com.example.datacenter.shop.ShopCategory;
import com.example.datacenter.shop.ShopEntry;

import net.minecraft.world.item.ItemStack;

/** Shop entries for the assembly-line blocks. */
public final class AssemblyShop {

	/**
	 * Prices are in cents; for example, an eight-conveyor line with one arm costs 60_000 + 8 ×
	 * 4_000 + 25_000 + 10_000 = 127_000.
	 */
	public static final long CONTROLLER_CENTS = 60_000L;
	public static final long CONVEYOR_CENTS = 4_000L;
	public static final long ROBOT_ARM_CENTS = 25_000L;
	public static final long OUTPUT_CENTS = 10_000L;

	private AssemblyShop() {}

	public static void registerAll() {
		ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
				() -> new ItemStack(ModBlocks.ASSEMBLY_CONTROLLER.get()), CONTROLLER_CENTS, MiningEra.FROM_WORLD_START));
		ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
				() -> new ItemStack(ModBlocks.ASSEMBLY_CONVEYOR.get()), CONVEYOR_CENTS, MiningEra.FROM_WORLD_START));
		ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
				() -> new ItemStack(ModBlocks.ASSEMBLY_ROBOT_ARM.get()), ROBOT_ARM_CENTS, MiningEra.FROM_WORLD_START));
		ShopCatalog.register(new ShopEntry(ShopCategory.INFRASTRUCTURE,
				() -> new ItemStack(ModBlocks.ASSEMBLY_OUTPUT.get()), OUTPUT_CENTS, MiningEra.FROM_WORLD_START));
	}
}
