// Stand-in for NeoForge's LevelTickEvent (not the real class): only what this mod calls.
package net.neoforged.neoforge.event.tick;

import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

/**
 * Argument ignored here, unlike NeoForge, which keeps the level for getLevel().
 */
public abstract class LevelTickEvent extends Event {
    protected LevelTickEvent(Level level) {
    }

    public static class Pre extends LevelTickEvent {
        public Pre(Level level) {
            super(level);
        }
    }

    public static class Post extends LevelTickEvent {
        public Post(Level level) {
            super(level);
        }
    }
}
