// Stand-in for Minecraft's Structure; the registry holds its id.
package net.minecraft.world.level.levelgen.structure;

public class Structure {}
