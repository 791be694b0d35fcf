// Stand-in for Minecraft's Holder (not the real class): only what this mod calls.
package net.minecraft.core;

public interface Holder<T> {
    T value();

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    /** A holder of a value; equal when the values are. */
    record Direct<T>(T value) implements Holder<T> {
    }
}
