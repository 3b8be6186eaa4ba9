/*
 * Fabric mod entry point; on initialization it hands setup to Mythicquests.init.
 */
package me.telnero.mythicquests.fabric;

import me.telnero.mythicquests.Mythicquests;

import net.fabricmc.api.ModInitializer;

public final class MythicquestsFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        Mythicquests.init();
    }
}
