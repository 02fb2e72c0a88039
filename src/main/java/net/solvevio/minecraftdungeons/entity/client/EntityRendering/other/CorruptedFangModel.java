/*
 * Supplies fixed asset paths for the corrupted fang entity: one geometry, one animation and the
 * texture corrupted_fangs.png. The texture file name is plural while the geometry and animation
 * names are singular.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.custom.entities.CorruptedFangEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class CorruptedFangModel extends GeoModel<CorruptedFangEntity> {

    /**
     * The object argument is unused here and in the texture lookup, so every fang looks the same.
     */
    @Override
    public ResourceLocation getModelResource(CorruptedFangEntity object) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/corrupted_fang.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CorruptedFangEntity object) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/corrupted_fangs.png");
    }

    @Override
    public ResourceLocation getAnimationResource(CorruptedFangEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/corrupted_fang.animation.json");
    }
}
