/*
 * Displays kill quests whose target is an entity type id, using the entity type's own name, with
 * the quest amount as the description's argument. It completes the target from the built-in entity
 * type registry. Ids that fail to parse or that name no registered entity type are shown as the
 * raw target.
 */
package me.telnero.mythicquests.quest.types;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

import me.telnero.mythicquests.quest.Quest;
import me.telnero.mythicquests.quest.QuestType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class KillEntityQuestType extends QuestType {

    public KillEntityQuestType() {
        super("KILL_ENTITY");
    }

    @Override
    public Component getTitle(Quest quest) {
        return Component.translatable("mythicquests.quest.kill").append(getTargetName(quest));
    }

    @Override
    public Component getDescription(Quest quest) {
        return Component.translatable("mythicquests.quest.desc.kill", quest.getAmount()).append(getTargetName(quest));
    }

    @Override
    public Component getTargetName(Quest quest) {
        try {
            ResourceLocation res = ResourceLocation.parse(quest.getTarget());
            // copy() gives a MutableComponent, which withStyle needs, and keeps the styling off
            // the entity type's own description component; an unknown id makes get() throw and the
            // catch takes over.
            return BuiltInRegistries.ENTITY_TYPE.get(res).get().value().getDescription().copy()
                    .withStyle(getCategoryColor(quest));
        } catch (Exception e) {
            return Component.literal(quest.getTarget()).withStyle(getCategoryColor(quest));
        }
    }

    @Override
    public CompletableFuture<Suggestions> suggestTargets(CommandContext<CommandSourceStack> context, SuggestionsBuilder builder) {
        return suggestIds(
                BuiltInRegistries.ENTITY_TYPE.keySet().stream(),
                builder
        );
    }
}
