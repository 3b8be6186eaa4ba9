// Stand-in for Minecraft's Level: a dimension with the biomes and structures the host sets at positions.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");

    private final ResourceKey<Level> dimension;
    private final Holder<Biome> defaultBiome;
    private final Map<BlockPos, Holder<Biome>> biomes = new HashMap<>();
    private final StructureManager structureManager = new StructureManager();

    public Level(ResourceKey<Level> dimension, String defaultBiome) {
        this.dimension = dimension;
        this.defaultBiome = BuiltInRegistries.BIOME.get(ResourceLocation.parse(defaultBiome)).get();
    }

    private static ResourceKey<Level> key(String id) { return ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(id)); }

    public ResourceKey<Level> dimension() { return dimension; }
    /**
     * Only a position given exactly to setBiome matches here, unlike Minecraft, which stores
     * biomes per 4×4×4 cell, so nearby positions share one biome.
     */
    public Holder<Biome> getBiome(BlockPos pos) { return biomes.getOrDefault(pos, defaultBiome); }
    public void setBiome(BlockPos pos, Holder<Biome> biome) { biomes.put(pos, biome); }
    public StructureManager structureManager() { return structureManager; }
    public RegistryAccess registryAccess() { return RegistryAccess.BUILTIN; }
}
