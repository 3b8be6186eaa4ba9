package me.telnero.mythicquests;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.junit.jupiter.api.io.TempDir;

class LoadingTest {
    /** Each loader path ends in a working mod: its command answers, and its quest key opens the book. */
    @ParameterizedTest
    @ValueSource(strings = {"fabric", "neoforge"})
    void loadsThroughEachLoader(String loader, @TempDir Path dir) throws Exception {
        Game game = new Game(dir, loader);

        String out = game.run("/mythicquests category create Main GOLD", "key j");

        assertTrue(out.contains("[chat Dev] Category created."), out);
        assertTrue(out.contains("screen opened: Quests"), out);
    }
}
