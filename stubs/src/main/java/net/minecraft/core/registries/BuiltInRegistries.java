// Stand-in for Minecraft's registries, holding a small set of vanilla ids; any other id is not there.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.structure.Structure;

public final class BuiltInRegistries {
    public static final Map<ResourceKey<?>, Registry<?>> ALL = new HashMap<>();
    public static final Registry<Item> ITEM = create(Registries.ITEM);
    public static final Registry<EntityType<?>> ENTITY_TYPE = create(Registries.ENTITY_TYPE);
    /**
     * Minecraft has no built-in biome or structure registry; those come from data packs through
     * RegistryAccess, but here they sit beside the built-in ones.
     */
    public static final Registry<Biome> BIOME = create(Registries.BIOME);
    public static final Registry<Structure> STRUCTURE = create(Registries.STRUCTURE);
    public static final Registry<MobEffect> MOB_EFFECT = create(Registries.MOB_EFFECT);
    public static final Registry<SoundEvent> SOUND_EVENT = create(Registries.SOUND_EVENT);

    static {
        // Only these ids exist here; Minecraft registers every vanilla item.
        for (String id : ("air stone cobblestone dirt sand glass oak_log oak_planks stick crafting_table furnace coal raw_iron"
                + " iron_ingot gold_ingot diamond emerald wheat bread apple torch book writable_book wooden_pickaxe iron_pickaxe"
                + " iron_sword diamond_sword iron_helmet iron_chestplate iron_leggings iron_boots diamond_helmet diamond_chestplate"
                + " diamond_leggings diamond_boots").split(" ")) {
            ITEM.register(id, new Item(id));
        }
        for (String id : "player zombie skeleton creeper spider enderman cow pig sheep chicken".split(" ")) {
            ENTITY_TYPE.register(id, new EntityType<>(id));
        }
        for (String id : "plains forest desert taiga swamp ocean nether_wastes the_end".split(" ")) BIOME.register(id, new Biome());
        for (String id : "village_plains desert_pyramid mineshaft stronghold fortress".split(" ")) STRUCTURE.register(id, new Structure());
        for (String id : "speed regeneration strength".split(" ")) MOB_EFFECT.register(id, new MobEffect(MobEffectCategory.BENEFICIAL));
        for (String id : "poison weakness slowness".split(" ")) MOB_EFFECT.register(id, new MobEffect(MobEffectCategory.HARMFUL));
    }

    private static <T> Registry<T> create(ResourceKey<Registry<T>> key) {
        Registry<T> registry = new Registry<>(key);
        ALL.put(key, registry);
        return registry;
    }
}
