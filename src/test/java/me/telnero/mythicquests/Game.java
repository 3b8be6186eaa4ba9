package me.telnero.mythicquests;

import host.Host;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * A game started through the host console's own launcher, typed into line by line.
 */
final class Game {
    final Host host;

    Game(Path runFolder) throws Exception { this(runFolder, "fabric"); }

    Game(Path runFolder, String loader) throws Exception { host = Host.start(loader, runFolder); }

    /** Types each line and returns everything printed meanwhile, one line per row. */
    String run(String... lines) {
        int mark = Host.LOG.size();
        for (String line : lines) host.handle(line);
        return String.join("\n", Host.LOG.subList(mark, Host.LOG.size()));
    }

    static MinecraftServer server() { return Minecraft.getInstance().getSingleplayerServer(); }

    static ServerPlayer player(String name) { return server().getPlayerList().getPlayerByName(name); }

    static List<String> lines(String output, String containing) {
        List<String> found = new ArrayList<>();
        for (String line : output.split("\n")) if (line.contains(containing)) found.add(line);
        return found;
    }
}
