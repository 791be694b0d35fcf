// Stand-in for Minecraft's EntityDataSerializer (not the real class): only what this mod calls.
package net.minecraft.network.syncher;

/** The kind of value a synched entity field holds. */
public interface EntityDataSerializer<T> {
    default EntityDataAccessor<T> createAccessor(int id) {
        return new EntityDataAccessor<>(id, this);
    }
}
