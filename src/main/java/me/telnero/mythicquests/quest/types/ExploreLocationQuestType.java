/*
 * Names exploration quests whose target is a biome, dimension or structure id, and offers all
 * three kinds of id in command completion. The target name is resolved by checking the biome,
 * dimension and structure translation keys in that order and taking the first the current language
 * knows, else by capitalizing the id's underscore-separated words. An unparsable target is shown
 * as typed. The resolved text is frozen into a literal before the category color is applied.
 */
package me.telnero.mythicquests.quest.types;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import me.telnero.mythicquests.quest.Quest;
import me.telnero.mythicquests.quest.QuestType;

import net.minecraft.Util;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ExploreLocationQuestType extends QuestType {

    public ExploreLocationQuestType() {
        super("EXPLORE_LOCATION");
    }

    @Override
    public Component getTitle(Quest quest) {
        return Component.translatable("mythicquests.quest.explore").append(getTargetName(quest));
    }

    @Override
    public Component getDescription(Quest quest) {
        return Component.translatable("mythicquests.quest.desc.explore", getTargetName(quest));
    }

    @Override
    public Component getTargetName(Quest quest) {
        try {
            ResourceLocation res = ResourceLocation.parse(quest.getTarget());
            // For minecraft:deep_dark the keys are biome.minecraft.deep_dark,
            // dimension.minecraft.deep_dark and structure.minecraft.deep_dark; when several exist,
            // the biome text is used.
            String biomeKey = Util.makeDescriptionId("biome", res);
            String dimKey = Util.makeDescriptionId("dimension", res);
            String structKey = Util.makeDescriptionId("structure", res);

            String targetName;
            if (Language.getInstance().has(biomeKey)) {
                // getString resolves the translation right away through the current language
                // instance, so the returned component holds fixed text rather than a key resolved
                // later.
                targetName = Component.translatable(biomeKey).getString();
            } else if (Language.getInstance().has(dimKey)) {
                targetName = Component.translatable(dimKey).getString();
            } else if (Language.getInstance().has(structKey)) {
                targetName = Component.translatable(structKey).getString();
            } else {
                // The whole path is capitalized here, slashes included; deep_dark becomes Deep
                // Dark.
                String path = res.getPath();
                String[] words = path.split("_");
                StringBuilder nameBuilder = new StringBuilder();
                for (String word : words) {
                    if (word.length() > 0) {
                        nameBuilder.append(Character.toUpperCase(word.charAt(0)))
                                .append(word.substring(1))
                                .append(" ");
                    }
                }
                targetName = nameBuilder.toString().trim();
            }
            return Component.literal(targetName).withStyle(getCategoryColor(quest));
        } catch (Exception e) {
            return Component.literal(quest.getTarget()).withStyle(getCategoryColor(quest));
        }
    }

    @Override
    public CompletableFuture<Suggestions> suggestTargets(CommandContext<CommandSourceStack> context, SuggestionsBuilder builder) {
        try {
            // Dimensions, biomes and structures
            Set<ResourceLocation> locations = new HashSet<>();
            locations.addAll(context.getSource().getServer().levelKeys().stream()
                    .map(key -> key.location())
                    .collect(Collectors.toList()));
            // lookupOrThrow throws if the registry is missing from the source's registry access,
            // and any such exception yields no suggestions.
            locations.addAll(context.getSource().registryAccess().lookupOrThrow(Registries.BIOME).listElementIds()
                    .map(key -> key.location())
                    .collect(Collectors.toList()));
            locations.addAll(context.getSource().registryAccess().lookupOrThrow(Registries.STRUCTURE).listElementIds()
                    .map(key -> key.location())
                    .collect(Collectors.toList()));
            return suggestIds(locations.stream(), builder);
        } catch (Exception e) {
            return builder.buildFuture();
        }
    }
}
