// Stand-in for Minecraft's Item: a kind of item, named through its translation key.
package net.minecraft.world.item;

public class Item {
    private final String descriptionId;

    public Item(String path) { this.descriptionId = "item.minecraft." + path; }

    public String getDescriptionId() { return descriptionId; }
}
