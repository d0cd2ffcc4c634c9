// Stand-in for Minecraft 26.1, not the real game: written from the mod's calls.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public T register(Identifier id, T value) {
        if (entries.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
        return value;
    }

    /** Finds an entry by its path in any namespace, as the console names items. */
    public Optional<T> getByPath(String path) {
        return entries.entrySet().stream().filter(e -> e.getKey().path().equals(path)).map(Map.Entry::getValue).findFirst();
    }
}
