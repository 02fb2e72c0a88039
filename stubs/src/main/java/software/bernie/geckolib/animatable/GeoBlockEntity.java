// Stand-in for GeckoLib 4's software.bernie.geckolib.animatable.GeoBlockEntity: only the members this mod calls or overrides; not the real code.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/** An animatable block entity; one set of controllers per block entity. */
public interface GeoBlockEntity extends GeoAnimatable {
    default void triggerAnim(String controllerName, String animName) {
        // This always triggers directly on manager 0, on either side, while GeckoLib triggers
        // locally only on the client and sends a packet from the server.
        getAnimatableInstanceCache().getManagerForId(0).tryTriggerAnimation(controllerName, animName);
    }
}
