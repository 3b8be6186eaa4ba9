/*
 * Client-bound message carrying the full quest list as one JSON string, passed unparsed to
 * ClientNetworkHandler.handleSyncQuests on the client. Both encode and decode pass MAX_LENGTH
 * explicitly, so the raised limit holds in both directions.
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

public record SyncQuestsPacket(String questsJson) {
    public static final ResourceLocation CHANNEL = ResourceLocation.fromNamespaceAndPath("mythicquests", "sync_quests");
    public static final StreamCodec<FriendlyByteBuf, SyncQuestsPacket> STREAM_CODEC = StreamCodec.ofMember(
            SyncQuestsPacket::encode,
            SyncQuestsPacket::decode
    );

    /**
     * The whole quest list is one string, so it may be far longer than writeUtf's default of 32767
     * characters; a client-bound payload holds at most 1 MiB in any case.
     */
    private static final int MAX_LENGTH = 1048576;

    public static CustomPacketPayload.Type<CustomPacketPayload> type() {
        return new CustomPacketPayload.Type<>(CHANNEL);
    }

    public static void encode(SyncQuestsPacket msg, FriendlyByteBuf buf) {
        // writeUtf throws rather than truncating when the string exceeds MAX_LENGTH.
        buf.writeUtf(msg.questsJson(), MAX_LENGTH);
    }

    public static SyncQuestsPacket decode(FriendlyByteBuf buf) {
        // Must use the same limit as encode; readUtf with its default would reject any list over
        // 32767 characters that encode had accepted.
        String questsJson = buf.readUtf(MAX_LENGTH);
        return new SyncQuestsPacket(questsJson);
    }

    public static void handle(PacketContext<SyncQuestsPacket> ctx) {
        if (Side.CLIENT.equals(ctx.side())) {
            // Deferring through EnvExecutor keeps a dedicated server from loading the client
            // handler class.
            EnvExecutor.runInEnv(Env.CLIENT, () -> () -> ClientNetworkHandler.handleSyncQuests(ctx));
        }
    }
}
