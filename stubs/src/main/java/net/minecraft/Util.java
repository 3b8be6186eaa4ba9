// Stand-in for Minecraft's Util: translation keys from ids, and the clock in milliseconds.
package net.minecraft;

import java.util.function.LongSupplier;

import net.minecraft.resources.ResourceLocation;

public final class Util {
    /** The host swaps in a clock that its ticks advance, so runs repeat. */
    public static LongSupplier timeSource = () -> System.nanoTime() / 1_000_000L;

    public static long getMillis() { return timeSource.getAsLong(); }

    public static String makeDescriptionId(String type, ResourceLocation id) {
        return type + "." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }
}
