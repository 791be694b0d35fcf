// Stand-in for Minecraft's SynchedEntityData (not the real class): only what this mod calls.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** An entity's synched fields: values by accessor, defined once through a {@link Builder}. */
public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final SyncedDataHolder entity;
    private final Map<EntityDataAccessor<?>, Object> values;

    private SynchedEntityData(SyncedDataHolder entity, Map<EntityDataAccessor<?>, Object> values) {
        this.entity = entity;
        this.values = values;
    }

    public static <T> EntityDataAccessor<T> defineId(Class<? extends SyncedDataHolder> owner,
                                                     EntityDataSerializer<T> serializer) {
        // Here one counter serves all classes; the game counts per class, after the superclass's
        // ids, up to 254.
        return serializer.createAccessor(NEXT_ID.getAndIncrement());
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) {
        if (!values.containsKey(accessor)) {
            throw new IllegalArgumentException("Unknown data id " + accessor.id() + " for " + entity);
        }
        return (T) values.get(accessor);
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        if (!values.containsKey(accessor)) {
            throw new IllegalArgumentException("Unknown data id " + accessor.id() + " for " + entity);
        }
        // The value is stored silently here; when it changes, the game marks it dirty and calls
        // onSyncedDataUpdated.
        values.put(accessor, value);
    }

    public static class Builder {
        private final SyncedDataHolder entity;
        private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

        public Builder(SyncedDataHolder entity) {
            this.entity = entity;
        }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            if (values.containsKey(accessor)) {
                throw new IllegalArgumentException("Duplicate id value for " + accessor.id());
            }
            values.put(accessor, value);
            return this;
        }

        public SynchedEntityData build() {
            return new SynchedEntityData(entity, values);
        }
    }
}
