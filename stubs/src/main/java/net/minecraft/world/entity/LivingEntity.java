// Stand-in for Minecraft's LivingEntity: an entity that can die and carry effects.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final List<MobEffectInstance> effects = new ArrayList<>();

    public LivingEntity(EntityType<?> type, Level level, UUID uuid) { super(type, level, uuid); }

    public Collection<MobEffectInstance> getActiveEffects() { return effects; }
    /**
     * Duplicates of one effect are kept, unlike Minecraft, which holds one instance per effect.
     */
    public void addEffect(MobEffectInstance effect) { effects.add(effect); }
}
