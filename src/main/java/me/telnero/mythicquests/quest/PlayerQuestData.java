/*
 * Stores each player's quest progress, a count per quest id, as world saved data on the overworld.
 * get returns the shared instance from the overworld's data storage. It is built through CODEC,
 * which converts the nested UUID-to-quest-to-count maps to and from their saved form. load and
 * save give the same data as an NBT tag under "Players". Writes go through setProgress, which
 * marks the data dirty so the game saves it. Reads return 0 for any player or quest that has no
 * entry.
 */
package me.telnero.mythicquests.quest;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class PlayerQuestData extends SavedData {
    private static final String DATA_NAME = "mythicquests_player_data";
    private final Map<UUID, Map<String, Integer>> playerProgress = new HashMap<>();

    // Mapa de UUID (como String) -> Mapa de Quest IDs -> Progreso (Int)
    public static final com.mojang.serialization.Codec<PlayerQuestData> CODEC = 
        com.mojang.serialization.Codec.unboundedMap(
            com.mojang.serialization.Codec.STRING.xmap(UUID::fromString, UUID::toString),
            com.mojang.serialization.Codec.unboundedMap(
                com.mojang.serialization.Codec.STRING,
                com.mojang.serialization.Codec.INT
            )
        ).xmap(
            map -> {
                PlayerQuestData data = new PlayerQuestData();
                for (Map.Entry<UUID, Map<String, Integer>> entry : map.entrySet()) {
                    // Each inner map is copied into a HashMap so that setProgress can later put
                    // into it, whatever map type the codec decoded.
                    data.playerProgress.put(entry.getKey(), new HashMap<>(entry.getValue()));
                }
                return data;
            },
            data -> data.playerProgress
        );

    public static PlayerQuestData get(MinecraftServer server) {
        ServerLevel overworld = server.getLevel(Level.OVERWORLD);
        // Without an overworld, a fresh instance is returned that is stored nowhere, so changes
        // made to it are lost.
        if (overworld == null) return new PlayerQuestData();

        // Returns the stored instance, or creates an empty one with the no-argument constructor
        // when the storage has none yet.
        return overworld.getDataStorage().computeIfAbsent(
            new SavedDataType<>(DATA_NAME, PlayerQuestData::new, CODEC, null)
        );
    }

    public static PlayerQuestData load(CompoundTag tag, HolderLookup.Provider provider) {
        PlayerQuestData data = new PlayerQuestData();
        // A missing "Players" tag gives an empty result.
        CompoundTag playersTag = tag.getCompound("Players").orElseGet(CompoundTag::new);
        for (String uuidStr : playersTag.keySet()) {
            // A key that is not a UUID string throws here and ends the whole load.
            UUID uuid = UUID.fromString(uuidStr);
            CompoundTag progressTag = playersTag.getCompound(uuidStr).orElseGet(CompoundTag::new);
            Map<String, Integer> progress = new HashMap<>();
            for (String questId : progressTag.keySet()) {
                // A value that cannot be read as an int becomes 0.
                progress.put(questId, progressTag.getInt(questId).orElse(0));
            }
            data.playerProgress.put(uuid, progress);
        }
        return data;
    }

    public CompoundTag save(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        CompoundTag playersTag = new CompoundTag();

        for (Map.Entry<UUID, Map<String, Integer>> entry : playerProgress.entrySet()) {
            CompoundTag progressTag = new CompoundTag();
            for (Map.Entry<String, Integer> questEntry : entry.getValue().entrySet()) {
                progressTag.putInt(questEntry.getKey(), questEntry.getValue());
            }
            playersTag.put(entry.getKey().toString(), progressTag);
        }
        tag.put("Players", playersTag);
        return tag;
    }

    public int getProgress(UUID player, String questId) {
        // The fallback map is temporary, so a read never adds entries or marks the data dirty.
        return playerProgress.getOrDefault(player, new HashMap<>()).getOrDefault(questId, 0);
    }

    public Map<UUID, Integer> getAllProgress(String questId) {
        Map<UUID, Integer> result = new HashMap<>();
        for (Map.Entry<UUID, Map<String, Integer>> entry : playerProgress.entrySet()) {
            // Entries whose value is 0 are included. Players who were never given progress for
            // this quest are absent.
            if (entry.getValue().containsKey(questId)) result.put(entry.getKey(), entry.getValue().get(questId));
        }
        return result;
    }

    /**
     * The live key set of the progress map.
     */
    public Set<UUID> getAllPlayers() { return playerProgress.keySet(); }

    public void setProgress(UUID player, String questId, int amount) {
        playerProgress.computeIfAbsent(player, k -> new HashMap<>()).put(questId, amount);
        this.setDirty();
    }

    public void addProgress(UUID player, String questId, int amount) {
        // Reads and then writes: progress 3 plus amount 2 stores 5, a negative amount lowers the
        // count, and a sum past Integer.MAX_VALUE wraps to a negative number.
        setProgress(player, questId, getProgress(player, questId) + amount);
    }
}
