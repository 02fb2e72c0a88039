/*
 * Chooses GeckoLib assets for a DestroyerSegment from its state: tail or body geometry by
 * isTailSegment(), a deactivated or normal texture, and one animation file shared with the head.
 * Each getter re-reads the entity, so the assets follow the segment's flags each time they are
 * requested.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.destroyer;

import net.solvevio.minecraftdungeons.entity.custom.bosses.destroyer.DestroyerSegment;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class DestroyerSegmentModel extends GeoModel<DestroyerSegment> {

    @Override
    public ResourceLocation getModelResource(DestroyerSegment animatable) {
        return animatable.isTailSegment()
                ? ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/destroyer/destroyer_tail.geo.json")
                : ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/destroyer/destroyer_body.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DestroyerSegment animatable) {
        // Either flag is enough to switch to the deactivated texture, so a segment can look
        // deactivated while m_21224_() is still false.
        if (animatable.m_21224_() || animatable.isDeactivated())
            return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/destroyer_deactivated.png");
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/destroyer.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DestroyerSegment animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/destroyer.animation.json");
    }
}
