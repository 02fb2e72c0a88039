// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.attributes.AttributeSupplier: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> values;

    AttributeSupplier(Map<Attribute, Double> values) {
        this.values = Map.copyOf(values);
    }

    public static Builder m_22244_() {
        return new Builder();
    }

    Map<Attribute, Double> values() {
        return this.values;
    }

    public static class Builder {
        private final Map<Attribute, Double> values = new HashMap<>();

        public Builder() {
        }

        // Forge's copy constructor, used by EntityAttributeModificationEvent.
        public Builder(AttributeSupplier copy) {
            this.values.putAll(copy.values);
        }

        public Builder m_22266_(Attribute attribute) {
            return this.m_22268_(attribute, attribute.m_22082_());
        }

        public Builder m_22268_(Attribute attribute, double value) {
            this.values.put(attribute, value);
            return this;
        }

        public AttributeSupplier m_22265_() {
            return new AttributeSupplier(this.values);
        }
    }
}
