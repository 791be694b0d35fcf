// Stand-in for Minecraft's Attributes (not the real class): only what this mod calls.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> FOLLOW_RANGE =
            Holder.direct(new Attribute("attribute.name.generic.follow_range", 32.0));
    public static final Holder<Attribute> MAX_HEALTH =
            Holder.direct(new Attribute("attribute.name.generic.max_health", 20.0));
    public static final Holder<Attribute> MOVEMENT_SPEED =
            Holder.direct(new Attribute("attribute.name.generic.movement_speed", 0.7));

    private Attributes() {
    }
}
