// Stand-in for Minecraft's client: the local player, the open screen, the window, fonts and toasts.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import host.Host;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer player;
    public Screen screen;
    public final Font font = new Font();
    private final Window window = new Window();
    private final ToastManager toastManager = new ToastManager();
    private final MinecraftServer singleplayerServer;

    public Minecraft(MinecraftServer singleplayerServer) {
        this.singleplayerServer = singleplayerServer;
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }

    public Window getWindow() { return window; }
    public ToastManager getToastManager() { return toastManager; }
    public MinecraftServer getSingleplayerServer() { return singleplayerServer; }

    /**
     * Unlike the game, the old screen's removed() is not called, and null with no world open does
     * not bring up the title screen.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen == null) {
            Host.print("screen closed");
            return;
        }
        screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        Host.print("screen opened: " + screen.getTitle().getString());
    }
}
