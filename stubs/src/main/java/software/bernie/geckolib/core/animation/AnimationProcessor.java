// Stand-in for GeckoLib 4's software.bernie.geckolib.core.animation.AnimationProcessor: only the bone lookup this mod calls; not the real code.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

/** Holds the bones of the model last drawn, by name. */
public class AnimationProcessor<T extends GeoAnimatable> {
    private final Map<String, GeoBone> bones = new HashMap<>();
    private BakedGeoModel model;

    public void setActiveModel(BakedGeoModel model) {
        if (model == this.model) {
            return;
        }
        this.model = model;
        this.bones.clear();
        model.topLevelBones().forEach(this::register);
    }

    private void register(GeoBone bone) {
        this.bones.put(bone.getName(), bone);
        bone.getChildBones().forEach(this::register);
    }

    /** The named bone, or null if the model's geometry has none; without a geometry file, a new top-level bone is made for the name. */
    public CoreGeoBone getBone(String name) {
        GeoBone bone = this.bones.get(name);
        // Without a geometry file this stub makes and adds a top-level bone for an unknown name;
        // GeckoLib's processor only looks names up and gives null.
        if (bone == null && this.model != null && !this.model.fromFile()) {
            bone = new GeoBone(null, name, 0, 0, 0);
            this.bones.put(name, bone);
            this.model.topLevelBones().add(bone);
        }
        return bone;
    }
}
