// Stand-in for Common Network's PacketContext: a received packet, the side it arrived on and, on the server, who sent it.
package commonnetwork.networking.data;

import net.minecraft.server.level.ServerPlayer;

public record PacketContext<T>(ServerPlayer sender, T message, Side side) {}
