/*
 * Registers all six mythicquests packets with the common network library, pairing each channel
 * type and record class with its stream codec and static handle method. init has to run before any
 * of these packets is sent or received. Only CreateQuestPacket acts on the server; the other five
 * act only on the client.
 */
package me.telnero.mythicquests.network;

import commonnetwork.api.Network;

public class NetworkHandler {

    public static void init() {
        Network.registerPacket(CreateQuestPacket.type(), CreateQuestPacket.class, CreateQuestPacket.STREAM_CODEC, CreateQuestPacket::handle);

        Network.registerPacket(SyncCategoriesPacket.type(), SyncCategoriesPacket.class, SyncCategoriesPacket.STREAM_CODEC, SyncCategoriesPacket::handle);
        Network.registerPacket(SyncQuestsPacket.type(), SyncQuestsPacket.class, SyncQuestsPacket.STREAM_CODEC, SyncQuestsPacket::handle);
        Network.registerPacket(SyncProgressPacket.type(), SyncProgressPacket.class, SyncProgressPacket.STREAM_CODEC, SyncProgressPacket::handle);
        Network.registerPacket(ShowNotificationPacket.type(), ShowNotificationPacket.class, ShowNotificationPacket.STREAM_CODEC, ShowNotificationPacket::handle);
        Network.registerPacket(OpenAdminGuiPacket.type(), OpenAdminGuiPacket.class, OpenAdminGuiPacket.STREAM_CODEC, OpenAdminGuiPacket::handle);
    }
}
