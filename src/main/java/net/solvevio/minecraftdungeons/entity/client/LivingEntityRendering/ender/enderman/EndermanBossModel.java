/*
 * Gives GeckoLib fixed geometry, texture and animation locations for the enderman boss.
 * EndermanBossRenderer constructs one instance, and each getter returns the same path whichever
 * boss it is asked about.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.ender.enderman;

import net.solvevio.minecraftdungeons.entity.custom.bosses.EndermanBoss;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class EndermanBossModel extends GeoModel<EndermanBoss> {
    @Override
    public ResourceLocation getModelResource(EndermanBoss animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "minecraftdungeons",
                "geo/enderman.geo.json"
        );
    }

    @Override
    public ResourceLocation getTextureResource(EndermanBoss animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "minecraftdungeons",
                "textures/entity/enderman.png"
        );
    }

    @Override
    public ResourceLocation getAnimationResource(EndermanBoss animatable) {
        return ResourceLocation.fromNamespaceAndPath(
                "minecraftdungeons",
                "animations/enderman.animation.json"
        );
    }
}
