// Stand-in for Minecraft's MapColor (not the real class): only what this mod calls.
package net.minecraft.world.level.material;

/** Inert: a map colour id and RGB value. */
public final class MapColor {
    public static final MapColor NONE = new MapColor(0, 0);
    public static final MapColor DIRT = new MapColor(10, 0x976D4D);
    public static final MapColor STONE = new MapColor(11, 0x707070);
    public static final MapColor WOOD = new MapColor(13, 0x8F7748);
    public static final MapColor METAL = new MapColor(6, 0xA7A7A7);
    public static final MapColor COLOR_GRAY = new MapColor(21, 0x4C4C4C);

    private MapColor(int id, int col) {
    }
}
