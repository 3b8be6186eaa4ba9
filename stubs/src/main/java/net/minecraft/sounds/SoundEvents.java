// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final Holder.Reference<SoundEvent> NOTE_BLOCK_HAT = register("block.note_block.hat");
    public static final Holder.Reference<SoundEvent> NOTE_BLOCK_CHIME = register("block.note_block.chime");

    private static Holder.Reference<SoundEvent> register(String id) {
        return BuiltInRegistries.SOUND_EVENT.register(id, new SoundEvent(ResourceLocation.parse(id)));
    }
}
