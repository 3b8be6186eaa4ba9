/*
 * Checks that CategoryManager state survives a reload: two categories are added and one removed,
 * then a second init must bring back only the kept one with its color. Platform.setup runs first,
 * pointing the config folder at JUnit's fresh temp directory.
 */
package me.telnero.mythicquests.quest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CategoryManagerTest {
    @Test
    void addedCategoriesComeBackFromAFreshLoadAndRemovedOnesDoNot(@TempDir Path dir) {
        Platform.setup(dir, Env.SERVER);
        CategoryManager.init();
        CategoryManager.addCategory(new Category("Main", "GOLD"));
        CategoryManager.addCategory(new Category("Side", "BLUE"));
        CategoryManager.removeCategory("Side");

        CategoryManager.init();

        assertEquals("GOLD", CategoryManager.getCategory("Main").getColor());
        assertEquals(1, CategoryManager.getCategories().size());
        assertNull(CategoryManager.getCategory("Side"));
    }
}
