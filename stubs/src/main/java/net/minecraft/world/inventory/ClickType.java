// Stand-in for Minecraft's ClickType (not the real class): the two clicks the start makes on a slot.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP,
    QUICK_MOVE
}
