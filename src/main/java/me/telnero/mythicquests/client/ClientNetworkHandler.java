/*
 * Client-side receivers for the mod's packets, holding the client's copies of quest definitions,
 * per-quest progress and categories in static maps that the GUI and HUD read. Quest and category
 * syncs replace their whole map, while progress packets update one entry at a time. Notification
 * and admin-GUI packets are passed straight to the HUD and to a new admin screen.
 */
package me.telnero.mythicquests.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import commonnetwork.networking.data.PacketContext;

import java.util.HashMap;
import java.util.Map;

import me.telnero.mythicquests.client.gui.AdminQuestScreen;
import me.telnero.mythicquests.client.gui.QuestNotificationHUD;
import me.telnero.mythicquests.network.OpenAdminGuiPacket;
import me.telnero.mythicquests.network.ShowNotificationPacket;
import me.telnero.mythicquests.network.SyncCategoriesPacket;
import me.telnero.mythicquests.network.SyncProgressPacket;
import me.telnero.mythicquests.network.SyncQuestsPacket;
import me.telnero.mythicquests.quest.Category;
import me.telnero.mythicquests.quest.Quest;

import net.minecraft.client.Minecraft;

public class ClientNetworkHandler {
    public static final Map<String, Quest> CLIENT_QUESTS = new HashMap<>();
    public static final Map<String, Integer> CLIENT_PROGRESS = new HashMap<>();
    public static final Map<String, Category> CLIENT_CATEGORIES = new HashMap<>();

    public static void handleSyncQuests(PacketContext<SyncQuestsPacket> ctx) {
        // Clearing comes before parsing, so a malformed payload leaves the map empty instead of
        // holding the old list. An exception partway through keeps the quests parsed up to that
        // point.
        CLIENT_QUESTS.clear();
        try {
            JsonArray array = JsonParser.parseString(ctx.message().questsJson()).getAsJsonArray();
            for (JsonElement element : array) {
                Quest q = Quest.fromJson(element.getAsJsonObject());
                // Keyed by quest id, so if the array holds a duplicate id the later definition
                // wins.
                CLIENT_QUESTS.put(q.getId(), q);
            }
        } catch (Exception ignored) {}
    }

    public static void handleSyncCategories(PacketContext<SyncCategoriesPacket> ctx) {
        CLIENT_CATEGORIES.clear();
        try {
            JsonArray array = JsonParser.parseString(ctx.message().categoriesJson()).getAsJsonArray();
            for (JsonElement element : array) {
                Category c = Category.fromJson(element.getAsJsonObject());
                // Keyed by category name; a later duplicate name overwrites the earlier category.
                CLIENT_CATEGORIES.put(c.getName(), c);
            }
        } catch (Exception ignored) {}
    }

    public static void handleSyncProgress(PacketContext<SyncProgressPacket> ctx) {
        // Stores the absolute value sent by the server, replacing any earlier value for that quest
        // id.
        CLIENT_PROGRESS.put(ctx.message().questId(), ctx.message().progress());
    }

    public static void handleShowNotification(PacketContext<ShowNotificationPacket> ctx) {
        QuestNotificationHUD.addNotification(ctx.message().questId(), ctx.message().isNew());
    }

    public static void handleOpenAdminGui(PacketContext<OpenAdminGuiPacket> ctx) {
        Minecraft.getInstance().setScreen(new AdminQuestScreen());
    }
}
