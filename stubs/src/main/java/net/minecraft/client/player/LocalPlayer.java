// Stand-in for Minecraft's LocalPlayer: the client's own player, whose sounds are heard.
package net.minecraft.client.player;

import host.Host;

import java.util.UUID;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(UUID uuid, String name) { super(null, uuid, name); }

    @Override
    public void playSound(SoundEvent sound, float volume, float pitch) { Host.print("sound " + sound.location()); }
}
