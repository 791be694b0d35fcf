// Stand-in for Minecraft's DataComponents (not the real class): only what this mod calls.
package net.minecraft.core.component;

import java.util.function.UnaryOperator;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
    /**
     * These types are built without codecs. The real ones are saved with items and synced over the
     * network.
     */
    public static final DataComponentType<Component> ITEM_NAME =
            register("item_name", b -> b);
    public static final DataComponentType<ItemContainerContents> CONTAINER =
            register("container", b -> b);

    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS =
            register("enchantments", b -> b);

    private DataComponents() {
    }

    private static <T> DataComponentType<T> register(String name, UnaryOperator<DataComponentType.Builder<T>> builder) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.withDefaultNamespace(name),
                builder.apply(DataComponentType.builder()).build());
    }
}
