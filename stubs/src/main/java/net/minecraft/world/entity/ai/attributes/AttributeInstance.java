// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.attributes.AttributeInstance: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public double m_22115_() {
        return this.baseValue;
    }

    public void m_22100_(double value) {
        this.baseValue = value;
    }

    /**
     * A second modifier with the same UUID silently replaces the first here, whereas Minecraft
     * throws IllegalArgumentException.
     */
    public void m_22118_(AttributeModifier modifier) {
        this.modifiers.put(modifier.m_22209_(), modifier);
    }

    public void m_22120_(UUID id) {
        this.modifiers.remove(id);
    }

    public double m_22135_() {
        double value = this.baseValue;
        for (AttributeModifier m : this.modifiers.values()) {
            if (m.m_22217_() == AttributeModifier.Operation.ADDITION) {
                value += m.m_22218_();
            }
        }
        double result = value;
        for (AttributeModifier m : this.modifiers.values()) {
            if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) {
                result += value * m.m_22218_();
            }
        }
        for (AttributeModifier m : this.modifiers.values()) {
            if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) {
                result *= 1.0D + m.m_22218_();
            }
        }
        return this.attribute.m_6740_(result);
    }
}
