// Stand-in for Architectury's KeyMappingRegistry: the key mappings the host presses.
package dev.architectury.registry.client.keymappings;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

public final class KeyMappingRegistry {
    public static final List<KeyMapping> MAPPINGS = new ArrayList<>();

    public static void register(KeyMapping mapping) { MAPPINGS.add(mapping); }
}
