// Stand-in for Minecraft's KeyMapping: a named key that counts presses until they are consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;

public class KeyMapping {
    private final int key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.key = key;
    }

    public void click() { clickCount++; }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** Letter keys' codes are their upper-case characters, named by key.keyboard.<letter>. */
    public Component getTranslatedKeyMessage() { return Component.translatable("key.keyboard." + Character.toLowerCase((char) key)); }
}
