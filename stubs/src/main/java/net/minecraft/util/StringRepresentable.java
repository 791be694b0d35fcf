// Stand-in for Minecraft's StringRepresentable (not the real class): only what this mod calls.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
