/*
 * Supplies display text and completion for smelting quests whose target is the id of the item to
 * smelt. The name comes from the registered item's translation key in the category color; an
 * unparsable or unregistered id is shown as typed. The description places the quest amount through
 * its key and appends the name, and every built-in item id is suggested.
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

public class SmeltItemQuestType extends QuestType {

    public SmeltItemQuestType() {
        super("SMELT_ITEM");
    }

    @Override
    public Component getTitle(Quest quest) {
        return Component.translatable("mythicquests.quest.smelt").append(getTargetName(quest));
    }

    @Override
    public Component getDescription(Quest quest) {
        return Component.translatable("mythicquests.quest.desc.smelt", quest.getAmount()).append(getTargetName(quest));
    }

    @Override
    public Component getTargetName(Quest quest) {
        try {
            ResourceLocation res = ResourceLocation.parse(quest.getTarget());
            // For minecraft:iron_ingot the key is item.minecraft.iron_ingot; an empty registry
            // lookup makes get() throw, which the catch turns into the literal target.
            return Component.translatable(BuiltInRegistries.ITEM.get(res).get().value().getDescriptionId())
                    .withStyle(getCategoryColor(quest));
        } catch (Exception e) {
            return Component.literal(quest.getTarget()).withStyle(getCategoryColor(quest));
        }
    }

    @Override
    public CompletableFuture<Suggestions> suggestTargets(CommandContext<CommandSourceStack> context, SuggestionsBuilder builder) {
        return suggestIds(
                BuiltInRegistries.ITEM.keySet().stream(),
                builder
        );
    }
}
