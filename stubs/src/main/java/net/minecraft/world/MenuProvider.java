// Stand-in for Minecraft's MenuProvider (not the real class): only what this mod calls.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

/** What a player can open: a title and the menu to show. */
public interface MenuProvider extends MenuConstructor {
    Component getDisplayName();
}
