// Stand-in for Minecraft's IdMap (not the real class): only what this mod calls.
package net.minecraft.core;

import javax.annotation.Nullable;

public interface IdMap<T> extends Iterable<T> {
    int DEFAULT = -1;

    int getId(T value);

    @Nullable
    T byId(int id);

    int size();
}
