// Stand-in for GeckoLib 4's software.bernie.geckolib.core.animation.AnimatableManager: only the members this mod and the stand-in use, with plain behaviour; not the real code.
package software.bernie.geckolib.core.animation;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/** The controllers of one animatable instance, registered once by its registerControllers. */
public class AnimatableManager<T extends GeoAnimatable> {
    private final GeoAnimatable animatable;
    private final Map<String, AnimationController<?>> controllers = new LinkedHashMap<>();

    public AnimatableManager(GeoAnimatable animatable) {
        this.animatable = animatable;
        animatable.registerControllers(new ControllerRegistrar(this));
    }

    @SuppressWarnings("unchecked")
    public Collection<AnimationController<T>> getAnimationControllers() {
        return (Collection<AnimationController<T>>) (Collection<?>) this.controllers.values();
    }

    /** Starts the named triggerable animation on the named controller (or the first controller that has it, for a null name). */
    public void tryTriggerAnimation(String controllerName, String animName) {
        for (AnimationController<?> controller : this.controllers.values()) {
            if ((controllerName == null || controller.getName().equals(controllerName)) && controller.tryTriggerAnimation(animName)) {
                standin.Log.info("anim " + this.animatable.getClass().getSimpleName() + " " + controller.getName() + "/" + animName);
                return;
            }
        }
    }

    public void stopTriggeredAnimation(String controllerName, String animName) {
        for (AnimationController<?> controller : this.controllers.values()) {
            if (controllerName == null || controller.getName().equals(controllerName)) {
                controller.stopTriggeredAnimation(animName);
            }
        }
    }

    public static final class ControllerRegistrar {
        private final AnimatableManager<?> manager;

        private ControllerRegistrar(AnimatableManager<?> manager) {
            this.manager = manager;
        }

        public ControllerRegistrar add(AnimationController<?>... controllers) {
            for (AnimationController<?> controller : controllers) {
                this.manager.controllers.put(controller.getName(), controller);
            }
            return this;
        }
    }
}
