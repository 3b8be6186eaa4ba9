// Stand-in for Minecraft's HolderLookup: only its Provider type, named by the old NBT form of saved data.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {}
}
