/*
 * Defines an arrow entity whose flight, damage and sticking all come from AbstractArrow. It adds
 * only what GeckoLib needs to draw it: a per-arrow instance cache and an empty controller list.
 * The two constructors mirror the two ways AbstractArrow is built, with or without a shooter.
 */
package net.solvevio.minecraftdungeons.entity.custom.entities.arrows;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The Skeleton Horseman's phantom arrow. It flies, hurts and sticks like a plain arrow; only its
 * model differs.
 */
public class PhantomArrowEntity extends AbstractArrow implements GeoEntity {
    /**
     * Built once per arrow with the arrow as owner and returned unchanged by
     * getAnimatableInstanceCache, so every frame of this arrow reads the same animation state.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Builds the arrow from its type and level alone, with no shooter set.
     */
    public PhantomArrowEntity(EntityType<? extends PhantomArrowEntity> entityType, Level level) {
        super(entityType, level);
    }

    public PhantomArrowEntity(EntityType<? extends PhantomArrowEntity> entityType, Level level, LivingEntity shooter) {
        // Note the argument order: AbstractArrow takes the shooter before the level, the reverse
        // of this constructor's parameters.
        super(entityType, shooter, level);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // No animation: the model's bone is posed by the model and the renderer faces it along the
        // flight.
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
