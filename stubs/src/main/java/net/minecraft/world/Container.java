// Stand-in for Minecraft's Container (not the real class): only what this mod calls.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/** A fixed row of item slots. */
public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    ItemStack removeItem(int slot, int amount);

    ItemStack removeItemNoUpdate(int slot);

    void setItem(int slot, ItemStack stack);

    void setChanged();

    void clearContent();

    default int getMaxStackSize() {
        return 99;
    }
}
