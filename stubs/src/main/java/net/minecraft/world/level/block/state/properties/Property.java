// Stand-in for Minecraft's Property (not the real class): only what this mod calls.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/** A named block-state property with its possible values (the first is the default of {@code any()}). */
public abstract class Property<T extends Comparable<T>> {
    /**
     * Identity equals, unlike Minecraft's name-and-class equals.
     */
    private final String name;
    private final Class<T> clazz;

    protected Property(String name, Class<T> clazz) {
        this.name = name;
        this.clazz = clazz;
    }

    public String getName() {
        return name;
    }

    public Class<T> getValueClass() {
        return clazz;
    }

    public abstract List<T> getPossibleValues();

    @Override
    public String toString() {
        return name;
    }
}
