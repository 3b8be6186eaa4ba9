/*
 * Builds a quest browser from the client's cached quest map. `init` collects up to three distinct
 * categories plus an all-quests filter, lays out a centered row of filter buttons that show quest
 * counts, and creates the scrolling list. Clicking a button stores its filter in
 * `currentCategory`, then `updateButtons` disables the chosen button and `refreshList` rebuilds
 * the list entries for that filter. `categoryButtons` and `buttonCategories` are parallel lists
 * kept in the same index order, and `render` only adds the centered title over the widgets.
 */
package me.telnero.mythicquests.client.gui;

import me.telnero.mythicquests.client.ClientNetworkHandler;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class QuestScreen extends Screen {
    private QuestListWidget listWidget;
    private String currentCategory = "Todos";
    private final java.util.List<Button> categoryButtons = new java.util.ArrayList<>();
    /**
     * Filter string for the button at the same index in `categoryButtons`; `updateButtons` relies
     * on both lists having matching order and length.
     */
    private final java.util.List<String> buttonCategories = new java.util.ArrayList<>();

    public QuestScreen() {
        super(Component.translatable("mythicquests.screen.quests.title"));
    }

    @Override
    protected void init() {
        super.init();

        java.util.List<String> categories = ClientNetworkHandler.CLIENT_QUESTS.values().stream()
                .map(me.telnero.mythicquests.quest.Quest::getCategory)
                .distinct()
                .limit(3)
                .collect(java.util.stream.Collectors.toList());

        java.util.List<String> filters = new java.util.ArrayList<>();
        filters.add("Todos");
        filters.addAll(categories);

        int buttonWidth = 85;
        int spacing = 5;
        // With four filters, 4 * 85 + 3 * 5 = 355 pixels, and `startX` subtracts that from the
        // screen width and halves it to center the row.
        int totalWidth = filters.size() * buttonWidth + (filters.size() - 1) * spacing;
        int startX = (this.width - totalWidth) / 2;

        // `init` runs again whenever the screen is rebuilt, so the old buttons are dropped here
        // before new ones are appended in matching order.
        categoryButtons.clear();
        buttonCategories.clear();

        // The list must exist before the buttons and refreshList() use it
        this.listWidget = new QuestListWidget(this.minecraft, this.width, this.height, 55, this.height - 20, 40);
        this.addRenderableWidget(listWidget);

        for (int i = 0; i < filters.size(); i++) {
            String cat = filters.get(i);
            
            // Calc quest count
            int count = (int) ClientNetworkHandler.CLIENT_QUESTS.values().stream()
                    .filter(q -> cat.equals("Todos") || q.getCategory().equals(cat))
                    .count();

            // Colour lookup falls back twice: to YELLOW when the category has no entry in
            // `CLIENT_CATEGORIES`, and again when `getByName` finds no formatting for the stored
            // name.
            String catColorStr = "YELLOW";
            me.telnero.mythicquests.quest.Category c = ClientNetworkHandler.CLIENT_CATEGORIES.get(cat);
            if (c != null) catColorStr = c.getColor();
            
            net.minecraft.ChatFormatting catColor = net.minecraft.ChatFormatting.getByName(catColorStr.toLowerCase());
            if (catColor == null) catColor = net.minecraft.ChatFormatting.YELLOW;

            Component btnText;
            if (cat.equals("Todos")) {
                btnText = Component.translatable("mythicquests.category.all").append(" (" + count + ")");
            } else {
                // Only the count is coloured, so "Mining (3)" shows the 3 in the category's
                // colour.
                btnText = Component.literal(cat + " (")
                        .append(Component.literal(String.valueOf(count)).withStyle(catColor))
                        .append(")");
            }

            Button btn = Button.builder(btnText, b -> {
                // The filter is stored before both calls, because `updateButtons` and
                // `refreshList` read `currentCategory`.
                this.currentCategory = cat;
                updateButtons();
                refreshList();
            })
            .bounds(startX + i * (buttonWidth + spacing), 25, buttonWidth, 20)
            .build();
            // The button of the current filter starts disabled, which marks it as selected.
            btn.active = !cat.equals(this.currentCategory);
            categoryButtons.add(btn);
            buttonCategories.add(cat);
            this.addRenderableWidget(btn);
        }

        refreshList();
    }

    private void updateButtons() {
        for (int i = 0; i < categoryButtons.size(); i++) {
            categoryButtons.get(i).active = !buttonCategories.get(i).equals(this.currentCategory);
        }
    }

    private void refreshList() {
        listWidget.clearEntries();
        ClientNetworkHandler.CLIENT_QUESTS.values().forEach(quest -> {
            if (this.currentCategory.equals("Todos") || quest.getCategory().equals(this.currentCategory)) {
                listWidget.addEntry(new QuestListWidget.QuestEntry(quest, listWidget));
            }
        });
        // Scroll is reset because a shorter filtered list could otherwise stay scrolled past its
        // end.
        listWidget.setScrollAmount(0);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        super.render(guiGraphics, mouseX, mouseY, partialTicks);
        // Drawn after `super.render` so the title sits above the widgets, at y 10 above the
        // buttons at y 25.
        guiGraphics.drawCenteredString(this.font, this.title, this.width / 2, 10, 0xFFFFFFFF);
    }
}
