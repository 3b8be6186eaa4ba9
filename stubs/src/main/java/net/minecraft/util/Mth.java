// Stand-in for Minecraft's Mth: the maths helpers the HUD animation uses.
package net.minecraft.util;

public final class Mth {
    public static float lerp(float delta, float start, float end) { return start + delta * (end - start); }
    public static float sin(float value) { return (float) Math.sin(value); }
}
