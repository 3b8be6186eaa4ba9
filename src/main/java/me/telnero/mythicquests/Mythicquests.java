/*
 * Sets up the quest mod when it loads: it initializes the category and quest managers, networking
 * and quest event handling, then hooks player join, the server tick and command registration. When
 * a player joins, the server sends them the full quest list, the full category list and their
 * progress on each quest, all built from JSON. Every 40 server ticks both managers get a chance to
 * reload. The /mythicquests command tree lets operators open the admin GUI, create and remove
 * categories and quests, and page through players by completion state. Changes to categories, and
 * quest removals, are resent to every online player.
 */
package me.telnero.mythicquests;

import com.google.gson.JsonArray;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import commonnetwork.api.Network;

import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import me.telnero.mythicquests.api.MythicQuestsAPI;
import me.telnero.mythicquests.event.QuestEventHandler;
import me.telnero.mythicquests.network.NetworkHandler;
import me.telnero.mythicquests.network.OpenAdminGuiPacket;
import me.telnero.mythicquests.network.SyncCategoriesPacket;
import me.telnero.mythicquests.network.SyncProgressPacket;
import me.telnero.mythicquests.network.SyncQuestsPacket;
import me.telnero.mythicquests.quest.Category;
import me.telnero.mythicquests.quest.CategoryManager;
import me.telnero.mythicquests.quest.PlayerQuestData;
import me.telnero.mythicquests.quest.Quest;
import me.telnero.mythicquests.quest.QuestManager;
import me.telnero.mythicquests.quest.QuestType;
import me.telnero.mythicquests.quest.RewardType;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class Mythicquests {
    public static final String MOD_ID = "mythicquests";

    /**
     * The two managers are initialized before the network and event handlers and before the
     * listeners below, which read quests and categories from them.
     */
    public static void init() {
        CategoryManager.init();
        QuestManager.init();
        NetworkHandler.init();
        QuestEventHandler.init();

        // The supplier-of-a-runnable form keeps the reference to MythicquestsClient inside a
        // lambda, so client-only classes are touched only when running on the client.
        EnvExecutor.runInEnv(Env.CLIENT, () -> MythicquestsClient::init);

        PlayerEvent.PLAYER_JOIN.register(player -> {
            // Every quest is serialized into one JSON array and sent as a single string, so the
            // client gets the whole list in one packet rather than one per quest.
            JsonArray array = new JsonArray();
            for (Quest q : QuestManager.getQuests()) array.add(q.toJson());
            Network.getNetworkHandler().sendToClient(new SyncQuestsPacket(array.toString()), player);
            
            JsonArray catArray = new JsonArray();
            for (Category c : CategoryManager.getCategories()) catArray.add(c.toJson());
            Network.getNetworkHandler().sendToClient(new SyncCategoriesPacket(catArray.toString()), player);
            
            // Sync player progress
            PlayerQuestData data = PlayerQuestData.get(player.getServer());
            // Progress is sent one packet per quest, and only for quests where the stored value is
            // above zero, so a new player receives no progress packets at all.
            for (Quest q : QuestManager.getQuests()) {
                int progress = data.getProgress(player.getUUID(), q.getId());
                if (progress > 0) {
                    Network.getNetworkHandler().sendToClient(new SyncProgressPacket(q.getId(), progress), player);
                }
            }
        });

        TickEvent.SERVER_PRE.register(server -> {
            // At the normal 20 ticks per second, 40 ticks gives a reload check about every two
            // seconds; categories are checked before quests.
            if (server.getTickCount() % 40 == 0) {
                CategoryManager.reloadIfNeeded(server);
                QuestManager.reloadIfNeeded(server);
            }
        });

        CommandRegistrationEvent.EVENT.register((dispatcher, registry, selection) -> {
            // The root node already requires permission level 2, so every subcommand is gated even
            // where its own requires check repeats the same level.
            dispatcher.register(Commands.literal("mythicquests")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("admin")
                    .requires(source -> source.hasPermission(2))
                    .executes(context -> {
                        Entity entity = context.getSource().getEntity();
                        // Only a player source gets the GUI packet; from the console or a command
                        // block nothing is sent, yet the command still reports 1.
                        if (entity instanceof ServerPlayer player) {
                            Network.getNetworkHandler().sendToClient(new OpenAdminGuiPacket(), player);
                        }
                        return 1;
                    })
                )
                .then(Commands.literal("category")
                    .then(Commands.literal("create")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.argument("name", StringArgumentType.word())
                            .then(Commands.argument("color", StringArgumentType.word())
                                .suggests((context, builder) -> SharedSuggestionProvider.suggest(new String[]{"BLACK", "DARK_BLUE", "DARK_GREEN", "DARK_AQUA", "DARK_RED", "DARK_PURPLE", "GOLD", "GRAY", "DARK_GRAY", "BLUE", "GREEN", "AQUA", "RED", "LIGHT_PURPLE", "YELLOW", "WHITE"}, builder))
                                .executes(context -> {
                                    String name = StringArgumentType.getString(context, "name");
                                    String color = StringArgumentType.getString(context, "color");
                                    // The color is stored exactly as typed: the suggestions offer
                                    // the sixteen chat color names, but any single word is
                                    // accepted here.
                                    CategoryManager.addCategory(new Category(name, color));
                                    
                                    // After the change the whole category list is rebuilt and one
                                    // packet object is reused for every online player, so clients
                                    // replace their list rather than patch it.
                                    JsonArray catArray = new JsonArray();
                                    for (Category c : CategoryManager.getCategories()) catArray.add(c.toJson());
                                    SyncCategoriesPacket sync = new SyncCategoriesPacket(catArray.toString());
                                    for (ServerPlayer p : context.getSource().getServer().getPlayerList().getPlayers()) {
                                        Network.getNetworkHandler().sendToClient(sync, p);
                                    }
                                    
                                    // Passing false means the success message goes only to the
                                    // command sender and is not broadcast to other operators.
                                    context.getSource().sendSuccess(() -> Component.translatable("mythicquests.command.category_created"), false);
                                    return 1;
                                })
                            )
                        )
                    )
                    .then(Commands.literal("remove")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.argument("name", StringArgumentType.word())
                            .suggests((context, builder) -> SharedSuggestionProvider.suggest(CategoryManager.getCategories().stream().map(Category::getName).collect(Collectors.toList()), builder))
                            .executes(context -> {
                                String name = StringArgumentType.getString(context, "name");
                                // Players are resynced only when something was actually removed;
                                // both branches return 1.
                                if (CategoryManager.removeCategory(name)) {
                                    JsonArray catArray = new JsonArray();
                                    for (Category c : CategoryManager.getCategories()) catArray.add(c.toJson());
                                    SyncCategoriesPacket sync = new SyncCategoriesPacket(catArray.toString());
                                    for (ServerPlayer p : context.getSource().getServer().getPlayerList().getPlayers()) {
                                        Network.getNetworkHandler().sendToClient(sync, p);
                                    }
                                    context.getSource().sendSuccess(() -> Component.translatable("mythicquests.command.category_removed"), false);
                                } else {
                                    context.getSource().sendFailure(Component.translatable("mythicquests.command.category_not_found", name));
                                }
                                return 1;
                            })
                        )
                    )
                )
                .then(Commands.literal("create")
                    .requires(source -> source.hasPermission(2))
                    .then(Commands.argument("id", StringArgumentType.word())
                        .then(Commands.argument("category", StringArgumentType.word())
                            .then(Commands.argument("type", StringArgumentType.word())
                                .suggests((context, builder) -> SharedSuggestionProvider.suggest(QuestType.getKeys(), builder))
                                .then(Commands.argument("target", StringArgumentType.string())
                                    .suggests((context, builder) -> {
                                        // Target suggestions depend on the type already typed,
                                        // uppercased to match the QuestType keys; if the type
                                        // argument is not yet present or unknown, the exception or
                                        // null falls through to an empty suggestion list.
                                        try {
                                            String t = StringArgumentType.getString(context, "type").toUpperCase();
                                            QuestType type = QuestType.get(t);
                                            if (type != null) return type.suggestTargets(context, builder);
                                        } catch (Exception ignored) {}
                                        return builder.buildFuture();
                                    })
                                    .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                        .then(Commands.argument("icon", StringArgumentType.string())
                                            .suggests((context, builder) -> QuestType.suggestIds(BuiltInRegistries.ITEM.keySet().stream(), builder))
                                            .then(Commands.argument("rewardType", StringArgumentType.word())
                                                .suggests((context, builder) -> SharedSuggestionProvider.suggest(RewardType.getKeys(), builder))
                                                .executes(context -> {
                                                    // This branch ends at rewardType, so only the NONE
                                                    // reward (any letter case) is allowed without reward
                                                    // data and amount; for example "ITEM" here fails
                                                    // with missing_args and returns 0.
                                                    String rt = StringArgumentType.getString(context, "rewardType");
                                                    if (!rt.equalsIgnoreCase("NONE")) {
                                                        context.getSource().sendFailure(Component.translatable("mythicquests.command.missing_args"));
                                                        return 0;
                                                    }
                                                    // An empty reward data string and a reward amount of
                                                    // 0 stand for "no reward" on this path.
                                                    return executeCreateQuest(context, "", 0);
                                                })
                                                .then(Commands.argument("rewardData", StringArgumentType.string())
                                                    .suggests((context, builder) -> {
                                                        try {
                                                            // Reward data is only given item id suggestions when
                                                            // the reward type is ITEM; other reward types get
                                                            // none.
                                                            String rt = StringArgumentType.getString(context, "rewardType").toUpperCase();
                                                            if (rt.equals("ITEM")) return QuestType.suggestIds(BuiltInRegistries.ITEM.keySet().stream(), builder);
                                                        } catch (Exception ignored) {}
                                                        return builder.buildFuture();
                                                    })
                                                    .then(Commands.argument("rewardAmount", IntegerArgumentType.integer(1))
                                                        .executes(context -> executeCreateQuest(context, StringArgumentType.getString(context, "rewardData"), IntegerArgumentType.getInteger(context, "rewardAmount")))
                                                    )
                                                )
                                            )
                                        )
                                    )
                                )
                            )
                        )
                    )
                )
                .then(Commands.literal("remove")
                    .requires(source -> source.hasPermission(2))
                    .then(Commands.argument("id", StringArgumentType.word())
                        .suggests((context, builder) -> SharedSuggestionProvider.suggest(QuestManager.getQuests().stream().map(Quest::getId).collect(Collectors.toList()), builder))
                        .executes(context -> {
                            String id = StringArgumentType.getString(context, "id");
                            if (QuestManager.removeQuest(id)) {
                                JsonArray array = new JsonArray();
                                for (Quest q : QuestManager.getQuests()) array.add(q.toJson());
                                SyncQuestsPacket sync = new SyncQuestsPacket(array.toString());
                                for (ServerPlayer player : context.getSource().getServer().getPlayerList().getPlayers()) {
                                    Network.getNetworkHandler().sendToClient(sync, player);
                                }
                                context.getSource().sendSuccess(() -> Component.translatable("mythicquests.command.removed"), false);
                            } else {
                                context.getSource().sendFailure(Component.translatable("mythicquests.command.not_found", id));
                            }
                            return 1;
                        })
                    )
                )
                .then(Commands.literal("players")
                    .requires(source -> source.hasPermission(2))
                    .then(Commands.literal("complete")
                        .then(Commands.argument("id", StringArgumentType.word())
                            .suggests((context, builder) -> SharedSuggestionProvider.suggest(QuestManager.getQuests().stream().map(Quest::getId).collect(Collectors.toList()), builder))
                            .executes(context -> executePlayersCommand(context.getSource(), StringArgumentType.getString(context, "id"), 1, true))
                            .then(Commands.argument("page", IntegerArgumentType.integer(1))
                                .executes(context -> executePlayersCommand(context.getSource(), StringArgumentType.getString(context, "id"), IntegerArgumentType.getInteger(context, "page"), true))
                            )
                        )
                    )
                    .then(Commands.literal("incomplete")
                        .then(Commands.argument("id", StringArgumentType.word())
                            .suggests((context, builder) -> SharedSuggestionProvider.suggest(QuestManager.getQuests().stream().map(Quest::getId).collect(Collectors.toList()), builder))
                            .executes(context -> executePlayersCommand(context.getSource(), StringArgumentType.getString(context, "id"), 1, false))
                            .then(Commands.argument("page", IntegerArgumentType.integer(1))
                                .executes(context -> executePlayersCommand(context.getSource(), StringArgumentType.getString(context, "id"), IntegerArgumentType.getInteger(context, "page"), false))
                            )
                        )
                    )
                )
            );
        });
    }

    /**
     * Both create branches end here, and the reward fields are passed in because the NONE branch
     * has no rewardData or rewardAmount arguments to read. Type and reward names are uppercased
     * before lookup, so "kill" and "KILL" resolve alike. Any failure, including an unknown type or
     * an exception from the Quest constructor or registration, turns into a chat error carrying
     * the exception message, and the method returns 1 either way.
     */
    private static int executeCreateQuest(com.mojang.brigadier.context.CommandContext<CommandSourceStack> context, String rewardData, int rewardAmount) {
        String id = StringArgumentType.getString(context, "id");
        String category = StringArgumentType.getString(context, "category");
        String typeStr = StringArgumentType.getString(context, "type");
        String target = StringArgumentType.getString(context, "target");
        int amount = IntegerArgumentType.getInteger(context, "amount");
        String icon = StringArgumentType.getString(context, "icon");
        String rewardTypeStr = StringArgumentType.getString(context, "rewardType");
        
        try {
            QuestType type = QuestType.get(typeStr.toUpperCase());
            // Throwing with the translated text routes unknown types into the same catch block,
            // which passes the message on to the sender.
            if (type == null) throw new IllegalArgumentException(Component.translatable("mythicquests.command.unknown_quest_type", typeStr).getString());
            
            RewardType rewardType = RewardType.get(rewardTypeStr.toUpperCase());
            if (rewardType == null) throw new IllegalArgumentException(Component.translatable("mythicquests.command.unknown_reward_type", rewardTypeStr).getString());
            
            Quest q = new Quest(id, category, type, target, amount, icon, rewardType, rewardData, rewardAmount);
            // Registration, and anything that follows it, is left to MythicQuestsAPI; unlike quest
            // removal, no sync packet is built in this class.
            MythicQuestsAPI.registerQuest(q, context.getSource().getServer());
            
            context.getSource().sendSuccess(() -> Component.translatable("mythicquests.command.created"), false);
        } catch (Exception e) {
            context.getSource().sendFailure(Component.translatable("mythicquests.command.error", e.getMessage()));
        }
        return 1;
    }

    /**
     * Lists players whose completion state for one quest matches the complete flag, ten per page.
     * The page is clamped to the last page, and an unknown quest id returns 0 without output.
     */
    private static int executePlayersCommand(CommandSourceStack source, String questId, int page, boolean complete) {
        Quest quest = QuestManager.getQuest(questId);
        if (quest == null) {
            source.sendFailure(Component.translatable("mythicquests.command.not_found", questId));
            return 0;
        }
        
        PlayerQuestData data = PlayerQuestData.get(source.getServer());
        // Players are gathered from two sources into one set: those in the quest data and those
        // with a player data file in the world. This lets players with no stored progress still be
        // listed, and duplicates collapse.
        java.util.Set<UUID> allKnownPlayers = new java.util.HashSet<>(data.getAllPlayers());
        
        // Add all players who have data files in the world
        try {
            // The whole directory scan sits in a try block, so if it fails the list falls back to
            // the players known from quest data alone.
            java.io.File playerDataDir = source.getServer().getWorldPath(net.minecraft.world.level.storage.LevelResource.PLAYER_DATA_DIR).toFile();
            if (playerDataDir.exists() && playerDataDir.isDirectory()) {
                java.io.File[] files = playerDataDir.listFiles();
                if (files != null) {
                    for (java.io.File f : files) {
                        if (f.getName().endsWith(".dat")) {
                            try {
                                // The last four characters (".dat") are removed to get the UUID
                                // text; a file whose base name is not a UUID makes fromString
                                // throw and is skipped.
                                UUID uuid = UUID.fromString(f.getName().substring(0, f.getName().length() - 4));
                                allKnownPlayers.add(uuid);
                            } catch (Exception ignored) {}
                        }
                    }
                }
            }
        } catch (Exception ignored) {}
        
        List<String> players = new ArrayList<>();
        
        for (UUID uuid : allKnownPlayers) {
            int progress = data.getProgress(uuid, questId);
            // A player counts as complete once their progress reaches the quest amount; with an
            // amount of 10, progress 12 is complete and progress 9 is not.
            boolean isComplete = progress >= quest.getAmount();
            
            if (isComplete == complete) {
                // The name comes from the server's profile cache; players missing from it are
                // shown by their raw UUID string.
                String name = source.getServer().getProfileCache().get(uuid)
                        .map(p -> p.getName())
                        .orElse(uuid.toString());
                // Players are added in HashSet iteration order, so the listing is not sorted by
                // name or progress.
                players.add(name + " (" + progress + "/" + quest.getAmount() + ")");
            }
        }
        
        int maxPerPage = 10;
        // Example: 23 matching players give ceil(23 / 10) = 3 pages. An empty list gives 0, which
        // is raised to 1 so the header still shows page 1 of 1.
        int totalPages = (int) Math.ceil((double) players.size() / maxPerPage);
        if (totalPages == 0) totalPages = 1;
        // A page past the end is pulled back to the last page instead of showing nothing; the
        // argument's minimum of 1 rules out page 0.
        if (page > totalPages) page = totalPages;
        
        // page may be reassigned above, so final copies are needed for the lambda that builds the
        // header.
        final int finalPage = page;
        final int finalTotalPages = totalPages;
        
        source.sendSuccess(() -> Component.translatable("mythicquests.command.players.title", questId, finalPage, finalTotalPages), false);
        
        // Example: page 3 of 23 entries gives start 20 and end min(30, 23) = 23, so three lines
        // are printed.
        int start = (page - 1) * maxPerPage;
        int end = Math.min(start + maxPerPage, players.size());
        
        // Green marks the complete list and red the incomplete one, matching the flag the caller
        // passed.
        ChatFormatting color = complete ? ChatFormatting.GREEN : ChatFormatting.RED;
        
        for (int i = start; i < end; i++) {
            final String pName = players.get(i);
            source.sendSuccess(() -> Component.literal("- " + pName).withStyle(color), false);
        }
        
        return 1;
    }
}
