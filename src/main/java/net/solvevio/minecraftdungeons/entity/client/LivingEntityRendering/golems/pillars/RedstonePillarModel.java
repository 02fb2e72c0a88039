/*
 * Gives GeckoLib fixed geometry, texture and animation paths for RedstonePillarEntity in the
 * "minecraftdungeons" namespace, and RedstonePillarRenderer uses them.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.pillars;

import net.solvevio.minecraftdungeons.entity.custom.pillars.RedstonePillarEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class RedstonePillarModel extends GeoModel<RedstonePillarEntity> {
    @Override
    public ResourceLocation getModelResource(RedstonePillarEntity animatable) {
        // The entity argument is not read, so every pillar shares the same geometry and never
        // varies by state.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/redstone_pillar.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(RedstonePillarEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/redstone_pillar.png");
    }

    @Override
    public ResourceLocation getAnimationResource(RedstonePillarEntity animatable) {
        // The animation path is fixed too, so all pillars take their animations from this one
        // file.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/redstone_pillar.animation.json");
    }
}
