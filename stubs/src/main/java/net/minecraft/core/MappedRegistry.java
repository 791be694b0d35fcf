// Stand-in for Minecraft's MappedRegistry (not the real class): only what this mod calls.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * The stand-in's one registry: insertion-ordered, ids are registration indices. With a default key
 * it behaves as a defaulted registry (unknown ids/values/indices answer the default entry).
 */
public class MappedRegistry<T> implements DefaultedRegistry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    @Nullable
    private final ResourceLocation defaultKey;
    private final List<T> byId = new ArrayList<>();
    private final Map<ResourceLocation, T> byLocation = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Map<T, Integer> toId = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this(key, null);
    }

    public MappedRegistry(ResourceKey<? extends Registry<T>> key, @Nullable ResourceLocation defaultKey) {
        this.key = key;
        this.defaultKey = defaultKey;
    }

    public T register(ResourceLocation id, T value) {
        if (byLocation.containsKey(id)) throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + key.location());
        if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + key.location());
        toId.put(value, byId.size());
        byId.add(value);
        byLocation.put(id, value);
        byValue.put(value, id);
        return value;
    }

    @Nullable
    private T defaultValue() {
        return defaultKey == null ? null : byLocation.get(defaultKey);
    }

    @Override
    public ResourceLocation getKey(T value) {
        ResourceLocation id = byValue.get(value);
        return id == null ? defaultKey : id;
    }

    @Override
    public T get(ResourceLocation id) {
        T value = id == null ? null : byLocation.get(id);
        return value == null ? defaultValue() : value;
    }

    @Override
    public Optional<T> getOptional(ResourceLocation id) {
        return Optional.ofNullable(id == null ? null : byLocation.get(id));
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return byLocation.containsKey(id);
    }

    @Override
    public Set<ResourceLocation> keySet() {
        return Collections.unmodifiableSet(byLocation.keySet());
    }

    @Override
    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        Map<ResourceKey<T>, T> map = new LinkedHashMap<>();
        byLocation.forEach((id, value) -> map.put(ResourceKey.create(key, id), value));
        return Collections.unmodifiableSet(map.entrySet());
    }

    @Override
    public Optional<Holder<T>> getHolder(int id) {
        // Values are wrapped in direct holders here. The real registry returns its reference
        // holders, which carry the key and the tags.
        return id >= 0 && id < byId.size() ? Optional.of(Holder.direct(byId.get(id))) : Optional.empty();
    }

    @Override
    public Optional<Holder<T>> getHolder(ResourceKey<T> resourceKey) {
        return getOptional(resourceKey.location()).map(Holder::direct);
    }

    @Override
    public int getId(T value) {
        // An unregistered value gives DEFAULT even when a default key is set. The real defaulted
        // registry answers the default entry's id.
        return toId.getOrDefault(value, DEFAULT);
    }

    @Override
    public T byId(int id) {
        return id >= 0 && id < byId.size() ? byId.get(id) : defaultValue();
    }

    @Override
    public int size() {
        return byId.size();
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableList(byId).iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key.location() + "]";
    }
}
