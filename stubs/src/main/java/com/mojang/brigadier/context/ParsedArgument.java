// Stand-in for Brigadier's ParsedArgument (not the real class): only what this mod calls.
package com.mojang.brigadier.context;

public class ParsedArgument<S, T> {
    private final T result;

    /**
     * Start and end are ignored here; Brigadier keeps them as the argument's StringRange.
     */
    public ParsedArgument(int start, int end, T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
