/*
 * Stack of quest toasts at the top right of the screen, either announcing a new quest or showing
 * progress on one. addNotification queues an entry or extends a matching one; tick drops entries
 * once their exit slide has finished. render stacks the rest below space reserved for vanilla
 * toasts and effect icons, easing vertical moves and sliding each toast in and out on a sine
 * curve. Entries hold only a quest id, and their text and icon are read from
 * ClientNetworkHandler's caches at draw time. An entry whose quest is not cached keeps its slot
 * but draws nothing.
 */
package me.telnero.mythicquests.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import me.telnero.mythicquests.client.ClientNetworkHandler;
import me.telnero.mythicquests.quest.Quest;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class QuestNotificationHUD {

    private static final List<Notification> activeNotifications = new ArrayList<>();
    /**
     * Milliseconds an entry stays fully shown before its exit slide begins.
     */
    private static final long DISPLAY_TIME = 5000; // 5 seconds
    /**
     * Milliseconds for both the slide-in and the slide-out; tick keeps an entry this long past
     * displayEndTime so the slide-out can finish.
     */
    private static final long SLIDE_TIME = 400;

    private static class Notification {
        String questId;
        boolean isNew;
        long startTime;
        /**
         * Pushed forward when a matching notification repeats, which delays the slide-out.
         */
        long displayEndTime;
        /**
         * Zero means not yet positioned; render snaps it straight to the target on first use.
         */
        float currentY = 0;
        float targetY = 0;

        Notification(String questId, boolean isNew) {
            this.questId = questId;
            this.isNew = isNew;
            this.startTime = Util.getMillis();
            this.displayEndTime = startTime + DISPLAY_TIME;
        }
    }

    public static void addNotification(String questId, boolean isNew) {
        for (Notification n : activeNotifications) {
            // A match needs both the same quest id and the same kind, new or progress, so a repeat
            // refreshes the existing entry's timer instead of stacking a duplicate. The chime
            // plays in both cases.
            if (n.questId.equals(questId) && n.isNew == isNew) {
                // startTime is left unchanged, so a refreshed entry does not slide in again.
                n.displayEndTime = Util.getMillis() + DISPLAY_TIME;
                Minecraft.getInstance().player.playSound(net.minecraft.sounds.SoundEvents.NOTE_BLOCK_CHIME.value(), 1.0f, 1.0f);
                return;
            }
        }
        activeNotifications.add(new Notification(questId, isNew));
        Minecraft.getInstance().player.playSound(net.minecraft.sounds.SoundEvents.NOTE_BLOCK_CHIME.value(), 1.0f, 1.0f);
    }

    public static void tick() {
        long time = Util.getMillis();
        // Each entry is removed 400 ms after its displayEndTime, e.g. one added at t=0 and never
        // refreshed goes once t passes 5400.
        activeNotifications.removeIf(n -> time > n.displayEndTime + SLIDE_TIME);
    }

    public static void render(GuiGraphics graphics, float partialTicks) {
        if (activeNotifications.isEmpty()) return;

        Minecraft mc = Minecraft.getInstance();
        int screenWidth = mc.getWindow().getGuiScaledWidth();
        
        // Toasts are 140x28 with 32-pixel row spacing, leaving a 4-pixel gap between stacked
        // toasts.
        int w = 140;
        int h = 28;
        int spacing = 32;
        int margin = 5;
        int startY = 0;
        
        // Estimate the space taken by vanilla toasts by counting the toast manager's collections via reflection
        int vanillaToastHeight = 0;
        try {
            int count = 0;
            // Sums the sizes of every collection or map field on the toast manager as a rough
            // count of vanilla toasts; any reflection failure leaves the offset at 0.
            for (java.lang.reflect.Field field : mc.getToastManager().getClass().getDeclaredFields()) {
                field.setAccessible(true);
                Object val = field.get(mc.getToastManager());
                if (val instanceof java.util.Collection<?> collection) {
                    count += collection.size();
                } else if (val instanceof java.util.Map<?, ?> map) {
                    count += map.size();
                }
            }
            // Capped at 5 toasts of 35 pixels each, so at most 175 pixels; e.g. a count of 2
            // reserves 70.
            vanillaToastHeight = Math.min(count, 5) * 35;
        } catch (Exception ignored) {}
        
        // Calculate Potion Effects Offset
        int potionOffset = 0;
        if (mc.player != null && !mc.player.getActiveEffects().isEmpty()) {
            boolean hasBeneficial = false;
            boolean hasHarmful = false;
            // Any category other than beneficial counts as harmful, so neutral effects also add
            // the second row.
            for (net.minecraft.world.effect.MobEffectInstance effect : mc.player.getActiveEffects()) {
                if (effect.getEffect().value().getCategory() == net.minecraft.world.effect.MobEffectCategory.BENEFICIAL) {
                    hasBeneficial = true;
                } else {
                    hasHarmful = true;
                }
            }
            int rows = 0;
            if (hasBeneficial) rows++;
            if (hasHarmful) rows++;
            // Each row of effect icons reserves 25 pixels, giving 0, 25 or 50.
            potionOffset = rows * 25;
        }
        
        // Push down only as much as needed to avoid the vanilla elements
        startY += Math.max(vanillaToastHeight, potionOffset);

        long time = Util.getMillis();

        for (int i = 0; i < activeNotifications.size(); i++) {
            Notification n = activeNotifications.get(i);
            Quest quest = ClientNetworkHandler.CLIENT_QUESTS.get(n.questId);
            if (quest == null) continue;

            // Slot i sits below the reserved space; with no offset the slots are at y 5, 37, 69.
            // Removing an earlier entry moves later targets up by 32, which the easing below
            // animates.
            n.targetY = startY + margin + (i * spacing);
            // Targets are at least 5 because of the margin, so a current y of exactly 0 only means
            // unset.
            if (n.currentY == 0) {
                n.currentY = n.targetY; // snap if first render frame
            }

            // Moves a fraction of the remaining distance each frame, scaled by partial ticks,
            // easing toward the target.
            n.currentY = net.minecraft.util.Mth.lerp(partialTicks * 0.3f, n.currentY, n.targetY);

            // Snaps once within half a pixel so the eased value settles exactly on the target.
            if (Math.abs(n.currentY - n.targetY) < 0.5f) {
                n.currentY = n.targetY;
            }

            // Calculate X offset based on slide animation
            float xBase = screenWidth - w - margin;
            float xOffset = xBase;

            long age = time - n.startTime;
            // During the first 400 ms x moves from the screen edge to xBase. At fade 1, sin(pi/2)
            // is 1, giving screenWidth minus 145, which equals xBase.
            if (age < SLIDE_TIME) {
                float fade = age / (float) SLIDE_TIME;
                // Slide in from right
                xOffset = screenWidth - ((w + margin) * net.minecraft.util.Mth.sin(fade * (float) Math.PI / 2.0F));
            } else if (time > n.displayEndTime) {
                // After displayEndTime the toast moves right by up to 145 pixels, reaching the
                // screen edge as tick removes it.
                long exitAge = time - n.displayEndTime;
                float fade = exitAge / (float) SLIDE_TIME;
                // Slide out to right
                xOffset = xBase + ((w + margin) * net.minecraft.util.Mth.sin(fade * (float) Math.PI / 2.0F));
            }

            int x = (int) xOffset;
            int y = (int) n.currentY;

            // Background
            graphics.fill(x, y, x + w, y + h, 0xDD202020); 
            graphics.renderOutline(x, y, w, h, 0xFF555555); // Gray border

            // New-quest toasts show a fixed book icon and the key bound to opening quests;
            // progress toasts show the quest's own icon and its counts.
            if (n.isNew) {
                // Item icon
                graphics.renderFakeItem(new ItemStack(Items.WRITABLE_BOOK), x + 6, y + 6);

                // Text
                Component title = Component.translatable("mythicquests.hud.new_quest");
                String keyName = "[" + me.telnero.mythicquests.MythicquestsClient.OPEN_QUESTS.getTranslatedKeyMessage().getString() + "]";
                Component invMsg = Component.translatable("mythicquests.hud.press_key", keyName);

                graphics.drawString(mc.font, title, x + 26, y + 6, 0xFFFFFFFF, false);
                // The hint line is drawn at 85% scale. Dividing its coordinates by 0.85 cancels
                // the scale, so it still lands near x+26, y+17 on screen.
                graphics.pose().pushMatrix();
                graphics.pose().scale(0.85f, 0.85f);
                graphics.drawString(mc.font, invMsg, (int) ((x + 26) / 0.85f), (int) ((y + 17) / 0.85f), 0xFFAAAAAA, false);
                graphics.pose().popMatrix();

            } else {
                ResourceLocation iconLoc = ResourceLocation.parse(quest.getIcon());
                Optional<Holder.Reference<Item>> opt = BuiltInRegistries.ITEM.get(iconLoc);
                Item item = opt.isPresent() ? opt.get().value() : Items.AIR;
                if (item != Items.AIR) {
                    graphics.renderFakeItem(new ItemStack(item), x + 6, y + 6);
                }

                // Progress logic
                int progress = ClientNetworkHandler.CLIENT_PROGRESS.getOrDefault(quest.getId(), 0);
                // Switches to the completed title and green colour once progress reaches the
                // amount, the same test the quest list uses.
                Component title = (progress >= quest.getAmount()) ? Component.translatable("mythicquests.hud.completed") : Component.translatable("mythicquests.hud.progress");
                int titleColor = (progress >= quest.getAmount()) ? 0xFF55FF55 : 0xFFFFFFFF;
                
                Component progStr = Component.translatable("mythicquests.hud.progress_format", progress, quest.getAmount());

                graphics.drawString(mc.font, title, x + 26, y + 6, titleColor, false);
                graphics.drawString(mc.font, progStr, x + 26, y + 16, 0xFFAAAAAA, false);
            }
        }
    }
}
