// Stand-in for Minecraft's GuiGraphics: what is drawn becomes readable lines (texts with colours, items, outlines, widgets) at screen positions.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphics {
    private final List<String> lines = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(8);

    public List<String> lines() { return lines; }
    public Matrix3x2fStack pose() { return pose; }

    /** Backgrounds carry nothing readable. */
    public void fill(int x1, int y1, int x2, int y2, int color) {}

    public void renderOutline(int x, int y, int width, int height, int color) { add(x, y, "outline " + width + "x" + height); }

    public void renderFakeItem(ItemStack stack, int x, int y) { add(x, y, "item " + BuiltInRegistries.ITEM.getKey(stack.getItem())); }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) { add(x, y, "count " + stack.getCount()); }

    public void drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        add(x, y, "text(" + colorName(color) + ") " + text);
    }

    public void drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawString(font, text.describe(), x, y, color, shadow);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text.getString()) / 2, y, color, true);
    }

    /**
     * The game's GuiGraphics has no such method; the stub widgets call it so that their state
     * shows as a line.
     */
    public void widget(String kind, Component label, String value, boolean active, int x, int y) {
        add(x, y, kind + " [" + label.describe() + "]" + (value != null ? " " + value : "") + (active ? "" : " (inactive)"));
    }

    private void add(int x, int y, String what) {
        Vector2f at = pose.transformPosition(new Vector2f(x, y));
        lines.add("@" + Math.round(at.x) + "," + Math.round(at.y) + " " + what);
    }

    private static String colorName(int argb) {
        for (ChatFormatting f : ChatFormatting.values()) if (f.getColor() == (argb & 0xFFFFFF)) return f.getName();
        return String.format("#%06X", argb & 0xFFFFFF);
    }
}
