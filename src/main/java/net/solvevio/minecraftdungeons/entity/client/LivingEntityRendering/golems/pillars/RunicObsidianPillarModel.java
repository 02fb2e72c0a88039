/*
 * Points GeckoLib at fixed geometry, texture and animation files for RunicObsidianPillar, which
 * RunicObsidianPillarRenderer loads along with its own extra layer textures.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.pillars;

import net.solvevio.minecraftdungeons.entity.custom.pillars.RunicObsidianPillar;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class RunicObsidianPillarModel extends GeoModel<RunicObsidianPillar> {
    @Override
    public ResourceLocation getModelResource(RunicObsidianPillar animatable) {
        // The animatable is ignored, so one geometry file serves every pillar instance.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/runic_obsidian_pillar.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(RunicObsidianPillar animatable) {
        // This is the base skin only; the outer orb and glowmask textures are supplied by the
        // renderer's layers.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/runic_obsidian_pillar.png");
    }

    @Override
    public ResourceLocation getAnimationResource(RunicObsidianPillar animatable) {
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/runic_obsidian_pillar.animation.json");
    }
}
