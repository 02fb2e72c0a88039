// Stand-in for GeckoLib 4's software.bernie.geckolib.core.keyframe.event.SoundKeyframeEvent: only the members this mod calls; not the real code.
package software.bernie.geckolib.core.keyframe.event;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/** Handed to a controller's sound handler when its animation reaches a sound keyframe. */
public class SoundKeyframeEvent<T extends GeoAnimatable> {
    public record SoundKeyframeData(String sound) {
        public String getSound() {
            return this.sound;
        }
    }

    private final SoundKeyframeData keyframeData;

    public SoundKeyframeEvent(SoundKeyframeData keyframeData) {
        this.keyframeData = keyframeData;
    }

    public SoundKeyframeData getKeyframeData() {
        return this.keyframeData;
    }
}
