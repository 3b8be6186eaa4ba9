/*
 * Displays armor-set quests, where the target is an id for a set rather than a single item, and
 * completes that id from helmet items in the item registry. The target name is never translated:
 * it is built from the id's last path segment with each underscore-separated word capitalized. An
 * id that fails to parse is shown unchanged. Titles and descriptions wrap the name, the
 * description also passing the quest amount.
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

public class ObtainArmorQuestType extends QuestType {

    public ObtainArmorQuestType() {
        super("OBTAIN_ARMOR");
    }

    @Override
    public Component getTitle(Quest quest) {
        return Component.translatable("mythicquests.quest.armor").append(getTargetName(quest));
    }

    @Override
    public Component getDescription(Quest quest) {
        return Component.translatable("mythicquests.quest.desc.armor", quest.getAmount()).append(getTargetName(quest));
    }

    @Override
    public Component getTargetName(Quest quest) {
        try {
            // Parsing rejects ids that are not valid resource locations, sending them to the raw
            // fallback before any formatting.
            ResourceLocation res = ResourceLocation.parse(quest.getTarget());

            String path = res.getPath();
            // For minecraft:armor/diamond only diamond is kept, giving Diamond;
            // minecraft:netherite_set gives Netherite Set.
            if (path.contains("/")) {
                path = path.substring(path.lastIndexOf('/') + 1);
            }

            // Capitalize each underscore-separated word
            String[] words = path.split("_");
            StringBuilder nameBuilder = new StringBuilder();
            for (String word : words) {
                if (word.length() > 0) {
                    nameBuilder.append(Character.toUpperCase(word.charAt(0)))
                            .append(word.substring(1))
                            .append(" ");
                }
            }

            // Each word keeps its remaining letters as written, so only the first letter of each
            // is changed.
            return Component.literal(nameBuilder.toString().trim())
                    .withStyle(getCategoryColor(quest));
        } catch (Exception e) {
            return Component.literal(quest.getTarget()).withStyle(getCategoryColor(quest));
        }
    }

    @Override
    public CompletableFuture<Suggestions> suggestTargets(CommandContext<CommandSourceStack> context, SuggestionsBuilder builder) {
        // replace removes every "_helmet" in the path, not only the suffix.
        // "minecraft:iron_helmet" suggests "minecraft:iron", quoted. Plain suggest matches the full
        // typed text, so the quote and the namespace have to be typed.
        try {
            // Armor sets are suggested by their helmet id without the "_helmet" suffix
            return suggestIds(
                    BuiltInRegistries.ITEM.keySet().stream()
                            .filter(key -> key.getPath().endsWith("_helmet"))
                            .map(key -> key.getNamespace() + ":" + key.getPath().replace("_helmet", "")),
                    builder
            );
        } catch (Exception e) {
            // Any exception while streaming or mapping the registry keys yields an empty
            // suggestion set.
            return builder.buildFuture();
        }
    }
}
