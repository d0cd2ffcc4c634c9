// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/** An entity's synced values; what changed is packed on the server and assigned on the client. */
public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Map<Integer, Object> values;
    private final Set<Integer> dirty;

    private SynchedEntityData(Map<Integer, Object> values) {
        this.values = values;
        // A new entity sends all its values with its first sync.
        this.dirty = new LinkedHashSet<>(values.keySet());
    }

    /**
     * One counter is shared by all classes here, whereas the game numbers ids per entity class,
     * following its superclass's ids.
     */
    public static <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) {
        return (T) checked(accessor);
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        if (!checked(accessor).equals(value)) {
            values.put(accessor.id(), accessor.serializer().copy(value));
            dirty.add(accessor.id());
        }
    }

    /**
     * Gives an empty map when nothing changed, where the game gives null.
     */
    public Map<Integer, Object> packDirty() {
        Map<Integer, Object> packed = new HashMap<>();
        dirty.forEach(id -> packed.put(id, values.get(id)));
        dirty.clear();
        return packed;
    }

    public void assignValues(Map<Integer, Object> packed) {
        values.putAll(packed);
    }

    private Object checked(EntityDataAccessor<?> accessor) {
        Object value = values.get(accessor.id());
        if (value == null) {
            throw new IllegalArgumentException("Unknown synced data id " + accessor.id());
        }
        return value;
    }

    public static class Builder {
        private final Map<Integer, Object> values = new HashMap<>();

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            if (values.putIfAbsent(accessor.id(), value) != null) {
                throw new IllegalArgumentException("Duplicate synced data id " + accessor.id());
            }
            return this;
        }

        public SynchedEntityData build() {
            return new SynchedEntityData(values);
        }
    }
}
