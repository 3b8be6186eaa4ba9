// Stand-in for Minecraft's Window: the GUI-scaled size screens and the HUD lay out in.
package com.mojang.blaze3d.platform;

public class Window {
    public int getGuiScaledWidth() { return 640; }
    public int getGuiScaledHeight() { return 360; }
}
