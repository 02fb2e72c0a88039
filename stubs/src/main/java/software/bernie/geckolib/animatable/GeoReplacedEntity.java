// Stand-in for GeckoLib 4's software.bernie.geckolib.animatable.GeoReplacedEntity: only what this mod uses; not the real code.
package software.bernie.geckolib.animatable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/** Animates an existing entity type through a separate animatable object; the clock is the drawn entity's. */
public interface GeoReplacedEntity extends GeoAnimatable {
    /** The entity type whose entities this animatable is drawn for. */
    EntityType<?> getReplacingEntityType();

    @Override
    default double getTick(Object entity) {
        return entity instanceof Entity e ? e.f_19797_ : 0;
    }
}
