// Stand-in for GeckoLib 4's software.bernie.geckolib.util.GeckoLibUtil: only the members this mod calls; not the real code.
package software.bernie.geckolib.util;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;

public final class GeckoLibUtil {
    public static AnimatableInstanceCache createInstanceCache(GeoAnimatable animatable) {
        // Always a singleton cache here, whereas GeckoLib gives animatables that are neither
        // entities nor block entities, such as items, an instanced cache.
        return new SingletonAnimatableInstanceCache(animatable);
    }
}
