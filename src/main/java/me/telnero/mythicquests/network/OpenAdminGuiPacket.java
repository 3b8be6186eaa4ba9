/*
 * Empty client-bound signal whose only effect is to call ClientNetworkHandler.handleOpenAdminGui
 * on the client. The record has no fields, so encode writes no bytes and decode just builds a
 * fresh instance.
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

public record OpenAdminGuiPacket() {
    public static final ResourceLocation CHANNEL = ResourceLocation.fromNamespaceAndPath("mythicquests", "open_admin_gui");
    public static final StreamCodec<FriendlyByteBuf, OpenAdminGuiPacket> STREAM_CODEC = StreamCodec.ofMember(
            OpenAdminGuiPacket::encode,
            OpenAdminGuiPacket::decode
    );

    public static CustomPacketPayload.Type<CustomPacketPayload> type() {
        return new CustomPacketPayload.Type<>(CHANNEL);
    }

    public static void encode(OpenAdminGuiPacket msg, FriendlyByteBuf buf) {
    }

    public static OpenAdminGuiPacket decode(FriendlyByteBuf buf) {
        return new OpenAdminGuiPacket();
    }

    public static void handle(PacketContext<OpenAdminGuiPacket> ctx) {
        // Copies handled on the server side are ignored.
        if (Side.CLIENT.equals(ctx.side())) {
            // The nested supplier means the ClientNetworkHandler reference is only resolved inside
            // the client environment, so a dedicated server does not load that client class.
            EnvExecutor.runInEnv(Env.CLIENT, () -> () -> ClientNetworkHandler.handleOpenAdminGui(ctx));
        }
    }
}
