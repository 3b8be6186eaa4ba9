/*
 * Formats area-entry quests, whose target holds two place names split by a semicolon, into a title
 * and a description; no completion is offered for the target.
 */
package me.telnero.mythicquests.quest.types;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

import me.telnero.mythicquests.quest.Quest;
import me.telnero.mythicquests.quest.QuestType;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

public class EnterAreaQuestType extends QuestType {

    public EnterAreaQuestType() {
        super("ENTER_AREA");
    }

    @Override
    public Component getTitle(Quest quest) {
        return Component.translatable("mythicquests.quest.area").append(getTargetName(quest));
    }

    @Override
    public Component getDescription(Quest quest) {
        return Component.translatable("mythicquests.quest.desc.area").append(getTargetName(quest));
    }

    @Override
    public Component getTargetName(Quest quest) {
        // Target is expected as "from;to"
        String[] parts = quest.getTarget().split(";");
        // Only exactly two pieces get the from/to layout: a;b;c yields three, and a; yields one
        // because split drops trailing empty strings, so both fall through to the raw target.
        if (parts.length == 2) {
            // Both place names carry the category color, while the joining word from the
            // translation key is grey.
            return Component.literal(parts[0]).withStyle(getCategoryColor(quest))
                    .append(Component.translatable("mythicquests.quest.area.to").withStyle(ChatFormatting.GRAY))
                    .append(Component.literal(parts[1]).withStyle(getCategoryColor(quest)));
        }
        return Component.literal(quest.getTarget()).withStyle(getCategoryColor(quest));
    }

    @Override
    public CompletableFuture<Suggestions> suggestTargets(CommandContext<CommandSourceStack> context, SuggestionsBuilder builder) {
        // The builder is returned untouched, so the client receives an empty suggestion list.
        return builder.buildFuture();
    }
}
