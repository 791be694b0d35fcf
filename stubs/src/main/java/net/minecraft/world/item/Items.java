// Stand-in for Minecraft's Items (not the real class): only what this mod calls.
package net.minecraft.world.item;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The vanilla items the mod names, registered under {@code minecraft:} ids on first use. */
public final class Items {
    public static final Item AIR = block(Blocks.AIR);
    public static final Item STONE = block(Blocks.STONE);
    public static final Item DIRT = block(Blocks.DIRT);
    public static final Item FURNACE = block(Blocks.FURNACE);
    public static final Item CHEST = block(Blocks.CHEST);
    public static final Item BARREL = block(Blocks.BARREL);

    private Items() {
    }

    private static Item block(Block block) {
        Item item = new BlockItem(block, new Item.Properties());
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        ((MappedRegistry<Item>) BuiltInRegistries.ITEM).register(id, item);
        return item;
    }
}
