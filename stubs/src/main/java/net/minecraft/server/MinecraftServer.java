// Stand-in for Minecraft's server: its levels, players, profile cache, advancements and commands, on a world folder.
package net.minecraft.server;

import host.Host;

import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path worldFolder;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final GameProfileCache profileCache;
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Commands commands = new Commands();
    private int tickCount;

    public MinecraftServer(Path worldFolder) throws IOException {
        this.worldFolder = worldFolder;
        this.profileCache = new GameProfileCache(worldFolder.resolveSibling("usercache.json"));
        levels.put(Level.OVERWORLD, new ServerLevel(Level.OVERWORLD, "plains", new DimensionDataStorage(worldFolder.resolve("data"))));
        // The Nether and End get no data storage here, so their getDataStorage() returns null,
        // unlike Minecraft, where each level has one.
        levels.put(Level.NETHER, new ServerLevel(Level.NETHER, "nether_wastes", null));
        levels.put(Level.END, new ServerLevel(Level.END, "the_end", null));
    }

    public int getTickCount() { return tickCount; }
    /**
     * Only counts ticks; no levels, players or commands are ticked here, as Minecraft's server
     * does.
     */
    public void tick() { tickCount++; }
    public PlayerList getPlayerList() { return playerList; }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Set<ResourceKey<Level>> levelKeys() { return levels.keySet(); }
    public GameProfileCache getProfileCache() { return profileCache; }
    public Path getWorldPath(LevelResource resource) { return worldFolder.resolve(resource.id()); }
    public ServerAdvancementManager getAdvancements() { return advancements; }
    public Commands getCommands() { return commands; }
    public RegistryAccess registryAccess() { return RegistryAccess.BUILTIN; }

    /** The server console: permission level 4 and no entity. */
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, null, 4); }

    public void sendSystemMessage(Component message) { Host.print("[server] " + message.describe()); }
}
