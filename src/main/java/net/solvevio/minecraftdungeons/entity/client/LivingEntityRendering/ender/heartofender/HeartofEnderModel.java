/*
 * Supplies the Heart of Ender's GeckoLib geometry, texture and animation locations. Geometry and
 * animation are fixed. The texture is chosen anew on each call by asking
 * HolidayGetter.isChristmas(), so the look follows whatever that check returns at render time.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.ender.heartofender;

import net.solvevio.minecraftdungeons.entity.custom.bosses.HeartofEnderEntity;
import net.solvevio.minecraftdungeons.util.HolidayGetter;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class HeartofEnderModel extends GeoModel<HeartofEnderEntity> {

    @Override
    public ResourceLocation getModelResource(HeartofEnderEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/heart_of_ender.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(HeartofEnderEntity animatable) {
        // When the check is true the christmas texture is returned; otherwise the default texture
        // is returned.
        if (HolidayGetter.isChristmas()) {
            return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/heart_of_ender_christmas.png");
        } else {
            return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/heart_of_ender.png");
        }
    }

    @Override
    public ResourceLocation getAnimationResource(HeartofEnderEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/heart_of_ender.animation.json");
    }
    
}
