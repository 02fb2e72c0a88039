/*
 * Chooses GeckoLib resources per AmbushLightEntity at render time. Each of the three lookups asks
 * the entity isBossRush() and, when that is true, switches to the sacred_tablet geometry and
 * animation with the boss_rush_tablet texture, and otherwise uses the ambush_light files. The
 * check is repeated in each method rather than stored, so a change in the entity shows on its next
 * lookup.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.ambush_light;

import net.solvevio.minecraftdungeons.entity.custom.ambush.ambush_light.AmbushLightEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AmbushLightModel extends GeoModel<AmbushLightEntity> {
    @Override
    public ResourceLocation getModelResource(AmbushLightEntity animatable) {
        if (animatable.isBossRush()) {
            return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/sacred_tablet.geo.json");
        }
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/ambush_light.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(AmbushLightEntity animatable) {
        if (animatable.isBossRush()) {
            return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/boss_rush_tablet.png");

        }
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/ambush_light.png");

    }

    @Override
    public ResourceLocation getAnimationResource(AmbushLightEntity animatable) {
        if (animatable.isBossRush()) {
            return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/sacred_tablet.animation.json");

        }
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/ambush_light.animation.json");

    }
}
