// Stand-in for Minecraft's ServerLevel: a level on the server, with the saved-data storage of its world.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final DimensionDataStorage dataStorage;

    public ServerLevel(ResourceKey<Level> dimension, String defaultBiome, DimensionDataStorage dataStorage) {
        super(dimension, defaultBiome);
        this.dataStorage = dataStorage;
    }

    public DimensionDataStorage getDataStorage() { return dataStorage; }
}
