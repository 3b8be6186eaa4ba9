// Stand-in for Minecraft's Registry: values by id, and ids by value.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public Holder.Reference<T> register(String id, T value) {
        ResourceLocation location = ResourceLocation.parse(id);
        Holder.Reference<T> holder = new Holder.Reference<>(ResourceKey.create(key, location), value);
        // A repeated id overwrites the earlier entry here, where Minecraft's registry throws.
        byId.put(location, holder);
        byValue.put(value, location);
        return holder;
    }

    /** Empty for an id that is not registered. */
    public Optional<Holder.Reference<T>> get(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }

    public ResourceLocation getKey(T value) { return byValue.get(value); }

    public Set<ResourceLocation> keySet() { return byId.keySet(); }

    public Stream<ResourceKey<T>> listElementIds() { return byId.values().stream().map(Holder.Reference::key); }
}
