// Stand-in for GeckoLib 4's software.bernie.geckolib.cache.object.BakedGeoModel: plain bone tree; not the real code.
package software.bernie.geckolib.cache.object;

import java.util.List;

/** A model's bone tree; fromFile is false when no geometry file was found and bones are made as models ask for them. */
public record BakedGeoModel(List<GeoBone> topLevelBones, boolean fromFile) {
}
