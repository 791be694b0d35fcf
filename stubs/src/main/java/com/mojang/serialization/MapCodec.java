// Stand-in for DataFixerUpper's MapCodec (not the real class): only what this mod calls.
package com.mojang.serialization;

/** Stand-in: only passed around (block codecs); holds the value it stands for. */
public abstract class MapCodec<A> {
}
