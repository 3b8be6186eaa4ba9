// Stand-in for Minecraft's GameProfileCache: names of the players who have joined, kept in usercache.json.
package net.minecraft.server.players;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public class GameProfileCache {
    private final Path file;
    private final Map<UUID, GameProfile> profiles = new LinkedHashMap<>();

    public GameProfileCache(Path file) throws IOException {
        this.file = file;
        if (Files.exists(file)) {
            // Reads a JSON object mapping UUID strings to names, unlike Minecraft's
            // usercache.json, which is an array of entries with name, uuid and expiry date.
            JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet()
                    .forEach(e -> add(new GameProfile(UUID.fromString(e.getKey()), e.getValue().getAsString())));
        }
    }

    public Optional<GameProfile> get(UUID uuid) { return Optional.ofNullable(profiles.get(uuid)); }

    public void add(GameProfile profile) { profiles.put(profile.getId(), profile); }

    public void save() throws IOException {
        JsonObject json = new JsonObject();
        profiles.values().forEach(p -> json.addProperty(p.getId().toString(), p.getName()));
        Files.writeString(file, json.toString());
    }
}
