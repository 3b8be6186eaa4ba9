/*
 * Checks persistence and file reloading across server runs in one run folder. Progress is saved
 * with the world and resent on join after the quest and category lists. Hand-edited config files
 * are picked up by a periodic modification-time check and broadcast. Bad entries are dropped one
 * by one, and a quest list too long for the default string limit still arrives.
 */
package me.telnero.mythicquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;

import java.nio.file.Files;
import java.nio.file.Path;

import me.telnero.mythicquests.client.ClientNetworkHandler;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldTest {
    @TempDir Path dir;

    @Test
    void progressIsSavedWithTheWorldAndSentOnJoinAfterTheLists() throws Exception {
        Game game = new Game(dir);
        game.run("/mythicquests category create Main GOLD",
                "/mythicquests create started Main KILL_ENTITY \"minecraft:zombie\" 5 \"minecraft:stone\" NONE",
                "/mythicquests create untouched Main KILL_ENTITY \"minecraft:cow\" 5 \"minecraft:stone\" NONE",
                "kill zombie", "kill zombie");
        // Stopping the host saves progress. Clearing the client map afterwards means the values
        // below can only come from the next join.
        game.host.stop();
        ClientNetworkHandler.CLIENT_PROGRESS.clear();

        int mark = Host.LOG.size();
        // The second run uses the other loader on the same folder, so saved data has to carry over
        // between loaders.
        game = new Game(dir, "neoforge");
        String join = String.join("\n", Host.LOG.subList(mark, Host.LOG.size()));

        // The regex enforces the join order: quests, then categories, then progress, with progress
        // sent in a single packet.
        assertTrue(join.matches("(?s).*sync_quests server -> Dev.*\n.*sync_categories server -> Dev.*\n.*sync_progress server -> Dev.*"), join);
        assertEquals(1, Game.lines(join, "sync_progress").size(), join);
        assertEquals(2, ClientNetworkHandler.CLIENT_PROGRESS.get("started"));
        // The next kill continues from the saved 2, reaching 3 of 5.
        assertTrue(game.run("kill zombie", "/mythicquests players incomplete started").contains("Dev (3/5)"));
    }

    @Test
    void editedFilesAreReadAgainWithinFortyTicksAndResent() throws Exception {
        Game game = new Game(dir);
        game.run("join Alex", "/mythicquests category create Main GOLD",
                "/mythicquests create q1 Main KILL_ENTITY \"minecraft:zombie\" 5 \"minecraft:stone\" NONE");
        Path quests = dir.resolve("config/MythicQuests/quests.json");
        Path categories = dir.resolve("config/MythicQuests/categories.json");
        Files.writeString(quests, Files.readString(quests).replace("\"q1\"", "\"q2\""));
        Files.writeString(categories, Files.readString(categories).replace("GOLD", "RED"));
        // The modification times are moved five seconds ahead, so the change shows in a timestamp
        // comparison however close it came to the last save.
        long later = System.currentTimeMillis() + 5000;
        quests.toFile().setLastModified(later);
        categories.toFile().setLastModified(later);

        // Within 40 ticks each edited file is read again and sent once to every player. A further
        // 40 ticks with no change send nothing.
        String out = game.run("tick 40");
        String unchanged = game.run("tick 40");

        for (String packet : new String[]{"sync_quests server -> Dev", "sync_quests server -> Alex", "sync_categories server -> Alex"}) {
            assertEquals(1, Game.lines(out, packet).size(), out);
        }
        assertTrue(ClientNetworkHandler.CLIENT_QUESTS.containsKey("q2") && !ClientNetworkHandler.CLIENT_QUESTS.containsKey("q1"));
        assertEquals("RED", ClientNetworkHandler.CLIENT_CATEGORIES.get("Main").getColor());
        assertTrue(Game.lines(unchanged, "sync_").isEmpty(), unchanged);
    }

    @Test
    void aBadEntryInAnEditedFileIsSkippedAndTheOthersKept() throws Exception {
        Game game = new Game(dir);
        Path quests = dir.resolve("config/MythicQuests/quests.json");
        Path categories = dir.resolve("config/MythicQuests/categories.json");
        String entry = "{\"id\": \"%s\", \"type\": \"%s\", \"target\": \"x\", \"amount\": 1, \"icon\": \"minecraft:stone\", \"rewardType\": \"NONE\", \"rewardData\": \"\"}";
        // The list holds a FISH entry with an unregistered type and an entry with only an id. Each
        // is skipped on its own, while first and last load.
        Files.writeString(quests, "[" + entry.formatted("first", "REACH_LEVEL") + ", " + entry.formatted("fish", "FISH")
                + ", {\"id\": \"broken\"}, " + entry.formatted("last", "REACH_LEVEL") + "]");
        Files.writeString(categories, "[{\"name\": \"Main\", \"color\": \"GOLD\"}, {\"name\": \"Broken\"}, {\"name\": \"Side\", \"color\": \"BLUE\"}]");
        long later = System.currentTimeMillis() + 5000;
        quests.toFile().setLastModified(later);
        categories.toFile().setLastModified(later);

        // The later create commands rewrite both files, and the saved output still holds the
        // entries that were kept.
        String out = game.run("tick 40", "/mythicquests create q3 Main REACH_LEVEL x 1 \"minecraft:stone\" NONE", "/mythicquests category create New RED");

        // The keys are sorted in a TreeSet so the check does not depend on map order.
        assertEquals("[first, last, q3]", new java.util.TreeSet<>(ClientNetworkHandler.CLIENT_QUESTS.keySet()).toString(), out);
        assertEquals("[Main, New, Side]", new java.util.TreeSet<>(ClientNetworkHandler.CLIENT_CATEGORIES.keySet()).toString());
        String saved = Files.readString(quests) + Files.readString(categories);
        for (String kept : new String[]{"\"first\"", "\"last\"", "\"q3\"", "\"Side\"", "\"New\""}) assertTrue(saved.contains(kept), saved);
    }

    @Test
    void aQuestListLongerThanTheDefaultStringLimitReachesTheJoiningClient() throws Exception {
        StringBuilder list = new StringBuilder("[");
        // Each entry is about 170 characters, so the 250 entries come to roughly 42,000, which is
        // above the default string limit that the test name refers to.
        for (int i = 0; i < 250; i++) {
            list.append(i == 0 ? "" : ",").append("{\"id\": \"quest_" + i + "\", \"type\": \"KILL_ENTITY\", \"target\": \"minecraft:zombie\","
                    + " \"amount\": 5, \"icon\": \"minecraft:stone\", \"rewardType\": \"ITEM\", \"rewardData\": \"minecraft:diamond\"}");
        }
        Files.writeString(Files.createDirectories(dir.resolve("config/MythicQuests")).resolve("quests.json"), list + "]");

        new Game(dir);

        assertEquals(250, ClientNetworkHandler.CLIENT_QUESTS.size());
    }
}
