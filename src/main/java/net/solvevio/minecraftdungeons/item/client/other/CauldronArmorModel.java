/*
 * Returns fixed paths shared by every cauldron armour piece: one geometry, one texture and one
 * animation file.
 */
package net.solvevio.minecraftdungeons.item.client.other;

import net.solvevio.minecraftdungeons.item.custom.CauldronArmorItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * One model for every cauldron armour piece; the worn slot decides which bones are drawn.
 */
public class CauldronArmorModel extends GeoModel<CauldronArmorItem> {

    @Override
    public ResourceLocation getModelResource(CauldronArmorItem animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/cauldron_armor.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CauldronArmorItem animatable) {
        // Note the textures/armor folder, which differs from the item and block texture folders
        // used by the other models.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/armor/cauldron_armor.png");
    }

    @Override
    public ResourceLocation getAnimationResource(CauldronArmorItem animatable) {
        // Every armour piece reads this one file, so any animation in it applies whichever slot is
        // worn.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/cauldron_armor.animation.json");
    }
}
