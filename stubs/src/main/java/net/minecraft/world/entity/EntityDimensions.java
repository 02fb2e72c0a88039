// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.EntityDimensions: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity;

/**
 * Unlike the game's class, this keeps no fixed flag.
 */
public class EntityDimensions {
    public final float f_20377_;
    public final float f_20378_;

    public EntityDimensions(float width, float height) {
        this.f_20377_ = width;
        this.f_20378_ = height;
    }

    public static EntityDimensions m_20398_(float width, float height) {
        return new EntityDimensions(width, height);
    }
}
