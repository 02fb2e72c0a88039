/*
 * Gives GeckoLib the geometry, texture and animation files for ObsidianBoulderGolem, all as fixed
 * paths in the "minecraftdungeons" namespace, and ObsidianBoulderRenderer loads them.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.obsidian_boulder;

import net.solvevio.minecraftdungeons.entity.custom.bosses.ObsidianBoulderGolem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ObsidianBoulderModel extends GeoModel<ObsidianBoulderGolem> {
    @Override
    public ResourceLocation getModelResource(ObsidianBoulderGolem animatable) {
        // The animatable argument is ignored, so every golem instance shares this one geometry
        // file.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/obsidian_boulder.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ObsidianBoulderGolem animatable) {
        // The renderer's MainGlowLayer reads a separate glowmask texture, so this file holds only
        // the base skin.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/obsidian_boulder_golem.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ObsidianBoulderGolem animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/obsidian_boulder.animation.json");
    }
}
