/*
 * Keeps every Category in a static map keyed by its name. init fills the map from
 * MythicQuests/categories.json under the platform config folder, and addCategory and
 * removeCategory rewrite that file in full. The file's modification time is recorded at each load
 * and save. reloadIfNeeded compares that time with the file on disk and, when the file is newer,
 * reloads it and sends the whole list to every online player as one JSON string in a
 * SyncCategoriesPacket. Lookups see an empty map until init has run.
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

import me.telnero.mythicquests.network.SyncCategoriesPacket;

public class CategoryManager {
    /**
     * A second category with the same name replaces the first, both when loading and in
     * addCategory.
     */
    private static final Map<String, Category> CATEGORIES = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Stays 0 when no file existed at init, so a file created afterwards counts as newer on the
     * next reloadIfNeeded check.
     */
    private static long lastModified = 0;

    public static void init() {
        loadCategories();
    }

    private static void loadCategories() {
        // Cleared first, so a missing file leaves no categories. An entry that fails to parse is
        // skipped, and the entries after it are still read.
        CATEGORIES.clear();
        File configDir = new File(Platform.getConfigFolder().toFile(), "MythicQuests");
        if (!configDir.exists()) configDir.mkdirs();
        File file = new File(configDir, "categories.json");

        if (file.exists()) {
            // Recorded before parsing, so a file that fails to parse is not read again until its
            // timestamp changes.
            lastModified = file.lastModified();
            try (FileReader reader = new FileReader(file)) {
                // Gson can return null here, for example for an empty file, which leaves the map
                // empty.
                JsonArray array = GSON.fromJson(reader, JsonArray.class);
                if (array != null) {
                    for (JsonElement element : array) {
                        try {
                            Category category = Category.fromJson(element.getAsJsonObject());
                            CATEGORIES.put(category.getName(), category);
                        } catch (Exception e) { e.printStackTrace(); }
                    }
                }
            } catch (Exception e) { e.printStackTrace(); }
        }
    }

    public static void saveCategories() {
        File configDir = new File(Platform.getConfigFolder().toFile(), "MythicQuests");
        if (!configDir.exists()) configDir.mkdirs();
        File file = new File(configDir, "categories.json");
        try (FileWriter writer = new FileWriter(file)) {
            JsonArray array = new JsonArray();
            for (Category category : CATEGORIES.values()) array.add(category.toJson());
            GSON.toJson(array, writer);
        } catch (Exception e) { e.printStackTrace(); }
        // The timestamp is taken after the write so that this process's own save does not look
        // like an outside edit: a save stamped 5000 sets lastModified to 5000, and 5000 > 5000 is
        // false.
        lastModified = file.lastModified();
    }

    public static void reloadIfNeeded(net.minecraft.server.MinecraftServer server) {
        File file = new File(Platform.getConfigFolder().toFile(), "MythicQuests/categories.json");
        // Only a strictly newer file counts. If the file is deleted, the categories already in
        // memory are kept.
        if (file.exists() && file.lastModified() > lastModified) {
            loadCategories();
            JsonArray catArray = new JsonArray();
            for (Category cat : CATEGORIES.values()) catArray.add(cat.toJson());
            // One packet holding the full list is built once and sent to each player who is online
            // at this moment.
            SyncCategoriesPacket sync = new SyncCategoriesPacket(catArray.toString());
            for (net.minecraft.server.level.ServerPlayer p : server.getPlayerList().getPlayers()) {
                Network.getNetworkHandler().sendToClient(sync, p);
            }
        }
    }

    public static void addCategory(Category category) {
        CATEGORIES.put(category.getName(), category);
        saveCategories();
    }

    public static boolean removeCategory(String name) {
        // The file is rewritten only when a category was actually removed.
        if (CATEGORIES.remove(name) != null) { saveCategories(); return true; }
        return false;
    }

    public static Category getCategory(String name) { return CATEGORIES.get(name); }
    /**
     * A view of the live map, so it reflects later changes, and removals made through it are not
     * saved.
     */
    public static Collection<Category> getCategories() { return CATEGORIES.values(); }
}
