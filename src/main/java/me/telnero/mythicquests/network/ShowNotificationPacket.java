/*
 * Client-bound message naming a quest and whether it is new, which the client passes to
 * ClientNetworkHandler.handleShowNotification. The codec writes the quest id as a UTF string, then
 * the flag as one byte, and decode reads them back in that same order.
 */
package me.telnero.mythicquests.network;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

import me.telnero.mythicquests.client.ClientNetworkHandler;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ShowNotificationPacket(String questId, boolean isNew) {
    public static final ResourceLocation CHANNEL = ResourceLocation.fromNamespaceAndPath("mythicquests", "show_notification");
    public static final StreamCodec<FriendlyByteBuf, ShowNotificationPacket> STREAM_CODEC = StreamCodec.ofMember(
            ShowNotificationPacket::encode,
            ShowNotificationPacket::decode
    );

    public static CustomPacketPayload.Type<CustomPacketPayload> type() {
        return new CustomPacketPayload.Type<>(CHANNEL);
    }

    public static void encode(ShowNotificationPacket msg, FriendlyByteBuf buf) {
        // writeUtf with no limit caps the id at 32767 characters and throws past that.
        buf.writeUtf(msg.questId);
        buf.writeBoolean(msg.isNew);
    }

    public static ShowNotificationPacket decode(FriendlyByteBuf buf) {
        // The order must match encode, because reading the boolean first would consume the
        // string's length prefix instead.
        String questId = buf.readUtf();
        boolean isNew = buf.readBoolean();
        return new ShowNotificationPacket(questId, isNew);
    }

    public static void handle(PacketContext<ShowNotificationPacket> ctx) {
        if (Side.CLIENT.equals(ctx.side())) {
            // The double lambda keeps client-only classes from being resolved outside the client
            // environment.
            EnvExecutor.runInEnv(Env.CLIENT, () -> () -> ClientNetworkHandler.handleShowNotification(ctx));
        }
    }
}
