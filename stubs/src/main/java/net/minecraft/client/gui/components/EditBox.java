// Stand-in for Minecraft's EditBox: a text field, named by its label.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";

    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }

    public String getValue() { return value; }
    /**
     * Unlike the game's, this keeps text past the 32-character default and notifies no responder.
     */
    public void setValue(String value) { this.value = value; }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        graphics.widget("field", getMessage(), "\"" + value + "\"", active, x, y);
    }
}
