// Stand-in for Minecraft's DimensionDataStorage: saved data read from and written to world/data/<id>.json through its codec.
package net.minecraft.world.level.storage;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private final Path dataFolder;
    private final Map<String, Loaded<?>> cache = new LinkedHashMap<>();

    private record Loaded<T extends SavedData>(SavedDataType<T> type, T data) {}

    public DimensionDataStorage(Path dataFolder) { this.dataFolder = dataFolder; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        Loaded<?> loaded = cache.get(type.id());
        if (loaded != null) return (T) loaded.data();
        Path file = dataFolder.resolve(type.id() + ".json");
        T data;
        try {
            // Reads JSON from <id>.json, unlike Minecraft, which reads compressed NBT from
            // <id>.dat.
            data = Files.exists(file) ? type.codec().decode(JsonParser.parseString(Files.readString(file))) : type.constructor().get();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        cache.put(type.id(), new Loaded<>(type, data));
        return data;
    }

    /** Writes each dirty data through its codec. */
    public void save() throws IOException {
        Files.createDirectories(dataFolder);
        for (Loaded<?> loaded : cache.values()) write(loaded);
    }

    private <T extends SavedData> void write(Loaded<T> loaded) throws IOException {
        if (!loaded.data().isDirty()) return;
        String json = new GsonBuilder().setPrettyPrinting().create().toJson(loaded.type().codec().encode(loaded.data()));
        Files.writeString(dataFolder.resolve(loaded.type().id() + ".json"), json);
        loaded.data().setDirty(false);
    }
}
