// Stand-in for Minecraft's Blocks (not the real class): only what this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/** The vanilla blocks the mod names, registered under {@code minecraft:} ids on first use. */
public final class Blocks {
    public static final Block AIR = register("air", new AirBlock(BlockBehaviour.Properties.of().noCollission().air()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.STONE).strength(1.5f, 6.0f)));
    public static final Block DIRT = register("dirt", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.DIRT).strength(0.5f)));
    /**
     * A plain Block here, so it has no block entity and no lit property, unlike Minecraft's
     * furnace block; it also skips the correct-tool requirement.
     */
    public static final Block FURNACE = register("furnace", new Block(BlockBehaviour.Properties.of().mapColor(MapColor.STONE).strength(3.5f)));
    public static final Block CHEST = register("chest", new ChestBlock(BlockBehaviour.Properties.of().mapColor(MapColor.WOOD).strength(2.5f)));
    public static final Block BARREL = register("barrel", new BarrelBlock(BlockBehaviour.Properties.of().mapColor(MapColor.WOOD).strength(2.5f)));

    private Blocks() {
    }

    private static Block register(String path, Block block) {
        ((MappedRegistry<Block>) BuiltInRegistries.BLOCK).register(ResourceLocation.fromNamespaceAndPath("minecraft", path), block);
        return block;
    }
}
