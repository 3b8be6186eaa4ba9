// Stand-in for Minecraft's Biome; the registry holds its id.
package net.minecraft.world.level.biome;

public class Biome {}
