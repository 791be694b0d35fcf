// Stand-in for DataFixerUpper's Codec (not the real class): only what this mod calls.
package com.mojang.serialization;

import java.util.function.Function;

/** Stand-in: codecs are only passed around (component types); the stand-in never encodes with them. */
public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {
    };
    Codec<Long> LONG = new Codec<>() {
    };
    Codec<String> STRING = new Codec<>() {
    };

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return new Codec<>() {
        };
    }
}
