// Stand-in for Minecraft 1.20.1's net.minecraft.client.model.HumanoidModel: only what this mod's armour renderer needs, with plain behaviour; not the real code.
package net.minecraft.client.model;

import net.minecraft.world.entity.LivingEntity;

/** A model with a humanoid's body parts (nothing is drawn here). */
public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    /**
     * Takes no root model part, unlike Minecraft's constructor.
     */
    public HumanoidModel() {
    }
}
