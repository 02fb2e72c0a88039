/*
 * Returns fixed resource paths for the redstone medallion item. Unlike the models that point at
 * no_animation, this one has its own animation file.
 */
package net.solvevio.minecraftdungeons.item.client.other;

import net.solvevio.minecraftdungeons.item.custom.RedstoneMedallionItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Maps the redstone medallion item to its geometry, item texture and animation in the
 * minecraftdungeons namespace.
 */
public class RedstoneMedallionModel extends GeoModel<RedstoneMedallionItem> {

    @Override
    public ResourceLocation getModelResource(RedstoneMedallionItem animatable) {
        // Same path for every stack; the argument is never read.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/redstone_medallion.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(RedstoneMedallionItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/item/redstone_medallion.png");
    }

    @Override
    public ResourceLocation getAnimationResource(RedstoneMedallionItem animatable) {
        // Any animation names the item's controller asks for must exist in this file.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/redstone_medallion.animation.json");
    }
}
