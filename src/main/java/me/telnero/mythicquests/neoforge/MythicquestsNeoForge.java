/*
 * NeoForge entry point for the "mythicquests" mod id, which hands off to the shared
 * Mythicquests.init() when constructed.
 */
package me.telnero.mythicquests.neoforge;

import me.telnero.mythicquests.Mythicquests;

import net.neoforged.fml.common.Mod;

@Mod("mythicquests")
public final class MythicquestsNeoForge {
    public MythicquestsNeoForge() {
        Mythicquests.init();
    }
}
