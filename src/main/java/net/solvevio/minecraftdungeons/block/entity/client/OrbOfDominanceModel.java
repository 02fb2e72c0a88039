/*
 * Resolves the orb of dominance block entity to fixed GeckoLib resources in the minecraftdungeons
 * namespace. All three files share the orb_stand base name rather than the entity's own name, and
 * the entity argument never changes the result.
 */
package net.solvevio.minecraftdungeons.block.entity.client;

import net.solvevio.minecraftdungeons.block.entity.OrbOfDominanceEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class OrbOfDominanceModel extends GeoModel<OrbOfDominanceEntity> {

    @Override
    public ResourceLocation getModelResource(OrbOfDominanceEntity object) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/orb_stand.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(OrbOfDominanceEntity object) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/block/orb_stand.png");
    }

    @Override
    public ResourceLocation getAnimationResource(OrbOfDominanceEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/orb_stand.animation.json");
    }
}
