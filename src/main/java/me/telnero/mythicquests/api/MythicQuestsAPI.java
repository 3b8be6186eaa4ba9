/*
 * Server-side entry point for reading and advancing per-player quest progress and for registering
 * new quests. Reads and writes go through the server's PlayerQuestData, keyed by player UUID and
 * quest id. setProgress is where progress rises: it fires the progress callbacks, pushes a sync
 * packet and a notification packet to that player, and grants the reward on completion.
 * registerQuest adds a quest to QuestManager, runs the creation callbacks, then resends the full
 * quest list to every online player.
 */
package me.telnero.mythicquests.api;

import com.google.gson.JsonArray;

import commonnetwork.api.Network;

import java.util.ArrayList;
import java.util.List;

import me.telnero.mythicquests.network.ShowNotificationPacket;
import me.telnero.mythicquests.network.SyncProgressPacket;
import me.telnero.mythicquests.network.SyncQuestsPacket;
import me.telnero.mythicquests.quest.PlayerQuestData;
import me.telnero.mythicquests.quest.Quest;
import me.telnero.mythicquests.quest.QuestManager;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class MythicQuestsAPI {

    // Registered callbacks notified on quest events
    public static final List<ProgressCallback> PROGRESS_CALLBACKS = new ArrayList<>();
    public static final List<CompletedCallback> COMPLETED_CALLBACKS = new ArrayList<>();
    public static final List<CreatedCallback> CREATED_CALLBACKS = new ArrayList<>();

    public interface ProgressCallback { void onProgress(ServerPlayer player, Quest quest, int oldProgress, int newProgress); }
    public interface CompletedCallback { void onCompleted(ServerPlayer player, Quest quest); }
    public interface CreatedCallback { void onCreated(Quest quest); }

    public static int getProgress(ServerPlayer player, String questId) {
        PlayerQuestData data = PlayerQuestData.get(player.getServer());
        return data.getProgress(player.getUUID(), questId);
    }

    public static boolean isQuestComplete(ServerPlayer player, String questId) {
        Quest quest = QuestManager.getQuest(questId);
        if (quest == null) return false;
        // Unknown ids report false instead of comparing against a missing amount; otherwise
        // complete means stored progress has reached the quest's amount, e.g. 10 of 10.
        return getProgress(player, questId) >= quest.getAmount();
    }

    public static void addProgress(ServerPlayer player, Quest quest, int amount) {
        int current = getProgress(player, quest.getId());
        // Goes through setProgress, so the sum is capped at the quest amount and a zero or
        // negative amount changes nothing: with progress 8, amount 10 and +5, the stored value
        // becomes 10.
        setProgress(player, quest, current + amount);
    }

    public static void setProgress(ServerPlayer player, Quest quest, int newProgress) {
        PlayerQuestData data = PlayerQuestData.get(player.getServer());
        int currentProgress = data.getProgress(player.getUUID(), quest.getId());
        
        int max = quest.getAmount();
        // Capping means an overshoot stores exactly the quest amount, so the completion branch
        // below is reached at the cap.
        newProgress = Math.min(newProgress, max);

        // Only strictly higher values are applied. Equal or lower values change nothing, and
        // neither does a repeat call after completion, since progress already equals max. So
        // rewards and completion callbacks run once.
        if (newProgress > currentProgress) {
            data.setProgress(player.getUUID(), quest.getId(), newProgress);
            // Marks the saved data dirty so the change is written out with the world save.
            data.setDirty();
            
            for (ProgressCallback cb : PROGRESS_CALLBACKS) cb.onProgress(player, quest, currentProgress, newProgress);
            
            // The client receives the absolute new value, not a delta, followed by a non-new
            // notification that shows a progress toast.
            Network.getNetworkHandler().sendToClient(new SyncProgressPacket(quest.getId(), newProgress), player);
            Network.getNetworkHandler().sendToClient(new ShowNotificationPacket(quest.getId(), false), player);

            if (newProgress >= max) {
                // Reward granting is delegated to the quest's reward type before the completion
                // callbacks run.
                quest.getRewardType().grantReward(player, quest);
                for (CompletedCallback cb : COMPLETED_CALLBACKS) cb.onCompleted(player, quest);
            }
        }
    }

    public static void registerQuest(Quest quest, MinecraftServer server) {
        QuestManager.addQuest(quest);
        for (CreatedCallback cb : CREATED_CALLBACKS) cb.onCreated(quest);
        
        // The whole quest list is serialized, not just the new quest, because the client clears
        // its cached map and rebuilds it from this array.
        JsonArray array = new JsonArray();
        for (Quest q : QuestManager.getQuests()) {
            array.add(q.toJson());
        }
        SyncQuestsPacket sync = new SyncQuestsPacket(array.toString());
        ShowNotificationPacket notif = new ShowNotificationPacket(quest.getId(), true);
        // With a null server the quest is still added and callbacks still run; only the broadcast
        // is skipped.
        if(server != null) {
            for (ServerPlayer p : server.getPlayerList().getPlayers()) {
                Network.getNetworkHandler().sendToClient(sync, p);
                Network.getNetworkHandler().sendToClient(notif, p);
            }
        }
    }
}
