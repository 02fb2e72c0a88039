/*
 * GeckoLib model for ScatterBombEntity. Geometry and animation locations are fixed, while the
 * texture is chosen on each call from the entity's isObsidian() flag, so one model serves both
 * variants.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ScatterBombEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ScatterBombModel extends GeoModel<ScatterBombEntity> {
    @Override
    public ResourceLocation getModelResource(ScatterBombEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/scatter_bomb.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ScatterBombEntity animatable) {
        // Checked on every texture lookup, so a later change to isObsidian() on the same entity is
        // picked up the next time the texture is requested. true selects
        // scatter_bomb_obsidian.png, and false selects scatter_bomb.png.
        if (animatable.isObsidian()) return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/scatter_bomb_obsidian.png");
        else return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/scatter_bomb.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ScatterBombEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/scatter_bomb.animation.json");
    }
}
