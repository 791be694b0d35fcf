// Stand-in for Minecraft's NarratableEntry (not the real class): only what this mod calls.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
