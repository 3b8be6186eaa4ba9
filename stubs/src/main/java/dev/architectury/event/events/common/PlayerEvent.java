// Stand-in for Architectury's PlayerEvent: join, crafting, smelting and dimension changes, fired by the host.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface PlayerEvent {
    Event<PlayerJoin> PLAYER_JOIN = Event.of(PlayerJoin.class);
    Event<CraftItem> CRAFT_ITEM = Event.of(CraftItem.class);
    Event<SmeltItem> SMELT_ITEM = Event.of(SmeltItem.class);
    Event<ChangeDimension> CHANGE_DIMENSION = Event.of(ChangeDimension.class);

    interface PlayerJoin { void join(ServerPlayer player); }
    interface CraftItem { void craft(Player player, ItemStack constructed, Container inventory); }
    interface SmeltItem { void smelt(Player player, ItemStack smelted); }
    /**
     * Architectury passes a ServerPlayer to this listener; this stub widens the parameter to
     * Player.
     */
    interface ChangeDimension { void change(Player player, ResourceKey<Level> oldLevel, ResourceKey<Level> newLevel); }
}
