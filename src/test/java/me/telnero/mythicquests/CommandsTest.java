/*
 * Runs each /mythicquests subcommand through the host console with an operator and a second joined
 * player. The tests check the saved config files, which players each sync packet reaches, the chat
 * replies and the tab completions. They cover category and quest creation and removal, the
 * argument checks and suggestions, the paged players listing, the admin screen and the permission
 * gate on the whole command tree.
 */
package me.telnero.mythicquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.telnero.mythicquests.api.MythicQuestsAPI;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {
    /**
     * Shared prefix for a quest of three zombie kills with a sword icon that stops before the
     * reward. Each test appends a reward type and any data it needs.
     */
    private static final String CREATE = "/mythicquests create q1 Main KILL_ENTITY \"minecraft:zombie\" 3 \"minecraft:diamond_sword\" ";
    @TempDir Path dir;
    private Game game;

    @BeforeEach
    void start() throws Exception {
        game = new Game(dir);
        // A second player joins in every test so that broadcasts can be told apart from replies to
        // the sender.
        game.run("join Alex");
    }

    @Test
    void categoryCreateSavesResendsToAllAndSuggestsColours() throws Exception {
        String out = game.run("/mythicquests category create Main GOLD");

        assertTrue(Files.readString(dir.resolve("config/MythicQuests/categories.json")).contains("\"GOLD\""));
        assertTrue(out.contains("sync_categories server -> Dev") && out.contains("sync_categories server -> Alex"), out);
        assertTrue(out.contains("[chat Dev] Category created."), out);
        // The colour argument suggests colour names filtered by the typed prefix: "G" leaves
        // exactly three.
        assertEquals("suggestions: GOLD GRAY GREEN", game.run("suggest /mythicquests category create Main G"));
    }

    @Test
    void categoryRemoveResendsOrNamesTheMissingOne() {
        game.run("/mythicquests category create Main GOLD");

        // The first removal broadcasts to both players, which makes the two sync lines. The second
        // removal only reports the missing name and sends nothing.
        String out = game.run("/mythicquests category remove Main", "/mythicquests category remove Main");

        assertEquals(2, Game.lines(out, "sync_categories").size(), out);
        assertTrue(out.contains("[chat Dev] Category removed."), out);
        assertTrue(out.contains("[chat Dev] <red>Category Main not found.</red>"), out);
    }

    @Test
    void createSavesSendsToAllWithNoticeAndRunsCallbacks() throws Exception {
        List<String> created = new ArrayList<>();
        MythicQuestsAPI.CREATED_CALLBACKS.add(q -> created.add(q.getId()));

        // The ITEM reward takes both reward data and a reward amount.
        String out = game.run(CREATE + "ITEM \"minecraft:diamond\" 2");

        assertTrue(Files.readString(dir.resolve("config/MythicQuests/quests.json")).contains("\"minecraft:zombie\""));
        for (String player : new String[]{"Dev", "Alex"}) {
            assertTrue(out.contains("sync_quests server -> " + player) && out.contains("show_notification server -> " + player), out);
        }
        assertTrue(out.contains("[chat Dev] Quest created."), out);
        assertEquals(List.of("q1"), created);
    }

    @Test
    void createRejectsUnknownTypesAndRewardsWithoutData() {
        // Three rejected creates: an unknown quest type, an unknown reward type, and ITEM with no
        // data or amount. None of them sends a quest list.
        String out = game.run("/mythicquests create q1 Main FOO x 3 \"minecraft:stone\" NONE",
                CREATE + "BAR x 1", CREATE + "ITEM");

        assertTrue(out.contains("<red>Error: Unknown quest type: FOO</red>"), out);
        assertTrue(out.contains("<red>Error: Unknown reward type: BAR</red>"), out);
        assertTrue(out.contains("<red>Missing arguments: this reward type needs reward data and a reward amount.</red>"), out);
        assertFalse(out.contains("sync_quests"), out);
    }

    @Test
    void createCompletesTypesTargetsIconsAndRewards() {
        String c = "suggest /mythicquests create q1 Main ";
        // With no type typed yet, all nine registered quest types are offered.
        assertEquals("suggestions: ADVANCEMENT CRAFT_ITEM ENTER_AREA EXPLORE_LOCATION KILL_ENTITY OBTAIN_ARMOR OBTAIN_ITEM REACH_LEVEL SMELT_ITEM", game.run(c));
        // Target suggestions depend on the chosen type: entity ids for kills, item ids for
        // crafting, and advancement ids for ADVANCEMENT. EXPLORE_LOCATION mixes dimensions, biomes
        // and structures, and OBTAIN_ARMOR offers material prefixes. ENTER_AREA and REACH_LEVEL
        // get none.
        assertEquals("suggestions: \"minecraft:zombie\"", game.run(c + "KILL_ENTITY \"minecraft:zom"));
        assertEquals("suggestions: \"minecraft:diamond_boots\"", game.run(c + "CRAFT_ITEM \"minecraft:diamond_b"));
        assertTrue(game.run(c + "ADVANCEMENT \"minecraft:story/m").endsWith("\"minecraft:story/mine_stone\""));
        String explore = game.run(c + "EXPLORE_LOCATION ");
        assertTrue(explore.contains("\"minecraft:the_nether\"") && explore.contains("\"minecraft:desert\"") && explore.contains("\"minecraft:village_plains\""), explore);
        assertEquals("suggestions: \"minecraft:diamond\" \"minecraft:iron\"", game.run(c + "OBTAIN_ARMOR \"minecraft:"));
        assertEquals("suggestions: ", game.run(c + "ENTER_AREA "));
        assertEquals("suggestions: ", game.run(c + "REACH_LEVEL "));
        // The icon argument completes item ids.
        assertEquals("suggestions: \"minecraft:diamond_sword\"", game.run(c + "KILL_ENTITY \"minecraft:zombie\" 3 \"minecraft:diamond_s"));
        assertEquals("suggestions: COMMAND", game.run("suggest " + CREATE + "C"));
        String reward = game.run("suggest " + CREATE + "ITEM \"minecraft:em");
        assertEquals("suggestions: \"minecraft:emerald\"", reward);
        // A reward suggestion keeps its quotes, so it can be pasted back into the command
        // unchanged and the quest is still created.
        assertTrue(game.run(CREATE + "ITEM " + reward.substring("suggestions: ".length()) + " 2").contains("Quest created."));
        // COMMAND reward data is free text, so nothing is suggested.
        assertEquals("suggestions: ", game.run("suggest " + CREATE + "COMMAND "));
    }

    @Test
    void removeResendsOrFails() {
        game.run(CREATE + "NONE");

        String out = game.run("/mythicquests remove q1", "/mythicquests remove q1");

        // The first removal resends the list to the other player as well. The second removal finds
        // nothing and answers with the missing id.
        assertTrue(out.contains("sync_quests server -> Alex"), out);
        assertTrue(out.contains("[chat Dev] Quest removed."), out);
        assertTrue(out.contains("[chat Dev] <red>Quest q1 not found.</red>"), out);
    }

    @Test
    void playersListsTenAPageWithFilePlayersAtZero() throws Exception {
        // The second player kills one zombie and Dev kills three, so only Dev completes at 3/3.
        game.run(CREATE + "NONE", "as Alex", "kill zombie", "as Dev", "kill zombie", "kill zombie", "kill zombie");
        Path playerData = dir.resolve("world/playerdata");
        // Eleven player data files named by UUID join the listing at 0/3, and the file whose name
        // is not a UUID is skipped. That makes 12 incomplete entries: 10 on page 1 and 2 on page
        // 2.
        for (int i = 0; i < 11; i++) Files.writeString(playerData.resolve(UUID.randomUUID() + ".dat"), "");
        Files.writeString(playerData.resolve("not-a-uuid.dat"), "");

        String complete = game.run("/mythicquests players complete q1");
        // Page 7 is asked for but only two pages exist, so the last page is shown.
        String page2 = game.run("/mythicquests players incomplete q1 7");

        assertTrue(complete.contains("Players of q1 (page 1/1):") && complete.contains("<green>- Dev (3/3)</green>"), complete);
        assertTrue(page2.contains("Players of q1 (page 2/2):"), page2);
        assertEquals(2, Game.lines(page2, "<red>- ").size(), page2);
        String page1 = game.run("/mythicquests players incomplete q1");
        assertEquals(10, Game.lines(page1, "<red>- ").size(), page1);
        assertTrue((page1 + page2).contains("<red>- Alex (1/3)</red>"), page1 + page2);
        assertEquals(11, Game.lines(page1 + "\n" + page2, "(0/3)").size(), page1 + page2);
        assertTrue(game.run("/mythicquests players complete nope").contains("<red>Quest nope not found.</red>"));
    }

    @Test
    void adminOpensTheOpsScreenAndSendsNothingFromTheConsole() {
        assertTrue(game.run("/mythicquests admin").contains("screen opened: Create Quest"));

        int before = host.Host.LOG.size();
        // The console source has no player to open a screen for, so the command logs nothing at
        // all.
        Game.server().getCommands().performPrefixedCommand(Game.server().createCommandSourceStack(), "mythicquests admin");
        assertEquals(before, host.Host.LOG.size());
    }

    @Test
    void theTreeNeedsPermissionLevelTwo() {
        // Without permission level two the whole tree is hidden: the command counts as unknown and
        // offers no suggestions.
        String out = game.run("as Alex", "/mythicquests category create Side RED", "suggest /mythicquests ");

        assertTrue(out.contains("[chat Alex] <red>Unknown or incomplete command: mythicquests category create Side RED</red>"), out);
        assertTrue(out.endsWith("suggestions: "), out);
    }
}
