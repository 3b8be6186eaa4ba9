/*
 * Fabric client entry point whose client initialization hook performs no work.
 */
package me.telnero.mythicquests.fabric.client;

import net.fabricmc.api.ClientModInitializer;

public final class MythicquestsFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
    }
}
