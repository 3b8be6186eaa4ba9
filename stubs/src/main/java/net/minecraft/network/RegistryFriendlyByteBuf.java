// Stand-in for Minecraft's RegistryFriendlyByteBuf, named by Quest's network form.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {}
