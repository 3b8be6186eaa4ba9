// Stand-in for Minecraft's ServerAdvancementManager: a small set of vanilla advancements.
package net.minecraft.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();

    public ServerAdvancementManager() {
        // Only these six advancements exist; Minecraft loads every one from data packs.
        for (String id : "story/root story/mine_stone story/smelt_iron story/enter_the_nether adventure/root adventure/kill_a_mob".split(" ")) {
            ResourceLocation location = ResourceLocation.parse(id);
            advancements.put(location, new AdvancementHolder(location));
        }
    }

    /** Null for an id that is not loaded. */
    public AdvancementHolder get(ResourceLocation id) { return advancements.get(id); }

    public Collection<AdvancementHolder> getAllAdvancements() { return advancements.values(); }
}
