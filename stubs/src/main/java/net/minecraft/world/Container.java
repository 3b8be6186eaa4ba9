// Stand-in for Minecraft's Container: something that holds item stacks.
package net.minecraft.world;

public interface Container {}
