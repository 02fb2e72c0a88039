// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.attributes.AttributeMap: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new HashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        supplier.values().forEach((attribute, value) -> this.instances.put(attribute, new AttributeInstance(attribute, value)));
    }

    @Nullable
    public AttributeInstance m_22146_(Attribute attribute) {
        return this.instances.get(attribute);
    }

    /**
     * An attribute missing from the map gives its default here, whereas Minecraft throws
     * IllegalArgumentException.
     */
    public double m_22181_(Attribute attribute) {
        AttributeInstance instance = this.instances.get(attribute);
        return instance != null ? instance.m_22135_() : attribute.m_22082_();
    }

    public double m_22185_(Attribute attribute) {
        AttributeInstance instance = this.instances.get(attribute);
        return instance != null ? instance.m_22115_() : attribute.m_22082_();
    }
}
