// Stand-in for Architectury's TickEvent: the server's and each player's tick, fired by the host.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;

import net.minecraft.server.MinecraftServer;

public interface TickEvent {
    Event<Server> SERVER_PRE = Event.of(Server.class);
    Event<Player> PLAYER_PRE = Event.of(Player.class);

    interface Server { void tick(MinecraftServer instance); }
    interface Player { void tick(net.minecraft.world.entity.player.Player instance); }
}
