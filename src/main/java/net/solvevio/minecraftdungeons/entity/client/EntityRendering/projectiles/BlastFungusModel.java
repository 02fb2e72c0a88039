/*
 * Gives GeckoLib fixed geometry, texture and animation locations for BlastFungusEntity, used by
 * BlastFungusRenderer.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.BlastFungusEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class BlastFungusModel extends GeoModel<BlastFungusEntity> {
    /**
     * None of the three getters reads the animatable, so every blast fungus shares one model, one
     * texture and one animation file.
     */
    @Override
    public ResourceLocation getModelResource(BlastFungusEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/blast_fungus.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BlastFungusEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/blast_fungus.png");
    }

    @Override
    public ResourceLocation getAnimationResource(BlastFungusEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/blast_fungus.animation.json");
    }
}
