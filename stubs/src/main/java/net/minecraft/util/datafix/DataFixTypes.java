// Stand-in for Minecraft's DataFixTypes (not the real class): only what this mod calls.
package net.minecraft.util.datafix;

/** Only passed (as null) to SavedData.Factory; the stand-in never upgrades data. */
public enum DataFixTypes {
}
