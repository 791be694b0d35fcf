// Stand-in for DataFixerUpper's MapCodec (not the real class): only what this mod calls.
package com.mojang.serialization;

import java.util.function.Supplier;

/** Stand-in: only passed around (block codecs); holds the value it stands for. */
public abstract class MapCodec<A> {
    public static <A> MapCodec<A> unit(A value) {
        return unit(() -> value);
    }

    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
        };
    }
}
