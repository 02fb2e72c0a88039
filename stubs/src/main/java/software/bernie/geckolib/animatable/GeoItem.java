// Stand-in for GeckoLib 4's software.bernie.geckolib.animatable.GeoItem: only what this mod uses; not the real code.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/** An animatable item. */
public interface GeoItem extends GeoAnimatable {
}
