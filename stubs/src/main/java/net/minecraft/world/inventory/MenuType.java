// Stand-in for Minecraft's MenuType (not the real class): only what this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

/** A registered kind of menu, with the factory that builds it. */
public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor) {
        this.constructor = constructor;
    }

    public MenuSupplier<T> constructor() {
        return constructor;
    }

    public T create(int containerId, Inventory inventory) {
        return constructor.create(containerId, inventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
