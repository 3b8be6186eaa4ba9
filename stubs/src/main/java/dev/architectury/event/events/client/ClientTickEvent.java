// Stand-in for Architectury's ClientTickEvent: before and after each client tick.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;

import net.minecraft.client.Minecraft;

public interface ClientTickEvent {
    Event<Client> CLIENT_PRE = Event.of(Client.class);
    Event<Client> CLIENT_POST = Event.of(Client.class);

    interface Client { void tick(Minecraft instance); }
}
