// Stand-in for Minecraft's Player: a named living entity with an inventory and an experience level.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's abstract, GameProfile-built Player, this takes a bare UUID and name.
 */
public class Player extends LivingEntity {
    public int experienceLevel;
    private final String name;
    private final Inventory inventory = new Inventory();

    public Player(Level level, UUID uuid, String name) {
        super(BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse("player")).get().value(), level, uuid);
        this.name = name;
    }

    public Inventory getInventory() { return inventory; }
    public String getScoreboardName() { return name; }
}
