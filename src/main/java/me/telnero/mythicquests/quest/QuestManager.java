/*
 * Keeps every quest in a static map keyed by quest id. init reads the map from
 * MythicQuests/quests.json in the config folder, and each add or remove rewrites the file in full.
 * reloadIfNeeded compares the file's modification time with the value kept from the last load or
 * save. When the file is newer, it reloads the file and sends the full quest list as a JSON string
 * in a SyncQuestsPacket to each online player.
 */
package me.telnero.mythicquests.quest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import commonnetwork.api.Network;

import dev.architectury.platform.Platform;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import me.telnero.mythicquests.network.SyncQuestsPacket;

public class QuestManager {
    /**
     * A later quest with the same id replaces an earlier one, both on load and in addQuest.
     */
    private static final Map<String, Quest> QUESTS = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Left at 0 when quests.json did not exist at init, so a file added later triggers a reload.
     */
    private static long lastModified = 0;

    public static void init() {
        loadQuests();
    }

    private static void loadQuests() {
        // Cleared first, so a missing file means no quests. A bad entry is skipped, and the
        // entries after it are still read.
        QUESTS.clear();
        File configDir = new File(Platform.getConfigFolder().toFile(), "MythicQuests");
        if (!configDir.exists()) configDir.mkdirs();

        File file = new File(configDir, "quests.json");

        if (file.exists()) {
            // Taken before parsing, so a file that fails to parse is read again only after it is
            // modified.
            lastModified = file.lastModified();
            try (FileReader reader = new FileReader(file)) {
                JsonArray array = GSON.fromJson(reader, JsonArray.class);
                if (array != null) {
                    for (JsonElement element : array) {
                        try {
                            // fromJson throws for missing keys or unknown type ids, and the catch
                            // below drops just that entry.
                            Quest quest = Quest.fromJson(element.getAsJsonObject());
                            QUESTS.put(quest.getId(), quest);
                        } catch (Exception e) { e.printStackTrace(); }
                    }
                }
            } catch (Exception e) { e.printStackTrace(); }
        }
    }

    public static void saveQuests() {
        File configDir = new File(Platform.getConfigFolder().toFile(), "MythicQuests");
        if (!configDir.exists()) configDir.mkdirs();
        File file = new File(configDir, "quests.json");

        // The list is built before the writer empties the file, so a quest that fails to serialize
        // throws to the caller and leaves the file as it was.
        JsonArray array = new JsonArray();
        for (Quest quest : QUESTS.values()) array.add(quest.toJson());
        try (FileWriter writer = new FileWriter(file)) {
            GSON.toJson(array, writer);
        } catch (Exception e) { e.printStackTrace(); }
        
        // Read after the write so that the manager's own save does not count as an outside change
        // on the next check.
        lastModified = file.lastModified();
    }

    public static void reloadIfNeeded(net.minecraft.server.MinecraftServer server) {
        File file = new File(Platform.getConfigFolder().toFile(), "MythicQuests/quests.json");
        if (file.exists() && file.lastModified() > lastModified) {
            loadQuests();
            JsonArray array = new JsonArray();
            for (Quest quest : QUESTS.values()) array.add(quest.toJson());
            // Clients receive the whole list every time, not only what changed.
            SyncQuestsPacket sync = new SyncQuestsPacket(array.toString());
            for (net.minecraft.server.level.ServerPlayer p : server.getPlayerList().getPlayers()) {
                Network.getNetworkHandler().sendToClient(sync, p);
            }
        }
    }

    public static void addQuest(Quest quest) {
        QUESTS.put(quest.getId(), quest);
        // Each add rewrites the entire file.
        saveQuests();
    }

    public static boolean removeQuest(String id) {
        if (QUESTS.remove(id) != null) {
            saveQuests();
            return true;
        }
        return false;
    }

    public static Quest getQuest(String id) { return QUESTS.get(id); }
    /**
     * A live view of the map, so removals made through it are not saved.
     */
    public static Collection<Quest> getQuests() { return QUESTS.values(); }
}
