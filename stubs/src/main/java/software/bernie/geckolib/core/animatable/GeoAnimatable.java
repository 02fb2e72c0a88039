// Stand-in for GeckoLib 4's software.bernie.geckolib.core.animatable.GeoAnimatable: only the members this mod calls or overrides; not the real code.
package software.bernie.geckolib.core.animatable;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;

public interface GeoAnimatable {
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);

    AnimatableInstanceCache getAnimatableInstanceCache();

    /** The animation clock, in ticks, for the given object (the animatable itself, or what is drawn for it). */
    double getTick(Object object);
}
