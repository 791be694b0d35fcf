// Stand-in for Jade's Accessor (not the real class): only what this mod calls.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

/** What Jade looks at; {@code T} is the kind of hit (unused here). */
public interface Accessor<T> {
    Level getLevel();

    CompoundTag getServerData();
}
