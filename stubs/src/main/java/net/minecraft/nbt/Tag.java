// Stand-in for Minecraft's NBT Tag, named by the old NBT form of saved data.
package net.minecraft.nbt;

public interface Tag {}
