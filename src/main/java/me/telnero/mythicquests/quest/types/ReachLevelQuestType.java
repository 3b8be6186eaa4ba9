/*
 * Presents level quests, where the goal is the quest amount, and offers no target completion.
 */
package me.telnero.mythicquests.quest.types;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

import me.telnero.mythicquests.quest.Quest;
import me.telnero.mythicquests.quest.QuestType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

public class ReachLevelQuestType extends QuestType {

    public ReachLevelQuestType() {
        super("REACH_LEVEL");
    }

    @Override
    public Component getTitle(Quest quest) {
        return Component.translatable("mythicquests.quest.level").append(getTargetName(quest));
    }

    @Override
    public Component getDescription(Quest quest) {
        // The amount is the description's only argument, and no target name is appended, unlike
        // the item-based types.
        return Component.translatable("mythicquests.quest.desc.level", quest.getAmount());
    }

    @Override
    public Component getTargetName(Quest quest) {
        // The displayed name is the amount itself, so an amount of 30 appears as 30 in the
        // category color after the title text.
        return Component.literal(String.valueOf(quest.getAmount())).withStyle(getCategoryColor(quest));
    }

    @Override
    public CompletableFuture<Suggestions> suggestTargets(CommandContext<CommandSourceStack> context, SuggestionsBuilder builder) {
        return builder.buildFuture();
    }
}
