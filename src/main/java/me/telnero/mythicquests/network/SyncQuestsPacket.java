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

/**
 * Sends the quest definitions as one JSON string to the client.
 */
public record SyncQuestsPacket(String questsJson) {
    public static final ResourceLocation CHANNEL = ResourceLocation.fromNamespaceAndPath("mythicquests", "sync_quests");
    public static final StreamCodec<FriendlyByteBuf, SyncQuestsPacket> STREAM_CODEC = StreamCodec.ofMember(
            SyncQuestsPacket::encode,
            SyncQuestsPacket::decode
    );

    public static CustomPacketPayload.Type<CustomPacketPayload> type() {
        return new CustomPacketPayload.Type<>(CHANNEL);
    }

    public static void encode(SyncQuestsPacket msg, FriendlyByteBuf buf) {
        buf.writeUtf(msg.questsJson());
    }

    /**
     * Both sides use the default 32767-character UTF limit, so longer quest JSON cannot be sent in
     * one packet.
     */
    public static SyncQuestsPacket decode(FriendlyByteBuf buf) {
        String questsJson = buf.readUtf();
        return new SyncQuestsPacket(questsJson);
    }

    public static void handle(PacketContext<SyncQuestsPacket> ctx) {
        // A server-side receipt does nothing.
        if (Side.CLIENT.equals(ctx.side())) {
            EnvExecutor.runInEnv(Env.CLIENT, () -> () -> ClientNetworkHandler.handleSyncQuests(ctx));
        }
    }
}
