// Stand-in for Common Network's Network: each packet is written through its StreamCodec, read back and handed to the other side's handler.
package commonnetwork.api;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import host.Host;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public final class Network {
    private static final Map<Class<?>, Registration<?>> PACKETS = new HashMap<>();
    private static final Network HANDLER = new Network();

    private record Registration<T>(ResourceLocation id, StreamCodec<FriendlyByteBuf, T> codec, Consumer<PacketContext<T>> handler) {}

    @SuppressWarnings("unchecked")
    public static <T> void registerPacket(CustomPacketPayload.Type<? extends CustomPacketPayload> type, Class<T> packetClass,
                                          StreamCodec<? extends FriendlyByteBuf, T> codec, Consumer<PacketContext<T>> handler) {
        PACKETS.put(packetClass, new Registration<>(type.id(), (StreamCodec<FriendlyByteBuf, T>) codec, handler));
    }

    public static Network getNetworkHandler() { return HANDLER; }

    /** Only the local player's client runs client handlers; other players have no client here. */
    public <T> void sendToClient(T packet, ServerPlayer player) {
        Registration<T> registration = registration(packet);
        T received = transfer(registration, packet, "server -> " + player.getScoreboardName());
        var local = Minecraft.getInstance().player;
        if (local != null && local.getUUID().equals(player.getUUID())) {
            registration.handler().accept(new PacketContext<>(null, received, Side.CLIENT));
        }
    }

    public <T> void sendToServer(T packet) {
        Registration<T> registration = registration(packet);
        Minecraft mc = Minecraft.getInstance();
        T received = transfer(registration, packet, mc.player.getScoreboardName() + " -> server");
        // Delivery goes only to the integrated singleplayer server, where the sender is looked up
        // by the local player's UUID.
        ServerPlayer sender = mc.getSingleplayerServer().getPlayerList().getPlayer(mc.player.getUUID());
        // The handler runs inside this call on the caller's thread, not later on the receiving
        // side as over a real connection.
        registration.handler().accept(new PacketContext<>(sender, received, Side.SERVER));
    }

    @SuppressWarnings("unchecked")
    private static <T> Registration<T> registration(T packet) {
        Registration<T> registration = (Registration<T>) PACKETS.get(packet.getClass());
        if (registration == null) throw new IllegalStateException("Packet not registered: " + packet.getClass().getName());
        return registration;
    }

    private static <T> T transfer(Registration<T> registration, T packet, String direction) {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        registration.codec().encode(buf, packet);
        Host.print("packet " + registration.id() + " " + direction + " (" + buf.readableBytes() + " bytes)");
        return registration.codec().decode(buf);
    }
}
