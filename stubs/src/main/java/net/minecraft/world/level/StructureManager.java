// Stand-in for Minecraft's StructureManager: the structures the host places at block positions.
package net.minecraft.world.level;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.Structure;

public class StructureManager {
    private final Map<BlockPos, Map<Structure, LongSet>> structures = new HashMap<>();

    /** Each structure maps to the chunks holding its start, here the chunk of the position. */
    public Map<Structure, LongSet> getAllStructuresAt(BlockPos pos) { return structures.getOrDefault(pos, Map.of()); }

    public void addStructureAt(BlockPos pos, Structure structure) {
        long chunk = ((long) (pos.getZ() >> 4) << 32) | ((pos.getX() >> 4) & 0xFFFFFFFFL);
        structures.computeIfAbsent(pos, p -> new HashMap<>()).put(structure, new LongOpenHashSet(new long[]{chunk}));
    }
}
