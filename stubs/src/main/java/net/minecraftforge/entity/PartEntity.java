// Stand-in for Forge 47's net.minecraftforge.entity.PartEntity: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraftforge.entity;

import net.minecraft.world.entity.Entity;

/** One part of a multipart entity; it belongs to its parent and is not added to the level by itself. */
public abstract class PartEntity<T extends Entity> extends Entity {
    private final T parent;

    public PartEntity(T parent) {
        super(parent.m_6095_(), parent.m_9236_());
        this.parent = parent;
    }

    public T getParent() {
        return parent;
    }
}
