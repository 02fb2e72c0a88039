// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.EntityModel: only what this mod's models need, with plain behaviour; not the real code.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

/** A model drawn for an entity (nothing is drawn here). */
public abstract class EntityModel<T extends Entity> {
    protected EntityModel() {
    }
}
