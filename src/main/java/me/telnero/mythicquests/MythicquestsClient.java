/*
 * Handles client-side setup: the quest notification HUD is ticked before each client tick and
 * drawn during HUD rendering. A J key binding opens the quest screen.
 */
package me.telnero.mythicquests;

import com.mojang.blaze3d.platform.InputConstants;

import dev.architectury.event.events.client.ClientGuiEvent;
import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;

import me.telnero.mythicquests.client.gui.QuestNotificationHUD;
import me.telnero.mythicquests.client.gui.QuestScreen;

import net.minecraft.client.KeyMapping;

import org.lwjgl.glfw.GLFW;

public class MythicquestsClient {

    /**
     * J is only the default key; players can rebind it under the mod's controls category.
     */
    public static final KeyMapping OPEN_QUESTS = new KeyMapping(
            "key.mythicquests.open",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_J,
            "category.mythicquests"
    );

    public static void init() {
        ClientTickEvent.CLIENT_PRE.register(mc -> QuestNotificationHUD.tick());
        ClientGuiEvent.RENDER_HUD.register((graphics, delta) -> QuestNotificationHUD.render(graphics, 1.0f));
        
        KeyMappingRegistry.register(OPEN_QUESTS);

        ClientTickEvent.CLIENT_POST.register(mc -> {
            // The click is checked after each client tick, and consumeClick uses up one queued
            // press, so each press opens one new QuestScreen.
            if (OPEN_QUESTS.consumeClick()) {
                mc.setScreen(new QuestScreen());
            }
        });
    }
}
