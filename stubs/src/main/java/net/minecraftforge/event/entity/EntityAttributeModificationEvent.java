// Stand-in for Forge 47's net.minecraftforge.event.entity.EntityAttributeModificationEvent: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.event.entity;

import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.eventbus.api.Event;

/** Mod bus: adds attributes to existing entity types (vanilla ones included). */
public class EntityAttributeModificationEvent extends Event {
    private final Map<EntityType<?>, AttributeSupplier> map;

    public EntityAttributeModificationEvent(Map<EntityType<?>, AttributeSupplier> map) {
        this.map = map;
    }

    /**
     * Each call rebuilds from DefaultAttributes.m_22297_ instead of the map's current entry, so a
     * second add for one type drops the first; in Forge, repeated adds accumulate.
     */
    public void add(EntityType<? extends LivingEntity> entityType, Attribute attribute, double value) {
        map.put(entityType, new AttributeSupplier.Builder(DefaultAttributes.m_22297_(entityType)).m_22268_(attribute, value).m_22265_());
    }

    public void add(EntityType<? extends LivingEntity> entityType, Attribute attribute) {
        add(entityType, attribute, attribute.m_22082_());
    }
}
