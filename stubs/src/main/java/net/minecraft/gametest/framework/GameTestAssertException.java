// Stand-in for Minecraft's GameTestAssertException (not the real class): only what this mod calls.
package net.minecraft.gametest.framework;

public class GameTestAssertException extends RuntimeException {
    public GameTestAssertException(String message) {
        super(message);
    }
}
