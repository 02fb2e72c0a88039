// Stand-in for GeckoLib 4's software.bernie.geckolib.animatable.GeoEntity: only the members this mod calls or overrides; not the real code.
package software.bernie.geckolib.animatable;

import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/** An animatable entity; triggers run on the controllers its registerControllers added. */
public interface GeoEntity extends GeoAnimatable {

    @Override
    default double getTick(Object entity) {
        return ((Entity) this).f_19797_;
    }

    default void triggerAnim(String controllerName, String animName) {
        // This always triggers locally on the entity's manager, on either side, while GeckoLib
        // triggers locally only on the client and sends a packet from the server.
        getAnimatableInstanceCache().getManagerForId(((Entity) this).m_19879_()).tryTriggerAnimation(controllerName, animName);
    }

    default void stopTriggeredAnimation(String controllerName, String animName) {
        getAnimatableInstanceCache().getManagerForId(((Entity) this).m_19879_()).stopTriggeredAnimation(controllerName, animName);
    }
}
