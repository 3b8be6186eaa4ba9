/*
 * Describes advancement quests for display and command completion: titles and descriptions are
 * built from translation keys around a target name, and that name is resolved from the quest's
 * advancement id. The name lookup tries the vanilla advancement key, then the namespaced key, and
 * finally turns the id's last path segment into capitalized words. An id that cannot be parsed is
 * shown as typed. Tab completion lists every advancement id the server's advancement manager
 * holds.
 */
package me.telnero.mythicquests.quest.types;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Collection;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import me.telnero.mythicquests.quest.Quest;
import me.telnero.mythicquests.quest.QuestType;

import net.minecraft.Util;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class AdvancementQuestType extends QuestType {

    public AdvancementQuestType() {
        super("ADVANCEMENT");
    }

    @Override
    public Component getTitle(Quest quest) {
        return Component.translatable("mythicquests.quest.advancement").append(getTargetName(quest));
    }

    @Override
    public Component getDescription(Quest quest) {
        // Here the name is passed as a translation argument rather than appended, so the
        // description string places it through its own placeholder.
        return Component.translatable("mythicquests.quest.desc.advancement", getTargetName(quest));
    }

    @Override
    public Component getTargetName(Quest quest) {
        try {
            // parse throws for ids with characters a resource location rejects, such as upper-case
            // letters; the catch below then shows the raw target.
            ResourceLocation res = ResourceLocation.parse(quest.getTarget());

            // Vanilla and mod advancements use different translation key layouts
            String vanillaKey = "advancements." + res.getPath().replace('/', '.') + ".title";
            // For minecraft:story/mine_stone the two keys are advancements.story.mine_stone.title
            // and advancement.minecraft.story.mine_stone.title; the first one the loaded language
            // has wins.
            String modKey = Util.makeDescriptionId("advancement", res) + ".title";

            if (Language.getInstance().has(vanillaKey)) {
                return Component.translatable(vanillaKey).withStyle(getCategoryColor(quest));
            } else if (Language.getInstance().has(modKey)) {
                return Component.translatable(modKey).withStyle(getCategoryColor(quest));
            }

            // No translation: build a title from the last path segment
            String path = res.getPath();
            if (path.contains("/")) {
                path = path.substring(path.lastIndexOf('/') + 1);
            }

            // Continuing the example, mine_stone becomes Mine Stone; empty pieces from doubled
            // underscores are skipped, and trim drops the trailing space.
            String[] words = path.split("_");
            StringBuilder nameBuilder = new StringBuilder();
            for (String word : words) {
                if (word.length() > 0) {
                    nameBuilder.append(Character.toUpperCase(word.charAt(0)))
                            .append(word.substring(1))
                            .append(" ");
                }
            }

            return Component.literal(nameBuilder.toString().trim()).withStyle(getCategoryColor(quest));
        } catch (Exception e) {
            return Component.literal(quest.getTarget()).withStyle(getCategoryColor(quest));
        }
    }

    @Override
    public CompletableFuture<Suggestions> suggestTargets(CommandContext<CommandSourceStack> context, SuggestionsBuilder builder) {
        try {
            // Any exception while reading the server's advancement list falls back to an empty
            // suggestion set.
            Collection<ResourceLocation> advs = context.getSource().getServer().getAdvancements()
                    .getAllAdvancements().stream()
                    .map(advancement -> advancement.id() )
                    .collect(Collectors.toList());

            return suggestIds(advs.stream(), builder);
        } catch (Exception e) {
            return builder.buildFuture();
        }
    }
}
