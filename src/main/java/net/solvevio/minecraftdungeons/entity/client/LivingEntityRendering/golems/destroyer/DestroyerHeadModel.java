/*
 * Gives GeckoLib the destroyer head geometry and the shared destroyer animation file. The texture
 * switches to a deactivated variant whenever the head's m_21224_() returns true, so it is
 * re-chosen from the entity's state on each call.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.destroyer;

import net.solvevio.minecraftdungeons.entity.custom.bosses.destroyer.DestroyerHead;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class DestroyerHeadModel extends GeoModel<DestroyerHead> {
    @Override
    public ResourceLocation getModelResource(DestroyerHead animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/destroyer/destroyer_head.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DestroyerHead animatable) {
        if (animatable.m_21224_()) return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/destroyer_deactivated.png");
        // Otherwise the normal destroyer texture is used, which DestroyerSegmentModel also uses
        // for live segments.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/destroyer.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DestroyerHead animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/destroyer.animation.json");
    }
}
