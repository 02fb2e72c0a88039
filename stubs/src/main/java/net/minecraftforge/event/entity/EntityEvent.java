// Stand-in for Forge 47's net.minecraftforge.event.entity.EntityEvent: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public class EntityEvent extends Event {
    private final Entity entity;

    public EntityEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
