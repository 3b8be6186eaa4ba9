/*
 * Turns server-side game events into quest progress. `init` registers listeners for deaths, player
 * ticks, crafting, smelting and dimension changes; each acts only for a `ServerPlayer` and hands
 * off to a handler that scans every quest from `QuestManager` for a matching type and target id.
 * The kill, craft, smelt and dimension handlers read current progress from `PlayerQuestData` and
 * advance it only while it is below the quest amount. The once-a-second tick handler instead
 * recomputes polled quest types from the player's present state. All writes go through
 * `MythicQuestsAPI.setProgress`.
 */
package me.telnero.mythicquests.event;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;

import me.telnero.mythicquests.api.MythicQuestsAPI;
import me.telnero.mythicquests.quest.PlayerQuestData;
import me.telnero.mythicquests.quest.Quest;
import me.telnero.mythicquests.quest.QuestManager;
import me.telnero.mythicquests.quest.QuestType;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class QuestEventHandler {

    public static void init() {
        EntityEvent.LIVING_DEATH.register((entity, source) -> {
            // Only deaths whose damage source has a `ServerPlayer` as its causing entity count;
            // deaths from the environment or from other mobs are ignored.
            if (source.getEntity() instanceof ServerPlayer player) {
                ResourceLocation entityId = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
                handleEntityKill(player, entityId.toString());
            }
            // `pass` leaves the death and any other listeners unaffected.
            return EventResult.pass();
        });

        TickEvent.PLAYER_PRE.register(player -> {
            // The modulo throttles polling to every 20th tick of each player, once a second at the
            // normal 20 ticks per second.
            if (player instanceof ServerPlayer serverPlayer && player.tickCount % 20 == 0) {
                handleTickQuests(serverPlayer);
            }
        });

        PlayerEvent.CRAFT_ITEM.register((player, stack, container) -> {
            if (player instanceof ServerPlayer serverPlayer) {
                handleItemEvent(serverPlayer, stack, QuestType.CRAFT_ITEM);
            }
        });

        PlayerEvent.SMELT_ITEM.register((player, stack) -> {
            if (player instanceof ServerPlayer serverPlayer) {
                handleItemEvent(serverPlayer, stack, QuestType.SMELT_ITEM);
            }
        });

        PlayerEvent.CHANGE_DIMENSION.register((player, oldEnv, newEnv) -> {
            if (player instanceof ServerPlayer serverPlayer) {
                handleDimensionChange(serverPlayer, newEnv);
            }
        });
    }

    private static void handleEntityKill(ServerPlayer player, String entityId) {
        PlayerQuestData data = PlayerQuestData.get(player.getServer());
        for (Quest quest : QuestManager.getQuests()) {
            if (quest.getType() == QuestType.KILL_ENTITY && quest.getTarget().equals(entityId)) {
                // Each kill adds one only while below the amount: with an amount of 10, progress 9
                // becomes 10, and later kills pass the check no more.
                int current = data.getProgress(player.getUUID(), quest.getId());
                if (current < quest.getAmount()) {
                    MythicQuestsAPI.setProgress(player, quest, current + 1);
                }
            }
        }
    }

    private static void handleItemEvent(ServerPlayer player, ItemStack stack, QuestType type) {
        PlayerQuestData data = PlayerQuestData.get(player.getServer());
        String itemId = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        for (Quest quest : QuestManager.getQuests()) {
            if (quest.getType() == type && quest.getTarget().equals(itemId)) {
                int current = data.getProgress(player.getUUID(), quest.getId());
                if (current < quest.getAmount()) {
                    // The whole stack count is added, so the value passed can exceed the amount:
                    // progress 8 of 10 plus a crafted stack of 4 passes 12.
                    MythicQuestsAPI.setProgress(player, quest, current + stack.getCount());
                }
            }
        }
    }

    private static void handleDimensionChange(ServerPlayer player, ResourceKey<Level> newEnv) {
        PlayerQuestData data = PlayerQuestData.get(player.getServer());
        String dimId = newEnv.location().toString();
        for (Quest quest : QuestManager.getQuests()) {
            if (quest.getType() == QuestType.EXPLORE_LOCATION && quest.getTarget().equals(dimId)) {
                int current = data.getProgress(player.getUUID(), quest.getId());
                if (current < quest.getAmount()) {
                    // Arriving in the target dimension, compared by its id, completes the quest in
                    // one step by passing the full amount.
                    MythicQuestsAPI.setProgress(player, quest, quest.getAmount());
                }
            }
        }
    }

    // Run every second to check inventory for OBTAIN_ITEM / other polling features
    private static void handleTickQuests(ServerPlayer player) {
        // Counts are summed per item id across every slot, so two slots holding 40 and 30 of one
        // item give 70.
        java.util.Map<String, Integer> inventoryCounts = new java.util.HashMap<>();
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (!stack.isEmpty()) {
                String itemId = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
                inventoryCounts.put(itemId, inventoryCounts.getOrDefault(itemId, 0) + stack.getCount());
            }
        }

        for (Quest quest : QuestManager.getQuests()) {
            if (quest.getType() == QuestType.OBTAIN_ITEM) {
                int countInInv = inventoryCounts.getOrDefault(quest.getTarget(), 0);
                // Set from the current inventory count each second, with no comparison to earlier
                // progress, so the value passed drops when items leave the inventory.
                MythicQuestsAPI.setProgress(player, quest, countInInv);
            } else if (quest.getType() == QuestType.REACH_LEVEL) {
                // `REACH_LEVEL` progress is the player's current experience level, passed as-is.
                MythicQuestsAPI.setProgress(player, quest, player.experienceLevel);
            } else if (quest.getType() == QuestType.ADVANCEMENT) {
                // `adv` is null when no loaded advancement has the target id; progress is then
                // left untouched, and a finished advancement passes the full amount.
                net.minecraft.advancements.AdvancementHolder adv = player.getServer().getAdvancements().get(ResourceLocation.parse(quest.getTarget()));
                if (adv != null && player.getAdvancements().getOrStartProgress(adv).isDone()) {
                    MythicQuestsAPI.setProgress(player, quest, quest.getAmount());
                }
            } else if (quest.getType() == QuestType.EXPLORE_LOCATION) {
                // Check biome
                String biomeId = player.level().getBiome(player.blockPosition()).unwrapKey()
                        .map(k -> k.location().toString()).orElse("");
                boolean inLocation = false;
                if (quest.getTarget().equals(biomeId)) inLocation = true;
                
                // Check structure
                if (!inLocation) {
                    // Structures are looked up only when the biome did not match. The check stops
                    // at the first structure at the player's block whose registry id equals the
                    // target.
                    java.util.Map<net.minecraft.world.level.levelgen.structure.Structure, it.unimi.dsi.fastutil.longs.LongSet> structures = player.level().structureManager().getAllStructuresAt(player.blockPosition());
                    for (net.minecraft.world.level.levelgen.structure.Structure structure : structures.keySet()) {
                        String structureId = player.level().registryAccess().lookupOrThrow(net.minecraft.core.registries.Registries.STRUCTURE)
                                .getKey(structure).toString();
                        if (quest.getTarget().equals(structureId)) {
                            inLocation = true;
                            break;
                        }
                    }
                }
                
                // Location quests only ever pass the full amount; leaving the place never lowers
                // progress here.
                if (inLocation) {
                    MythicQuestsAPI.setProgress(player, quest, quest.getAmount());
                }
            } else if (quest.getType() == QuestType.OBTAIN_ARMOR) {
                java.util.Set<String> uniquePieces = new java.util.HashSet<>();
                for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                    ItemStack stack = player.getInventory().getItem(i);
                    if (!stack.isEmpty()) {
                        String itemName = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
                        // The target is an id prefix: "minecraft:iron" matches
                        // "minecraft:iron_helmet" and records "helmet". Pieces are counted by
                        // suffix, so two helmets count once and helmet, chestplate, leggings and
                        // boots give 4; other suffixes, such as ingot or sword, are no piece.
                        if (itemName.startsWith(quest.getTarget() + "_")) {
                            String piece = itemName.substring(itemName.lastIndexOf('_') + 1);
                            if (java.util.List.of("helmet", "chestplate", "leggings", "boots").contains(piece)) uniquePieces.add(piece);
                        }
                    }
                }
                // Progress is the number of distinct pieces, 0 to 4, recounted from the inventory
                // each second.
                MythicQuestsAPI.setProgress(player, quest, uniquePieces.size());
            } else if (quest.getType() == QuestType.ENTER_AREA) {
                // The target holds two corners in the form "x y z;x y z", given in either order.
                // For example, "10 60 -5;0 70 5" gives x 0..10, y 60..70 and z -5..5, inclusive at
                // both ends.
                String[] parts = quest.getTarget().split(";");
                // A target without exactly one ';' is skipped.
                if (parts.length == 2) {
                    // A missing or non-numeric coordinate throws, either on the array index or in
                    // `parseInt`; the catch below then skips this quest for this tick.
                    try {
                        String[] p1 = parts[0].split(" ");
                        String[] p2 = parts[1].split(" ");
                        int x1 = Integer.parseInt(p1[0]);
                        int y1 = Integer.parseInt(p1[1]);
                        int z1 = Integer.parseInt(p1[2]);
                        int x2 = Integer.parseInt(p2[0]);
                        int y2 = Integer.parseInt(p2[1]);
                        int z2 = Integer.parseInt(p2[2]);
                        int minX = Math.min(x1, x2);
                        int minY = Math.min(y1, y2);
                        int minZ = Math.min(z1, z2);
                        int maxX = Math.max(x1, x2);
                        int maxY = Math.max(y1, y2);
                        int maxZ = Math.max(z1, z2);
                        net.minecraft.core.BlockPos pos = player.blockPosition();
                        // The player's block position is compared with the inclusive min/max
                        // bounds on all three axes.
                        if (pos.getX() >= minX && pos.getX() <= maxX && pos.getY() >= minY && pos.getY() <= maxY && pos.getZ() >= minZ && pos.getZ() <= maxZ) {
                            MythicQuestsAPI.setProgress(player, quest, quest.getAmount());
                        }
                    } catch (Exception e) {
                        // Invalid format
                    }
                }
            }
        }
    }
}
