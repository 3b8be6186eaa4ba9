/*
 * Drives the client side through the host console. It covers the quest book opened with J, the
 * admin creation form, the HUD notification cards, and the packet handlers that fill the static
 * maps on ClientNetworkHandler. Each test types commands and input events, then reads the screen
 * or HUD dump printed to the log. Colours appear as tags, and positions as @x,y with sizes.
 */
package me.telnero.mythicquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import me.telnero.mythicquests.client.ClientNetworkHandler;
import me.telnero.mythicquests.quest.QuestManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientTest {
    @TempDir Path dir;
    private Game game;

    @BeforeEach
    void start() throws Exception {
        game = new Game(dir);
    }

    @Test
    void questBookFiltersByCategoryWithColouredCounts() {
        // Five quests use five category names, but only two of those categories are created. The
        // two zombie kills finish quest a, whose amount is 2.
        game.run("/mythicquests category create Main GOLD", "/mythicquests category create Side BLUE",
                "/mythicquests create a Main KILL_ENTITY \"minecraft:zombie\" 2 \"minecraft:iron_sword\" ITEM \"minecraft:diamond\" 3",
                "/mythicquests create b Side CRAFT_ITEM \"minecraft:bread\" 5 \"minecraft:bread\" NONE",
                "/mythicquests create c Third REACH_LEVEL x 5 \"minecraft:stone\" NONE",
                "/mythicquests create d Fourth REACH_LEVEL x 5 \"minecraft:stone\" NONE",
                "/mythicquests create e Fifth REACH_LEVEL x 5 \"minecraft:stone\" NONE", "kill zombie", "kill zombie");

        String all = game.run("key j", "screen");
        // A tab label carries its quest count, coloured with the category's colour. The All tab
        // counts all five quests and is inactive while it is selected.
        assertTrue(all.contains("button [All (5)] (inactive)"), all);
        assertEquals(4, Game.lines(all, "button [").size(), all);
        assertTrue(all.contains("button [Main (<gold>1</gold>)]") && all.contains("button [Side (<blue>1</blue>)]"), all);
        // Target ids render as capitalised names in the category colour: a white title "Kill:
        // Zombie" and a grey line that repeats the amount.
        assertTrue(all.contains("text(white) Kill: <gold>Zombie</gold>") && all.contains("text(gray) Kill 2 x <gold>Zombie</gold>"), all);
        // The finished quest shows its progress in green and its icon item. The reward item is
        // shown with its count 3, while the unstarted bread quest stays white at 0 / 5.
        assertTrue(all.contains("item minecraft:iron_sword") && all.contains("text(green) 2 / 2"), all);
        assertTrue(all.contains("item minecraft:diamond") && all.contains("count 3"), all);
        assertTrue(all.contains("text(white) 0 / 5") && all.contains("Craft 5 x <blue>Bread</blue>"), all);

        // Two frames under the mouse both draw the first card's 300x36 outline at 170,59, but the
        // hover sound plays once. The sound therefore follows entering the card, not each frame.
        String hovered = game.run("mouse 200 70", "screen", "screen");
        assertEquals(2, Game.lines(hovered, "@170,59 outline 300x36").size(), hovered);
        assertEquals(1, Game.lines(hovered, "sound minecraft:block.note_block.hat").size(), hovered);

        // Clicking a tab makes it the inactive one and reactivates All. Exactly one grey
        // description line is left, which is the Side quest's.
        String side = game.run("click Side", "screen");
        assertTrue(side.contains("button [Side (<blue>1</blue>)] (inactive)") && side.contains("button [All (5)]\n"), side);
        assertEquals(1, Game.lines(side, "text(gray) ").size(), side);
        assertTrue(side.contains("Craft: <blue>Bread</blue>"), side);
    }

    @Test
    void adminScreenSendsTheFormAndKeepsABadAmount() {
        // The form opens with every field filled with a default value, and with cycling buttons
        // for the type and the reward.
        String form = game.run("/mythicquests admin", "screen");
        for (String field : new String[]{"[Category] \"General\"", "[Target] \"minecraft:zombie\"", "[Amount] \"10\"",
                "[Icon] \"minecraft:diamond_sword\"", "[Reward Data] \"minecraft:diamond\"", "[Reward Amount] \"1\"",
                "button [Type: OBTAIN_ITEM]", "button [Reward: ITEM]", "button [Save]"}) {
            assertTrue(form.contains(field), form);
        }
        String types = "";
        // The regex keeps only the current type label after each click. Nine clicks name nine
        // types and end back on OBTAIN_ITEM, so the cycle wraps to the start.
        for (int i = 0; i < 9; i++) types += game.run("click Type", "screen").replaceAll("(?s).*button \\[Type: (\\w+)].*", "$1 ");
        assertTrue(types.endsWith("OBTAIN_ITEM ") && types.split(" ").length == 9 && types.contains("ENTER_AREA"), types);
        // Three clicks bring the reward button back to ITEM.
        assertTrue(game.run("click Reward", "click Reward", "click Reward", "screen").contains("button [Reward: ITEM]"));

        // A non-numeric amount blocks saving: no create_quest packet is sent and the form stays
        // open.
        String bad = game.run("type Amount ten", "click Save", "screen");
        assertFalse(bad.contains("create_quest"), bad);
        assertTrue(bad.contains("screen Create Quest:"), bad);

        // With Category and Icon emptied, the stored quest gets General and minecraft:stone, and
        // it gets an id beginning with quest_.
        String saved = game.run("type Amount 3", "type Category ", "type Icon ", "click Save", "key j", "screen");
        assertTrue(saved.contains("packet mythicquests:create_quest Dev -> server") && saved.contains("screen closed"), saved);
        assertTrue(saved.contains("sync_quests server -> Dev") && saved.contains("Obtain: <yellow>minecraft:zombie</yellow>"), saved);
        var quest = QuestManager.getQuests().iterator().next();
        assertTrue(quest.getId().startsWith("quest_"), quest.getId());
        assertEquals("General|minecraft:stone|3", quest.getCategory() + "|" + quest.getIcon() + "|" + quest.getAmount());
        // General was never created as a category, yet it gets a tab, with its count in yellow.
        assertTrue(saved.contains("button [General (<yellow>1</yellow>)]") && saved.contains("item minecraft:stone"), saved);
    }

    @Test
    void hudCardsStackBelowToastsAndEffectsSlideInAndLeave() {
        // Two effects and a toast already fill the top right corner, so the quest cards must stack
        // below them.
        game.run("effect speed", "effect poison", "toast",
                "/mythicquests create q Main KILL_ENTITY \"minecraft:zombie\" 2 \"minecraft:iron_sword\" NONE");

        // With no ticks yet, the new-quest card is drawn off to the right at x 640. Eight ticks
        // later it has slid in to x 495.
        String sliding = game.run("hud");
        assertTrue(sliding.contains("@640,55 outline 140x28"), sliding);
        String newCard = game.run("tick 8", "hud");
        assertTrue(newCard.contains("@495,55 outline") && newCard.contains("text(white) New quest!") && newCard.contains("Press [J] to view"), newCard);

        String progress = game.run("kill zombie", "tick 8", "hud");
        assertTrue(progress.contains("sound minecraft:block.note_block.chime"), progress);
        assertTrue(progress.contains("text(white) Quest progress") && progress.contains("text(gray) 1 / 2"), progress);
        // The progress card stacks under the first one at y 87, which is 55 plus the card height
        // 28 plus 4.
        assertTrue(progress.contains("@495,87 outline"), progress);
        // Completion rewrites the progress card in place rather than adding a third one, so two
        // outlines remain.
        String completed = game.run("kill zombie", "hud");
        assertTrue(completed.contains("text(green) Quest completed!") && completed.contains("2 / 2"), completed);
        assertEquals(2, Game.lines(completed, "outline").size(), completed);

        // Cards leave by age: 100 more ticks remove the older card, and 20 more clear the HUD.
        assertEquals(1, Game.lines(game.run("tick 100", "hud"), "outline").size());
        assertTrue(game.run("tick 20", "hud").endsWith("hud: empty"));
    }

    @Test
    void packetHandlersReplaceListsAndUpdateProgress() {
        game.run("/mythicquests category create Main GOLD", "/mythicquests create a Main KILL_ENTITY \"minecraft:zombie\" 2 \"minecraft:stone\" NONE",
                "/mythicquests create b Main KILL_ENTITY \"minecraft:cow\" 2 \"minecraft:stone\" NONE", "kill cow");

        // The server resends whole lists after each removal, so the client maps are replaced, not
        // merged. The progress of 1 for the surviving quest b is kept.
        game.run("/mythicquests remove a", "/mythicquests category remove Main", "/mythicquests category create Side RED");

        assertEquals("[b]", ClientNetworkHandler.CLIENT_QUESTS.keySet().toString());
        assertEquals("[Side]", ClientNetworkHandler.CLIENT_CATEGORIES.keySet().toString());
        assertEquals(1, ClientNetworkHandler.CLIENT_PROGRESS.get("b"));
    }
}
