// Stand-in for Minecraft's Attribute (not the real class): only what this mod calls.
package net.minecraft.world.entity.ai.attributes;

/** A named number a living entity has (health, speed ...), with its default. */
public class Attribute {
    private final double defaultValue;

    public Attribute(String descriptionId, double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public double getDefaultValue() {
        return defaultValue;
    }
}
