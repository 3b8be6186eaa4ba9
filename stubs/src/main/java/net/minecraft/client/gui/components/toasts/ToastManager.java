// Stand-in for Minecraft's ToastManager: toasts shown five seconds each, at most five at a time, the rest queued.
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.Util;

public class ToastManager {
    private final List<Long> visibleToasts = new ArrayList<>();
    private final Deque<Long> queued = new ArrayDeque<>();

    public void addToast() { queued.add(0L); tick(); }

    public void tick() {
        long now = Util.getMillis();
        visibleToasts.removeIf(shownAt -> now - shownAt >= 5000);
        while (visibleToasts.size() < 5 && !queued.isEmpty()) {
            queued.poll();
            visibleToasts.add(now);
        }
    }
}
