// Stand-in for Minecraft's SyncedDataHolder (not the real class): only what this mod calls.
package net.minecraft.network.syncher;

/** Something that owns a {@link SynchedEntityData}. */
public interface SyncedDataHolder {
}
