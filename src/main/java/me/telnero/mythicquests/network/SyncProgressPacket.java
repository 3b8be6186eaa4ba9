/*
 * Client-bound message pairing a quest id with an integer progress value, forwarded to
 * ClientNetworkHandler.handleSyncProgress on the client. The id is sent first as a UTF string,
 * then the progress as a fixed-width int.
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

public record SyncProgressPacket(String questId, int progress) {
    public static final ResourceLocation CHANNEL = ResourceLocation.fromNamespaceAndPath("mythicquests", "sync_progress");
    public static final StreamCodec<FriendlyByteBuf, SyncProgressPacket> STREAM_CODEC = StreamCodec.ofMember(
            SyncProgressPacket::encode,
            SyncProgressPacket::decode
    );

    public static CustomPacketPayload.Type<CustomPacketPayload> type() {
        return new CustomPacketPayload.Type<>(CHANNEL);
    }

    public static void encode(SyncProgressPacket msg, FriendlyByteBuf buf) {
        buf.writeUtf(msg.questId());
        // writeInt always takes four big-endian bytes, so a progress of 5 goes out as 00 00 00 05
        // after the id string, and negative values pass through unchanged.
        buf.writeInt(msg.progress());
    }

    public static SyncProgressPacket decode(FriendlyByteBuf buf) {
        String questId = buf.readUtf();
        // Reads in the same order as encode, the string then the int; swapping them would misalign
        // the buffer.
        int progress = buf.readInt();
        return new SyncProgressPacket(questId, progress);
    }

    public static void handle(PacketContext<SyncProgressPacket> ctx) {
        if (Side.CLIENT.equals(ctx.side())) {
            // The nested supplier keeps ClientNetworkHandler from being loaded outside the client
            // environment.
            EnvExecutor.runInEnv(Env.CLIENT, () -> () -> ClientNetworkHandler.handleSyncProgress(ctx));
        }
    }
}
