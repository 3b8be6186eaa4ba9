// Stand-in for Minecraft's RegistryAccess: looks a registry up by its key.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    public static final RegistryAccess BUILTIN = new RegistryAccess();

    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<Registry<T>> key) {
        // Biome and structure registries are found here too, though Minecraft loads those from
        // data packs.
        Registry<T> registry = (Registry<T>) BuiltInRegistries.ALL.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key.location());
        return registry;
    }
}
