// Stand-in for Minecraft's Items (not the real class): only what this mod calls.
package net.minecraft.world.item;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The vanilla items the mod names (and logs for the log buyer), registered under {@code minecraft:} ids on first use. */
public final class Items {
    /**
     * Air becomes a BlockItem here; Minecraft's Items.AIR is an AirItem, which does not extend
     * BlockItem.
     */
    public static final Item AIR = block(Blocks.AIR);
    public static final Item STONE = block(Blocks.STONE);
    public static final Item DIRT = block(Blocks.DIRT);
    public static final Item FURNACE = block(Blocks.FURNACE);
    public static final Item CHEST = block(Blocks.CHEST);
    public static final Item BARREL = block(Blocks.BARREL);
    public static final Item ROTTEN_FLESH = item("rotten_flesh", 64);
    public static final Item BONE = item("bone", 64);
    public static final Item STRING = item("string", 64);
    public static final Item ARROW = item("arrow", 64);
    public static final Item GUNPOWDER = item("gunpowder", 64);
    public static final Item SPIDER_EYE = item("spider_eye", 64);
    public static final Item ENDER_PEARL = item("ender_pearl", 16);
    public static final Item QUARTZ = item("quartz", 64);
    public static final Item GOLD_NUGGET = item("gold_nugget", 64);
    public static final Item GLOWSTONE_DUST = item("glowstone_dust", 64);
    /**
     * Nether wart and redstone are plain items in this stub; Minecraft's place the nether wart
     * crop and redstone wire.
     */
    public static final Item NETHER_WART = item("nether_wart", 64);
    public static final Item MAGMA_CREAM = item("magma_cream", 64);
    public static final Item BLAZE_ROD = item("blaze_rod", 64);
    public static final Item GHAST_TEAR = item("ghast_tear", 64);
    public static final Item REDSTONE = item("redstone", 64);
    public static final Item GLOW_INK_SAC = item("glow_ink_sac", 64);
    public static final Item AMETHYST_SHARD = item("amethyst_shard", 64);
    public static final Item EMERALD = item("emerald", 64);
    public static final Item DIAMOND = item("diamond", 64);
    public static final Item COAL = item("coal", 64);
    public static final Item RAW_COPPER = item("raw_copper", 64);
    public static final Item RAW_IRON = item("raw_iron", 64);
    public static final Item LAPIS_LAZULI = item("lapis_lazuli", 64);
    public static final Item RAW_GOLD = item("raw_gold", 64);
    public static final Item BEEF = item("beef", 64);
    public static final Item PORKCHOP = item("porkchop", 64);
    public static final Item CHICKEN = item("chicken", 64);
    public static final Item MUTTON = item("mutton", 64);
    public static final Item LEATHER = item("leather", 64);
    public static final Item FEATHER = item("feather", 64);
    public static final Item EGG = item("egg", 16);
    public static final Item CHORUS_FRUIT = item("chorus_fruit", 64);
    public static final Item SHULKER_SHELL = item("shulker_shell", 64);
    public static final Item DRAGON_BREATH = item("dragon_breath", 64);
    public static final Item FLINT = item("flint", 64);
    public static final Item CLAY_BALL = item("clay_ball", 64);
    public static final Item COPPER_INGOT = item("copper_ingot", 64);
    public static final Item IRON_NUGGET = item("iron_nugget", 64);
    /**
     * Both logs are plain items here with no block or BY_BLOCK entry; in Minecraft they are block
     * items.
     */
    public static final Item OAK_LOG = item("oak_log", 64);
    public static final Item SPRUCE_LOG = item("spruce_log", 64);

    private Items() {
    }

    private static Item block(Block block) {
        Item item = new BlockItem(block, new Item.Properties());
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        ((MappedRegistry<Item>) BuiltInRegistries.ITEM).register(id, item);
        return item;
    }

    private static Item item(String path, int maxStackSize) {
        Item item = new Item(new Item.Properties().stacksTo(maxStackSize));
        ((MappedRegistry<Item>) BuiltInRegistries.ITEM).register(ResourceLocation.withDefaultNamespace(path), item);
        return item;
    }
}
