/*
 * Supplies GeckoLib with the geometry, texture and animation locations for the skeleton horseman
 * boss, all under the minecraftdungeons namespace. Each of the three overrides reads the entity's
 * variant in the same way and picks either a base set or a tier2 set. Model, texture and animation
 * therefore come from the same tier as long as getVariant returns the same value across the three
 * calls.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.skeleton_horseman;

import net.solvevio.minecraftdungeons.entity.custom.bosses.SkeletonHorsemanEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SkeletonHorsemanModel extends GeoModel<SkeletonHorsemanEntity> {

    @Override
    public ResourceLocation getModelResource(SkeletonHorsemanEntity object) {

        // A null entity counts as variant 0, so calls without an entity still get the base files.
        // Only exactly 0 selects the base set: variant 1, 2 or -1 all fall to the tier2 branch.
        int variant = (object != null) ? object.getVariant() : 0;

        // Return different model based on variant
        if (variant == 0) {
            return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/skeleton_horseman.geo.json");
        } else {
            return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/skeleton_horseman_tier2.geo.json");
        }
    }

    @Override
    public ResourceLocation getTextureResource(SkeletonHorsemanEntity object) {

        int variant = (object != null) ? object.getVariant() : 0;

        // Return different texture based on variant
        if (variant == 0) {
            return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/skeleton_horseman.png");
        } else {
            return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/skeleton_horseman_tier2.png");
        }
    }

    @Override
    public ResourceLocation getAnimationResource(SkeletonHorsemanEntity object) {

        int variant = (object != null) ? object.getVariant() : 0;

        // This uses the same 0-versus-anything-else split as the other two methods. Changing the
        // condition in one method but not the others would pair files from different tiers.
        if (variant == 0) {
            return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/skeleton_horseman.animation.json");
        } else {
            return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/skeleton_horseman_tier2.animation.json");
        }
    }

}
