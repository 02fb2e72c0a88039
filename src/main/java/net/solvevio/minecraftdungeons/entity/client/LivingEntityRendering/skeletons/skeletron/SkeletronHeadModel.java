/*
 * Points GeckoLib at fixed Skeletron head assets. The entity argument is ignored, so every head
 * uses the same geometry, texture and animation.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.skeletron;

import net.solvevio.minecraftdungeons.entity.custom.bosses.skeletron.SkeletronHead;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SkeletronHeadModel extends GeoModel<SkeletronHead> {

    @Override
    public ResourceLocation getModelResource(SkeletronHead animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/skeletron_head.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SkeletronHead animatable) {
        // Both arm models return this same texture, so the head and arms share one sheet.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/skeletron_texture.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SkeletronHead animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/skeletron_head.animation.json");
    }
}
