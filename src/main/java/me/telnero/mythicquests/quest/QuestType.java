/*
 * Base class for quest kinds, together with a static registry from id string to instance. The
 * static fields below register nine built-in kinds when the class first loads. QuestType.get
 * resolves ids from JSON and network data against that registry. Each kind supplies a title, a
 * description and a target name for a Quest, plus command suggestions for its target argument.
 * getCategoryColor turns the quest's category color into a chat color, reading the client-side
 * categories on the client and CategoryManager on the server.
 */
package me.telnero.mythicquests.quest;

import java.util.HashMap;
import java.util.Map;

import me.telnero.mythicquests.quest.types.AdvancementQuestType;
import me.telnero.mythicquests.quest.types.CraftItemQuestType;
import me.telnero.mythicquests.quest.types.EnterAreaQuestType;
import me.telnero.mythicquests.quest.types.ExploreLocationQuestType;
import me.telnero.mythicquests.quest.types.KillEntityQuestType;
import me.telnero.mythicquests.quest.types.ObtainArmorQuestType;
import me.telnero.mythicquests.quest.types.ObtainItemQuestType;
import me.telnero.mythicquests.quest.types.ReachLevelQuestType;
import me.telnero.mythicquests.quest.types.SmeltItemQuestType;

import net.minecraft.network.chat.Component;

public abstract class QuestType {
    /**
     * Must stay above the constants. Static initializers run in source order, so a registry
     * declared after them would still be null when register is called.
     */
    private static final Map<String, QuestType> REGISTRY = new HashMap<>();
    
    public static final QuestType OBTAIN_ITEM = register(new ObtainItemQuestType());
    public static final QuestType KILL_ENTITY = register(new KillEntityQuestType());
    public static final QuestType CRAFT_ITEM = register(new CraftItemQuestType());
    public static final QuestType SMELT_ITEM = register(new SmeltItemQuestType());
    public static final QuestType EXPLORE_LOCATION = register(new ExploreLocationQuestType());
    public static final QuestType ADVANCEMENT = register(new AdvancementQuestType());
    public static final QuestType OBTAIN_ARMOR = register(new ObtainArmorQuestType());
    public static final QuestType ENTER_AREA = register(new EnterAreaQuestType());
    public static final QuestType REACH_LEVEL = register(new ReachLevelQuestType());

    private final String id;

    protected QuestType(String id) { this.id = id; }
    public String getId() { return id; }

    public abstract Component getTitle(Quest quest);
    public abstract Component getDescription(Quest quest);
    public abstract Component getTargetName(Quest quest);
    public abstract java.util.concurrent.CompletableFuture<com.mojang.brigadier.suggestion.Suggestions> suggestTargets(com.mojang.brigadier.context.CommandContext<net.minecraft.commands.CommandSourceStack> context, com.mojang.brigadier.suggestion.SuggestionsBuilder builder);

    public static QuestType register(QuestType type) { 
        // The first registration of an id wins. A later type with the same id is not stored, and
        // the existing instance is returned instead.
        if (REGISTRY.containsKey(type.getId())) return REGISTRY.get(type.getId());
        REGISTRY.put(type.getId(), type); 
        return type; 
    }
    public static QuestType get(String id) { return REGISTRY.get(id); }
    /**
     * The live key set of the registry.
     */
    public static java.util.Collection<String> getKeys() { return REGISTRY.keySet(); }
    /**
     * Suggests ids for a string argument, quoted where Brigadier needs it ("minecraft:zombie"), since
     * an unquoted string ends at the colon; so a chosen id reads back as one argument.
     */
    public static java.util.concurrent.CompletableFuture<com.mojang.brigadier.suggestion.Suggestions> suggestIds(java.util.stream.Stream<?> ids, com.mojang.brigadier.suggestion.SuggestionsBuilder builder) {
        return net.minecraft.commands.SharedSuggestionProvider.suggest(ids.map(id -> com.mojang.brigadier.arguments.StringArgumentType.escapeIfRequired(id.toString())), builder);
    }
public net.minecraft.ChatFormatting getCategoryColor(Quest quest) {
        try {
            // getEnvSpecific uses the first supplier on the client and the second on a server.
            String catColorStr = dev.architectury.utils.EnvExecutor.getEnvSpecific(
                () -> () -> {
                    me.telnero.mythicquests.quest.Category c = me.telnero.mythicquests.client.ClientNetworkHandler.CLIENT_CATEGORIES.get(quest.getCategory());
                    // A quest whose category is unknown falls back to "YELLOW", and the server
                    // branch below does the same.
                    return c != null ? c.getColor() : "YELLOW";
                },
                () -> () -> {
                    me.telnero.mythicquests.quest.Category c = me.telnero.mythicquests.quest.CategoryManager.getCategory(quest.getCategory());
                    return c != null ? c.getColor() : "YELLOW";
                }
            );
            // Names are lowercased before the lookup: a stored "Red" becomes "red" and gives RED.
            // A name that is not a formatting, such as "purple", gives null and so YELLOW. Any
            // exception, for example from a null color string, also yields YELLOW.
            net.minecraft.ChatFormatting color = net.minecraft.ChatFormatting.getByName(catColorStr.toLowerCase());
            return color != null ? color : net.minecraft.ChatFormatting.YELLOW;
        } catch (Exception e) { return net.minecraft.ChatFormatting.YELLOW; }
    }
}
