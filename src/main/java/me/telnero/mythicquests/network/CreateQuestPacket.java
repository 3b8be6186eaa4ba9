/*
 * Client-to-server message carrying one quest definition as a JSON string. The codec moves that
 * string with writeUtf and readUtf. handle acts only on the server side, and only when the sender
 * holds permission level 2. It then parses the text into a Quest and registers it with the
 * sender's server.
 */
package me.telnero.mythicquests.network;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import me.telnero.mythicquests.api.MythicQuestsAPI;
import me.telnero.mythicquests.quest.Quest;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public record CreateQuestPacket(String json) {
    public static final ResourceLocation CHANNEL = ResourceLocation.fromNamespaceAndPath("mythicquests", "create_quest");
    public static final StreamCodec<FriendlyByteBuf, CreateQuestPacket> STREAM_CODEC = StreamCodec.ofMember(
            CreateQuestPacket::encode,
            CreateQuestPacket::decode
    );

    public static CustomPacketPayload.Type<CustomPacketPayload> type() {
        return new CustomPacketPayload.Type<>(CHANNEL);
    }

    public static void encode(CreateQuestPacket msg, FriendlyByteBuf buf) {
        // Uses writeUtf's default limit of 32767 characters, so longer quest JSON throws while
        // encoding; decode reads with the same default limit.
        buf.writeUtf(msg.json());
    }

    public static CreateQuestPacket decode(FriendlyByteBuf buf) {
        String json = buf.readUtf();
        return new CreateQuestPacket(json);
    }

    public static void handle(PacketContext<CreateQuestPacket> ctx) {
        if (Side.SERVER.equals(ctx.side())) {
            ServerPlayer serverPlayer = ctx.sender();

            if (serverPlayer.hasPermissions(2)) {
                // Any exception from parsing, from Quest.fromJson or from registerQuest ends the
                // handler with nothing registered and nothing sent back; JSON that is not an
                // object also fails at getAsJsonObject.
                try {
                    JsonObject json = JsonParser.parseString(ctx.message().json()).getAsJsonObject();
                    Quest q = Quest.fromJson(json);

                    MythicQuestsAPI.registerQuest(q, serverPlayer.getServer());
                } catch (Exception ignored) {}
            }
        }
    }
}
