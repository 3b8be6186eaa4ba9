// Stand-in for Minecraft's EntityType: a kind of entity, named through its translation key.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

public class EntityType<T extends Entity> {
    private final String path;

    public EntityType(String path) { this.path = path; }

    public Component getDescription() { return Component.translatable("entity.minecraft." + path); }
}
