// Stand-in for Minecraft's Attribute (not the real class): only what this mod calls.
package net.minecraft.world.entity.ai.attributes;

/** A named number a living entity has (health, speed ...), with its default. */
public class Attribute {
    private final String descriptionId;
    private final double defaultValue;

    public Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public double getDefaultValue() {
        return defaultValue;
    }
}
