// Stand-in for Minecraft's ObjectSelectionList: a scrolled list of rows, each drawn by its entry, with the row under the mouse hovered.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
    protected final Minecraft minecraft;
    protected final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private double scrollAmount;

    public ObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.minecraft = minecraft;
        this.itemHeight = itemHeight;
    }

    public abstract static class Entry<E extends Entry<E>> {
        public abstract void render(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean isHovered, float partialTicks);

        public abstract Component getNarration();
    }

    public int addEntry(E entry) {
        children.add(entry);
        return children.size() - 1;
    }
    public void clearEntries() { children.clear(); }
    public int getRowWidth() { return 220; }
    /**
     * This does nothing here, while the game's list remembers the entry and highlights it.
     */
    public void setSelected(E entry) {}
    public void setScrollAmount(double scrollAmount) { this.scrollAmount = scrollAmount; }

    /** Rows are itemHeight apart, centred, four pixels apart; rows outside the list are not drawn. */
    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        int rowWidth = getRowWidth();
        int left = x + width / 2 - rowWidth / 2;
        for (int i = 0; i < children.size(); i++) {
            int top = y + 4 + i * itemHeight - (int) scrollAmount;
            int rowHeight = itemHeight - 4;
            // Rows that are only partly visible are skipped, while the game draws them clipped.
            if (top < y || top + rowHeight > y + height) continue;
            boolean hovered = mouseX >= left && mouseX < left + rowWidth && mouseY >= top && mouseY < top + rowHeight;
            children.get(i).render(graphics, i, top, left, rowWidth, rowHeight, mouseX, mouseY, hovered, partialTicks);
        }
    }
}
