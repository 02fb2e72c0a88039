// Stand-in for Minecraft 1.20.1's net.minecraft.world.effect.MobEffect: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final Map<Attribute, AttributeModifier> modifiers = new LinkedHashMap<>();

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /** Called on the ticks m_6584_ allows while the effect lasts. */
    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    /**
     * Here this and the empty tick method above do nothing. In the game, MobEffect itself holds
     * the tick behaviour and timing for regeneration, poison, wither, hunger and similar effects,
     * which this stub moves into subclasses in MobEffects.
     */
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }

    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        modifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), getClass().getSimpleName(), amount, operation));
        return this;
    }

    /** Adds this effect's attribute modifiers (scaled by amplifier + 1) to the entity's attributes. */
    public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        modifiers.forEach((attribute, m) -> {
            AttributeInstance instance = attributes.m_22146_(attribute);
            if (instance != null) {
                instance.m_22120_(m.m_22209_());
                instance.m_22118_(new AttributeModifier(m.m_22209_(), getClass().getSimpleName() + " " + amplifier, m.m_22218_() * (amplifier + 1), m.m_22217_()));
            }
        });
    }

    public void m_6386_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        modifiers.forEach((attribute, m) -> {
            AttributeInstance instance = attributes.m_22146_(attribute);
            if (instance != null) instance.m_22120_(m.m_22209_());
        });
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
