// Stand-in for Minecraft's StateHolder (not the real class): only what this mod calls.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.world.level.block.state.properties.Property;

/** An owner plus a value per property; equal by owner and values. {@code setValue} returns the canonical state. */
public abstract class StateHolder<O, S> {
    protected final O owner;
    private final Map<Property<?>, Comparable<?>> values;
    StateDefinition<O, ?> definition;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    public <T extends Comparable<T>> boolean hasProperty(Property<T> property) {
        return values.containsKey(property);
    }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return property.getValueClass().cast(value);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>, V extends T> S setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        }
        if (!property.getPossibleValues().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        }
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return (S) definition.state(changed);
    }

    @Override
    public boolean equals(Object o) {
        // Minecraft leaves equals and hashCode to identity, since it keeps one object per
        // combination of values; this stub compares owner and values instead.
        return o instanceof StateHolder<?, ?> other && owner == other.owner && values.equals(other.values);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(owner) * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        if (values.isEmpty()) return String.valueOf(owner);
        return owner + values.entrySet().stream()
                .map(e -> e.getKey().getName() + "=" + e.getValue())
                .collect(Collectors.joining(",", "[", "]"));
    }
}
