/*
 * Scrollable list of quest rows, each row drawing a quest's icon, type-generated title and
 * description, progress count and reward. Rows read ClientNetworkHandler's progress cache on every
 * render, so shown progress follows sync packets without rebuilding entries. Selection is switched
 * off, so rows only display information and play a sound when the pointer enters them.
 */
package me.telnero.mythicquests.client.gui;

import java.util.Optional;

import me.telnero.mythicquests.client.ClientNetworkHandler;
import me.telnero.mythicquests.quest.Quest;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.Nullable;

public class QuestListWidget extends ObjectSelectionList<QuestListWidget.QuestEntry> {

    public QuestListWidget(Minecraft minecraft, int width, int pHeight, int y0, int y1, int itemHeight) {
        // The height handed to the base list is y1 minus y0, e.g. y0 32 and y1 232 give a
        // 200-pixel list starting at y 32.
        super(minecraft, width, y1 - y0, y0, itemHeight);
    }

    @Override
    public int addEntry(QuestEntry pEntry) {
        return super.addEntry(pEntry);
    }

    @Override
    public void clearEntries() {
        super.clearEntries();
    }

    public int getRowWidth() {
        // Fixed row width of 300 pixels whatever the list width.
        return 300;
    }

    protected int getScrollbarPosition() {
        // Places the scrollbar 160 pixels right of centre, just past the right edge of 300-wide
        // rows centred in the list.
        return this.width / 2 + 160;
    }

    @Override
    public void setSelected(@Nullable QuestEntry pEntry) {
        // Selection disabled
    }

    public static class QuestEntry extends Entry<QuestEntry> {
        private final Quest quest;
        private final QuestListWidget parent;
        /**
         * Remembers the previous frame's hover state so the sound plays once when the pointer
         * enters the row, not every frame.
         */
        private boolean wasHovered = false;

        public QuestEntry(Quest quest, QuestListWidget parent) {
            this.quest = quest;
            this.parent = parent;
        }

        public void render(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean isHovered, float partialTicks) {
            Minecraft mc = Minecraft.getInstance();

            // Background
            graphics.fill(left, top, left + width, top + height, 0x88000000);

            // Hover effect
            if (isHovered) {
                graphics.renderOutline(left, top, width, height, 0xFFFFFFFF);
                if (!wasHovered) {
                    // Runs only on the change from not hovered to hovered.
                    mc.player.playSound(SoundEvents.NOTE_BLOCK_HAT.value(), 0.5f, 1.5f);
                    wasHovered = true;
                }
            } else {
                wasHovered = false;
            }

            // Item Icon
            ResourceLocation iconLoc = ResourceLocation.parse(quest.getIcon());
            // An icon id missing from the item registry gives an empty result, which falls back to
            // air, and air is not drawn.
            Optional<Holder.Reference<Item>> opt = BuiltInRegistries.ITEM.get(iconLoc);
            Item item = opt.isPresent() ? opt.get().value() : Items.AIR;
            if(item != Items.AIR) {
                // Item icons are 16 pixels tall, so subtracting 8 from the row's middle centres
                // the icon vertically.
                graphics.renderFakeItem(new ItemStack(item), left + 8, top + (height / 2) - 8);
            }

            // Title & Description
            Component title = getGeneratedTitle(quest);
            Component desc = getGeneratedDescription(quest);
            
            graphics.drawString(mc.font, title, left + 32, top + 8, 0xFFFFFFFF, false);
            graphics.drawString(mc.font, desc, left + 32, top + 20, 0xFFAAAAAA, false);

            // Progress
            int progress = ClientNetworkHandler.CLIENT_PROGRESS.getOrDefault(quest.getId(), 0);
            // e.g. "3 / 10"; progress counts as 0 when the server has sent nothing for this quest.
            String progressStr = progress + " / " + quest.getAmount();
            // Green once progress reaches the amount, white before that.
            int color = progress >= quest.getAmount() ? 0xFF55FF55 : 0xFFFFFFFF;

            int textWidth = mc.font.width(progressStr);
            // Right-aligned with a 4-pixel margin by subtracting the measured text width from the
            // row's right edge.
            graphics.drawString(mc.font, progressStr, left + width - textWidth - 4, top + height - 12, color, false);

            // Reward Icon
            quest.getRewardType().renderReward(graphics, left + width - 24, top + 4, mc.font, quest);
        }

        private Component getGeneratedTitle(Quest q) {
            // Title and description come from the quest's type, so each type decides its own
            // wording.
            return q.getType().getTitle(q);
        }

        private Component getGeneratedDescription(Quest q) {
            return q.getType().getDescription(q);
        }

        public Component getNarration() {
            // Narration reuses the generated title.
            return getGeneratedTitle(quest);
        }
    }
}
