/*
 * Returns fixed resource paths for the scatter mines item. Unlike the models that point at
 * no_animation, this one has its own animation file.
 */
package net.solvevio.minecraftdungeons.item.client.other;

import net.solvevio.minecraftdungeons.item.custom.ScatterMinesItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Maps the scatter mines item to its geometry, item texture and animation in the
 * minecraftdungeons namespace.
 */
public class ScatterMinesModel extends GeoModel<ScatterMinesItem> {

    @Override
    public ResourceLocation getModelResource(ScatterMinesItem animatable) {
        // Same path for every stack; the argument is never read.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/scatter_mines.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ScatterMinesItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/item/scatter_mines.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ScatterMinesItem animatable) {
        // Any animation names the item's controller asks for must exist in this file.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/scatter_mines.animation.json");
    }
}
