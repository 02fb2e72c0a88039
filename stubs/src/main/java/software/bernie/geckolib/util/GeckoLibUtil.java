// Stand-in for GeckoLib 4's software.bernie.geckolib.util.GeckoLibUtil: only the members this mod calls; not the real code.
package software.bernie.geckolib.util;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;

public final class GeckoLibUtil {
    private static final Map<GeoAnimatable, AnimatableInstanceCache> OWN_CACHES = Collections.synchronizedMap(new WeakHashMap<>());

    public static AnimatableInstanceCache createInstanceCache(GeoAnimatable animatable) {
        return new SingletonAnimatableInstanceCache(animatable);
    }

    /** A cache made on first request for an animatable that keeps none of its own. */
    public static AnimatableInstanceCache ownCache(GeoAnimatable animatable) {
        return OWN_CACHES.computeIfAbsent(animatable, GeckoLibUtil::createInstanceCache);
    }
}
