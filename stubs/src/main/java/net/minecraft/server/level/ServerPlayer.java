// Stand-in for Minecraft's ServerPlayer: a player on the server, with its permission level, advancements and chat.
package net.minecraft.server.level;

import host.Host;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    /**
     * Fixed at construction; Minecraft reads a player's permission level from the server's
     * operator list.
     */
    private final int permissionLevel;
    private final PlayerAdvancements advancements = new PlayerAdvancements();

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid, String name, int permissionLevel) {
        super(level, uuid, name);
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer getServer() { return server; }
    public PlayerAdvancements getAdvancements() { return advancements; }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(server, this, permissionLevel); }

    @Override public ServerLevel level() { return (ServerLevel) super.level(); }
    public boolean hasPermissions(int level) { return permissionLevel >= level; }

    public void sendSystemMessage(Component message) { Host.print("[chat " + getScoreboardName() + "] " + message.describe()); }
}
