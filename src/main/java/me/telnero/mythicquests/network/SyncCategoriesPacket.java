/*
 * Client-bound message carrying the category list as one JSON string. It is handed unparsed to
 * ClientNetworkHandler.handleSyncCategories on the client.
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

public record SyncCategoriesPacket(String categoriesJson) {
    public static final ResourceLocation CHANNEL = ResourceLocation.fromNamespaceAndPath("mythicquests", "sync_categories");
    public static final StreamCodec<FriendlyByteBuf, SyncCategoriesPacket> STREAM_CODEC = StreamCodec.ofMember(
            SyncCategoriesPacket::encode,
            SyncCategoriesPacket::decode
    );

    public static CustomPacketPayload.Type<CustomPacketPayload> type() {
        return new CustomPacketPayload.Type<>(CHANNEL);
    }

    public static void encode(SyncCategoriesPacket msg, FriendlyByteBuf buf) {
        // Unlike SyncQuestsPacket, this uses writeUtf's default cap of 32767 characters, so the
        // whole categories JSON must fit within it or encoding throws.
        buf.writeUtf(msg.categoriesJson());
    }

    public static SyncCategoriesPacket decode(FriendlyByteBuf buf) {
        String categoriesJson = buf.readUtf();
        return new SyncCategoriesPacket(categoriesJson);
    }

    public static void handle(PacketContext<SyncCategoriesPacket> ctx) {
        // Only the client acts on this packet; a copy handled on the server side does nothing.
        if (Side.CLIENT.equals(ctx.side())) {
            // Deferring through EnvExecutor means a dedicated server never touches
            // ClientNetworkHandler.
            EnvExecutor.runInEnv(Env.CLIENT, () -> () -> ClientNetworkHandler.handleSyncCategories(ctx));
        }
    }
}
