// Stand-in for Minecraft's DataComponentMap (not the real class): only what this mod calls.
package net.minecraft.core.component;

import javax.annotation.Nullable;

public interface DataComponentMap {
    @Nullable
    <T> T get(DataComponentType<? extends T> type);

    default <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }
}
