// Stand-in for Minecraft's Registry: ids, keys and numeric ids of registered entries, with an optional default entry.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Identifier defaultId;
    private final Map<Identifier, T> byId = new HashMap<>();
    private final Map<T, ResourceKey<T>> keys = new IdentityHashMap<>();
    private final List<T> byNumber = new ArrayList<>();

    public Registry(ResourceKey<? extends Registry<T>> key, Identifier defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        if (registry.byId.putIfAbsent(key.identifier(), value) != null) {
            throw new IllegalStateException("Duplicate registration of " + key);
        }
        registry.keys.put(value, key);
        registry.byNumber.add(value);
        return value;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    /** The entry with this id, else the default entry (null without one). */
    public T getValue(Identifier id) {
        T value = byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    public T getValueOrThrow(ResourceKey<T> key) {
        T value = byId.get(key.identifier());
        if (value == null) {
            throw new IllegalStateException("Missing key in " + this.key + ": " + key);
        }
        return value;
    }

    /**
     * An unregistered value gives null here even when a default entry exists; the game's defaulted
     * registries give the default's id instead.
     */
    public Identifier getKey(T value) {
        ResourceKey<T> k = keys.get(value);
        return k == null ? null : k.identifier();
    }

    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(keys.get(value));
    }

    /**
     * An unregistered value gives -1 here even with a default entry, unlike the game's defaulted
     * registries.
     */
    public int getId(T value) { return byNumber.indexOf(value); }

    public T byId(int id) { return id >= 0 && id < byNumber.size() ? byNumber.get(id) : getValue(defaultId); }

    public Holder<T> wrapAsHolder(T value) { return new Holder<>(keys.get(value), value); }

    public java.util.Set<Identifier> keySet() { return byId.keySet(); }
}
