// Stand-in for Minecraft's MenuType (not the real class): only what this mod calls.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.IContainerFactory;

/** A registered kind of menu, with the factory that builds it. */
public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor) {
        this.constructor = constructor;
    }

    /** The client's menu, from the extra data the server wrote when it opened the menu (a plain supplier ignores it). */
    public T create(int containerId, Inventory inventory, @Nullable RegistryFriendlyByteBuf extraData) {
        return constructor instanceof IContainerFactory<T> factory ? factory.create(containerId, inventory, extraData)
                : constructor.create(containerId, inventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
