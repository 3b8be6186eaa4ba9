/*
 * Creates one quest per test and triggers the matching game event or periodic check through the
 * host console. It then reads the progress the client received in the static CLIENT_PROGRESS map.
 * The tests cover kills, crafting, smelting, inventory and armour counts, levels, advancements,
 * locations and areas. They also cover capping, the rule that progress never falls, one-time
 * rewards and command rewards.
 */
package me.telnero.mythicquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import me.telnero.mythicquests.client.ClientNetworkHandler;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Progress from the game event each quest type listens to, as the player's client receives it.
 */
class ProgressTest {
    @TempDir Path dir;
    private Game game;

    @BeforeEach
    void start() throws Exception {
        game = new Game(dir);
        // The map is static. Clearing it means a null entry shows that no progress was sent during
        // this test.
        ClientNetworkHandler.CLIENT_PROGRESS.clear();
    }

    private void quest(String id, String type, String target, int amount, String reward) {
        // The target is wrapped in quotes so ids with colons and area strings with spaces stay one
        // argument. The reward part is appended as given.
        game.run("/mythicquests create " + id + " Main " + type + " \"" + target + "\" " + amount + " \"minecraft:stone\" " + reward);
    }

    private static Integer progress(String id) { return ClientNetworkHandler.CLIENT_PROGRESS.get(id); }

    @Test
    void killByThePlayerCountsOneEach() {
        quest("q", "KILL_ENTITY", "minecraft:zombie", 5, "NONE");

        // The skeleton is ignored. Each of the two zombie kills sends exactly one progress sync
        // and one notification.
        String out = game.run("kill zombie", "kill skeleton", "kill zombie");

        assertEquals(2, progress("q"));
        assertEquals(2, Game.lines(out, "sync_progress server -> Dev").size(), out);
        assertEquals(2, Game.lines(out, "show_notification server -> Dev").size(), out);
    }

    @Test
    void craftCountsTheResultStack() {
        quest("q", "CRAFT_ITEM", "minecraft:oak_planks", 8, "NONE");
        // One craft of 4 planks counts the whole result stack, so progress is 4.
        game.run("craft oak_planks 4");
        assertEquals(4, progress("q"));
    }

    @Test
    void smeltCountsTheResult() {
        quest("q", "SMELT_ITEM", "minecraft:iron_ingot", 3, "NONE");
        game.run("smelt iron_ingot 2");
        assertEquals(2, progress("q"));
    }

    @Test
    void obtainCountsTheInventoryEachSecond() {
        quest("q", "OBTAIN_ITEM", "minecraft:diamond", 100, "NONE");
        // The inventory total 64 + 6 = 70 is read at a check that comes once a second. The diamond
        // given next is not seen after 19 ticks, only after the 20th, when the count becomes 71.
        game.run("/give Dev diamond 64", "/give Dev diamond 6", "tick 1");
        assertEquals(70, progress("q"));
        game.run("/give Dev diamond 1", "tick 19");
        assertEquals(70, progress("q"));
        game.run("tick 1");
        assertEquals(71, progress("q"));
    }

    @Test
    void armorCountsDistinctPiecesOfTheSet() {
        quest("q", "OBTAIN_ARMOR", "minecraft:iron", 4, "NONE");
        // Two iron helmets count as one piece and the boots as another. The diamond chestplate and
        // the iron items that are not armour add nothing, so the count is 2.
        game.run("/give Dev iron_helmet 2", "/give Dev iron_boots", "/give Dev diamond_chestplate", "/give Dev iron_ingot",
                "/give Dev iron_sword", "tick 1");
        assertEquals(2, progress("q"));
    }

    @Test
    void levelFollowsTheExperienceLevel() {
        quest("q", "REACH_LEVEL", "x", 10, "NONE");
        game.run("level 4", "tick 1");
        assertEquals(4, progress("q"));
    }

    @Test
    void advancementDoneCompletesAndAnUnknownOneIsSkipped() {
        quest("q", "ADVANCEMENT", "minecraft:story/mine_stone", 1, "NONE");
        quest("bad", "ADVANCEMENT", "minecraft:story/nope", 1, "NONE");
        // Nothing is sent before the advancement is done. The unknown advancement id produces no
        // progress and does not stop the known one from counting.
        game.run("tick 1");
        assertNull(progress("q"));
        game.run("advancement minecraft:story/mine_stone", "tick 20");
        assertEquals(1, progress("q"));
        assertNull(progress("bad"));
    }

    @Test
    void exploreByDimensionBiomeOrStructure() {
        quest("nether", "EXPLORE_LOCATION", "minecraft:the_nether", 1, "NONE");
        quest("desert", "EXPLORE_LOCATION", "minecraft:desert", 1, "NONE");
        quest("village", "EXPLORE_LOCATION", "minecraft:village_plains", 1, "NONE");

        // Entering the nether and standing in the village structure at 50,50 count at once. The
        // desert biome was set at 10,10 while the player stood elsewhere, so it counts only after
        // the teleport back and the next check 20 ticks later.
        game.run("dimension minecraft:the_nether", "dimension minecraft:overworld", "tp 10 64 10", "biome minecraft:desert",
                "tp 50 64 50", "structure minecraft:village_plains", "tick 1");
        assertEquals(1, progress("nether"));
        assertEquals(1, progress("village"));
        assertNull(progress("desert"));
        game.run("tp 10 64 10", "tick 20");
        assertEquals(1, progress("desert"));
    }

    @Test
    void enterAreaCountsInclusiveBoundsAndIgnoresAMalformedTarget() {
        // The corners are given high first, and the bounds are inclusive: 11 on x is outside,
        // while 10 70 10 is inside. The target with a non-numeric coordinate never produces
        // progress.
        quest("q", "ENTER_AREA", "10 70 10;0 60 0", 1, "NONE");
        quest("bad", "ENTER_AREA", "0 a 0;10 70 10", 1, "NONE");
        game.run("tp 11 65 5", "tick 1");
        assertNull(progress("q"));
        game.run("tp 10 70 10", "tick 20");
        assertEquals(1, progress("q"));
        assertNull(progress("bad"));
    }

    @Test
    void progressCapsAtTheAmountNeverFallsAndRewardsOnce() {
        quest("lvl", "REACH_LEVEL", "x", 5, "ITEM \"minecraft:emerald\" 2");

        // Level 9 is capped at the amount 5. Dropping to level 2 does not lower it, and reaching 9
        // again pays no second reward, which leaves a single stack of 2 emeralds.
        game.run("level 9", "tick 1", "level 2", "tick 20", "level 9", "tick 20");

        assertEquals(5, progress("lvl"));
        assertEquals("inventory of Dev:\n  minecraft:emerald x2", game.run("inventory"));
        assertTrue(game.run("/mythicquests players complete lvl").contains("Dev (5/5)"));
    }

    @Test
    void commandRewardRunsThroughTheServerWithThePlayerName() {
        // %player% is replaced with the player's name, and the command runs as the server. The
        // NONE quest finished by the same kill adds nothing to the inventory.
        quest("q", "KILL_ENTITY", "minecraft:zombie", 1, "COMMAND \"give %player% diamond 3\" 1");
        quest("none", "KILL_ENTITY", "minecraft:zombie", 1, "NONE");

        String out = game.run("kill zombie", "inventory");

        assertTrue(out.contains("[server] Gave 3 [Diamond] to Dev"), out);
        assertTrue(out.endsWith("inventory of Dev:\n  minecraft:diamond x3"), out);
    }
}
