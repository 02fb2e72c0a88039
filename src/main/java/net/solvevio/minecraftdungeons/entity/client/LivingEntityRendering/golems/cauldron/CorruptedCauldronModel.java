/*
 * Points GeckoLib at the geometry, texture and animation files for CorruptedCauldronEntity, using
 * fixed paths that ignore the entity instance.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.cauldron;

import net.solvevio.minecraftdungeons.entity.custom.bosses.CorruptedCauldronEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class CorruptedCauldronModel extends GeoModel<CorruptedCauldronEntity> {
    @Override
    public ResourceLocation getModelResource(CorruptedCauldronEntity animatable) {
        // The geometry and animation use the plain cauldron file names, unlike the
        // corrupted_cauldron texture, so look for them under those names when editing.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/cauldron.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CorruptedCauldronEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/corrupted_cauldron.png");
    }
    @Override
    public ResourceLocation getAnimationResource(CorruptedCauldronEntity corruptedCauldronEntity) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/cauldron.animation.json");
    }
}
