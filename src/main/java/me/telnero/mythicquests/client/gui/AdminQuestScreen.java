/*
 * Client screen for composing a quest from text fields and two cycling buttons, then sending it to
 * the server as JSON. init lays out the widgets around the horizontal centre. render draws grey
 * labels 10 pixels above each field at matching coordinates, so moving a field means moving its
 * label too. The type and reward buttons step through their registries' keys. The save button
 * builds a Quest, filling in defaults for an empty id, category or icon, and closes the screen
 * only if building and sending did not throw.
 */
package me.telnero.mythicquests.client.gui;

import commonnetwork.api.Network;

import me.telnero.mythicquests.network.CreateQuestPacket;
import me.telnero.mythicquests.quest.Quest;
import me.telnero.mythicquests.quest.QuestType;
import me.telnero.mythicquests.quest.RewardType;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class AdminQuestScreen extends Screen {

    private EditBox idField;
    private EditBox categoryField;
    private EditBox targetField;
    private EditBox amountField;
    private EditBox iconField;
    private EditBox rewardDataField;
    private EditBox rewardAmountField;
    
    /**
     * Initial selections shown on the two cycling buttons before any click.
     */
    private QuestType currentType = QuestType.OBTAIN_ITEM;
    private RewardType currentReward = RewardType.ITEM;

    public AdminQuestScreen() {
        super(Component.translatable("mythicquests.screen.admin.title"));
    }

    @Override
    protected void init() {
        super.init();
        // Every widget is placed relative to this centre x. Full-width fields start at cx-100 and
        // are 200 wide; half-width fields sit at cx-100 and cx+5, each 95 wide.
        int cx = this.width / 2;

        idField = new EditBox(this.font, cx - 100, 55, 95, 20, Component.translatable("mythicquests.screen.admin.id"));
        addRenderableWidget(idField);

        categoryField = new EditBox(this.font, cx + 5, 55, 95, 20, Component.translatable("mythicquests.screen.admin.category"));
        categoryField.setValue("General");
        addRenderableWidget(categoryField);

        Button typeButton = Button.builder(Component.translatable("mythicquests.screen.admin.btn_type", currentType.getId()), b -> {
            // Finds the current type's position among the registered keys; if it is not found, idx
            // stays 0 and the click moves to the second key.
            String[] keys = QuestType.getKeys().toArray(new String[0]);
            int idx = 0;
            for (int i = 0; i < keys.length; i++) {
                if (keys[i].equals(currentType.getId())) { idx = i; break; }
            }
            // The modulo wraps the last key back to the first, e.g. with 3 keys, idx 2 moves to
            // key 0.
            currentType = QuestType.get(keys[(idx + 1) % keys.length]);
            b.setMessage(Component.translatable("mythicquests.screen.admin.btn_type", currentType.getId()));
        }).bounds(cx - 100, 90, 200, 20).build();
        addRenderableWidget(typeButton);

        targetField = new EditBox(this.font, cx - 100, 125, 200, 20, Component.translatable("mythicquests.screen.admin.target"));
        targetField.setValue("minecraft:zombie");
        addRenderableWidget(targetField);

        amountField = new EditBox(this.font, cx - 100, 160, 200, 20, Component.translatable("mythicquests.screen.admin.amount"));
        amountField.setValue("10");
        addRenderableWidget(amountField);

        iconField = new EditBox(this.font, cx - 100, 195, 200, 20, Component.translatable("mythicquests.screen.admin.icon"));
        iconField.setValue("minecraft:diamond_sword");
        addRenderableWidget(iconField);

        Button rTypeButton = Button.builder(Component.translatable("mythicquests.screen.admin.btn_reward", currentReward.getId()), b -> {
            String[] keys = RewardType.getKeys().toArray(new String[0]);
            int idx = 0;
            for (int i = 0; i < keys.length; i++) {
                if (keys[i].equals(currentReward.getId())) { idx = i; break; }
            }
            // Same wrap-around cycling as the type button, over the reward type keys.
            currentReward = RewardType.get(keys[(idx + 1) % keys.length]);
            b.setMessage(Component.translatable("mythicquests.screen.admin.btn_reward", currentReward.getId()));
        }).bounds(cx - 100, 230, 200, 20).build();
        addRenderableWidget(rTypeButton);

        rewardDataField = new EditBox(this.font, cx - 100, 265, 95, 20, Component.translatable("mythicquests.screen.admin.reward"));
        rewardDataField.setValue("minecraft:diamond");
        addRenderableWidget(rewardDataField);

        rewardAmountField = new EditBox(this.font, cx + 5, 265, 95, 20, Component.translatable("mythicquests.screen.admin.reward_amount"));
        rewardAmountField.setValue("1");
        addRenderableWidget(rewardAmountField);

        Button saveButton = Button.builder(Component.translatable("mythicquests.screen.admin.btn_save"), b -> {
            try {
                // Integer.parseInt throws on an empty or non-numeric amount or reward amount, and
                // the catch below then leaves the screen open with nothing sent. An empty id
                // becomes quest_ followed by the current time in milliseconds.
                Quest q = new Quest(
                    idField.getValue().isEmpty() ? "quest_" + System.currentTimeMillis() : idField.getValue(),
                    categoryField.getValue().isEmpty() ? "General" : categoryField.getValue(),
                    currentType,
                    targetField.getValue(),
                    Integer.parseInt(amountField.getValue()),
                    iconField.getValue().isEmpty() ? "minecraft:stone" : iconField.getValue(),
                    currentReward,
                    rewardDataField.getValue(),
                    Integer.parseInt(rewardAmountField.getValue())
                );
                // The quest travels as its JSON text; onClose runs only if the send call returns
                // without throwing.
                Network.getNetworkHandler().sendToServer(new CreateQuestPacket(q.toJson().toString()));
                this.onClose();
            } catch (Exception e) {
                // Invalid input: the screen stays open
            }
        }).bounds(cx - 100, 295, 200, 20).build();
        addRenderableWidget(saveButton);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        super.render(guiGraphics, mouseX, mouseY, partialTicks);
        // Title centred at y 15 in opaque white, colours here being ARGB.
        guiGraphics.drawCenteredString(this.font, this.title, this.width / 2, 15, 0xFFFFFFFF);
        
        int cx = this.width / 2;
        // Opaque light grey shared by all field labels.
        int color = 0xFFAAAAAA;
        // Each label sits 10 pixels above its field's top edge, e.g. the id label at 45 for the
        // field at 55.
        guiGraphics.drawString(this.font, Component.translatable("mythicquests.screen.admin.id"), cx - 100, 45, color, false);
        guiGraphics.drawString(this.font, Component.translatable("mythicquests.screen.admin.category"), cx + 5, 45, color, false);
        guiGraphics.drawString(this.font, Component.translatable("mythicquests.screen.admin.target"), cx - 100, 115, color, false);
        guiGraphics.drawString(this.font, Component.translatable("mythicquests.screen.admin.amount"), cx - 100, 150, color, false);
        guiGraphics.drawString(this.font, Component.translatable("mythicquests.screen.admin.icon"), cx - 100, 185, color, false);
        guiGraphics.drawString(this.font, Component.translatable("mythicquests.screen.admin.reward"), cx - 100, 255, color, false);
        guiGraphics.drawString(this.font, Component.translatable("mythicquests.screen.admin.reward_amount"), cx + 5, 255, color, false);
    }
}
