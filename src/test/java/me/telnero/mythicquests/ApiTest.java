/*
 * Checks the public extension surface from another mod's side: the static callback lists and
 * progress calls on MythicQuestsAPI, registering new quest and reward types, and the create-quest
 * packet a client sends. Each test starts a fresh Game in its own temporary folder. Results are
 * judged by the quest registry, the returned values and the lines the host printed while each step
 * ran.
 */
package me.telnero.mythicquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import commonnetwork.networking.data.PacketContext;
import commonnetwork.networking.data.Side;

import host.Host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import me.telnero.mythicquests.api.MythicQuestsAPI;
import me.telnero.mythicquests.network.CreateQuestPacket;
import me.telnero.mythicquests.quest.Quest;
import me.telnero.mythicquests.quest.QuestManager;
import me.telnero.mythicquests.quest.QuestType;
import me.telnero.mythicquests.quest.RewardType;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ApiTest {
    @TempDir Path dir;

    @Test
    void otherModsReadAndRaiseProgressAndHearOfIt() throws Exception {
        Game game = new Game(dir);
        List<String> heard = new ArrayList<>();
        // The callbacks are appended to static lists and record into this test's own list. The
        // expected order below shows that the created callback fires before any progress callback.
        MythicQuestsAPI.PROGRESS_CALLBACKS.add((p, q, from, to) -> heard.add(q.getId() + " " + from + "->" + to));
        MythicQuestsAPI.COMPLETED_CALLBACKS.add((p, q) -> heard.add(q.getId() + " done"));
        MythicQuestsAPI.CREATED_CALLBACKS.add(q -> heard.add(q.getId() + " created"));
        Quest quest = new Quest("api", "Main", QuestType.KILL_ENTITY, "minecraft:cow", 10, "minecraft:stone", RewardType.NONE, "", 0);
        ServerPlayer dev = Game.player("Dev");

        game.run("join Alex");
        // Marking the log length first lets the next line keep only what the registration itself
        // sent to the player already joined.
        int mark = Host.LOG.size();
        MythicQuestsAPI.registerQuest(quest, Game.server());
        String sent = String.join("\n", Host.LOG.subList(mark, Host.LOG.size()));
        MythicQuestsAPI.addProgress(dev, quest, 4);
        // Trace against the expected list: adding 4 from zero reports 0->4. The -3 and the set to
        // 2 produce no entry, so neither lowers progress. Setting 15 is capped at the amount 10,
        // which gives 4->10 and then completion.
        MythicQuestsAPI.addProgress(dev, quest, -3);
        MythicQuestsAPI.setProgress(dev, quest, 2);
        MythicQuestsAPI.setProgress(dev, quest, 15);

        assertSame(quest, QuestManager.getQuest("api"));
        assertEquals(10, MythicQuestsAPI.getProgress(dev, "api"));
        assertTrue(MythicQuestsAPI.isQuestComplete(dev, "api"));
        assertFalse(MythicQuestsAPI.isQuestComplete(Game.player("Alex"), "api"));
        // An id with no quest reports not complete instead of failing.
        assertFalse(MythicQuestsAPI.isQuestComplete(dev, "nope"));
        assertEquals(List.of("api created", "api 0->4", "api 4->10", "api done"), heard);
        // The second player joined before registration, so the new list and a notification reach
        // everyone connected, not only the caller.
        assertTrue(sent.contains("sync_quests server -> Alex") && sent.contains("show_notification server -> Alex"), sent);
    }

    @Test
    void newTypesRegisterOnceAndServeTheCommand() throws Exception {
        Game game = new Game(dir);
        // The anonymous reward adds the quest's reward amount to the player's experience level, so
        // the effect can be read straight off the player.
        RewardType xp = new RewardType("XP") {
            @Override public void grantReward(ServerPlayer player, Quest quest) { player.experienceLevel += quest.getRewardAmount(); }
        };
        // A duplicate name does not replace the earlier type: the second "XP" registration returns
        // the first instance, and registering a new kill type returns the existing KILL_ENTITY
        // constant.
        assertSame(xp, RewardType.register(xp));
        assertSame(xp, RewardType.register(new RewardType("XP") {
            @Override public void grantReward(ServerPlayer player, Quest quest) {}
        }));
        assertSame(QuestType.KILL_ENTITY, QuestType.register(new me.telnero.mythicquests.quest.types.KillEntityQuestType()));

        // The command names the reward in lower case as "xp" and still reaches the first
        // registered XP reward. One cow kill completes the amount-1 quest, and the reward amount 7
        // becomes 7 levels.
        game.run("/mythicquests create q Main KILL_ENTITY \"minecraft:cow\" 1 \"minecraft:stone\" xp x 7", "kill cow");

        assertEquals(7, Game.player("Dev").experienceLevel);
    }

    @Test
    void createQuestPacketRegistersOnlyForOperators() throws Exception {
        Game game = new Game(dir);
        game.run("join Alex");
        String json = new Quest("fromClient", "Main", QuestType.REACH_LEVEL, "x", 3, "minecraft:stone", RewardType.NONE, "", 0).toJson().toString();

        // Only operators may register a quest this way. The non-operator's valid packet and the
        // operator's malformed JSON both leave the quest absent.
        CreateQuestPacket.handle(new PacketContext<>(Game.player("Alex"), new CreateQuestPacket(json), Side.SERVER));
        CreateQuestPacket.handle(new PacketContext<>(Game.player("Dev"), new CreateQuestPacket("{not json"), Side.SERVER));
        assertNull(QuestManager.getQuest("fromClient"));

        CreateQuestPacket.handle(new PacketContext<>(Game.player("Dev"), new CreateQuestPacket(json), Side.SERVER));
        assertNotNull(QuestManager.getQuest("fromClient"));

        // Replacing the id and type in the text gives a quest of the unregistered type FISH. That
        // quest is rejected, while the earlier accepted one remains saved in quests.json.
        String unknownType = json.replace("fromClient", "fish").replace("REACH_LEVEL", "FISH");
        CreateQuestPacket.handle(new PacketContext<>(Game.player("Dev"), new CreateQuestPacket(unknownType), Side.SERVER));
        assertNull(QuestManager.getQuest("fish"));
        assertTrue(Files.readString(dir.resolve("config/MythicQuests/quests.json")).contains("\"fromClient\""));
    }
}
