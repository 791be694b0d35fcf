// Stand-in for Minecraft's ComponentContents (not the real class): only what this mod calls.
package net.minecraft.network.chat;

public interface ComponentContents {
    /** Stand-in: the plain text of these contents (translations resolved through Language). */
    String resolve();
}
