// Stand-in for Minecraft's Items: the item constants the mod names.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = get("air");
    public static final Item WRITABLE_BOOK = get("writable_book");

    private static Item get(String id) { return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)).get().value(); }
}
