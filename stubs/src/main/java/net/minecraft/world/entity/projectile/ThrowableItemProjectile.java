// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.projectile.ThrowableItemProjectile: only the members this mod calls or overrides, with plain behaviour; not the real code.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Holds no item stack here; Minecraft's keeps a synced stack that is rendered.
 */
public abstract class ThrowableItemProjectile extends ThrowableProjectile {
    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity thrower, Level level) {
        super(type, thrower, level);
    }
}
