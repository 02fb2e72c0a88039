/*
 * Returns fixed resource paths for the obsidian staff item. Unlike the models that point at
 * no_animation, this one has its own animation file.
 */
package net.solvevio.minecraftdungeons.item.client.other;

import net.solvevio.minecraftdungeons.item.custom.ObsidianStaffItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Maps the obsidian staff item to its geometry, item texture and animation in the
 * minecraftdungeons namespace.
 */
public class ObsidianStaffModel extends GeoModel<ObsidianStaffItem> {

    @Override
    public ResourceLocation getModelResource(ObsidianStaffItem animatable) {
        // Same path for every stack; the argument is never read.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/obsidian_staff.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ObsidianStaffItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/item/obsidian_staff.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ObsidianStaffItem animatable) {
        // Any animation names the item's controller asks for must exist in this file.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/obsidian_staff.animation.json");
    }
}
