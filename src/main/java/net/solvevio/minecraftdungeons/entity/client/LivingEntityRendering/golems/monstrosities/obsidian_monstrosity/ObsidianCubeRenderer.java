/*
 * Renders the obsidian cube with a BaseModel built from the cube's own geometry and animation
 * files but the obsidian monstrosity's texture. It adds a MainGlowLayer that uses the
 * monstrosity's glowmask. Unlike the monstrosity renderers, it keeps GeoEntityRenderer's default
 * rotations and overlay and leaves f_114477_ unchanged.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.monstrosities.obsidian_monstrosity;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.custom.other.ObsidianCubeEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ObsidianCubeRenderer extends GeoEntityRenderer<ObsidianCubeEntity> {

    public ObsidianCubeRenderer(EntityRendererProvider.Context renderManager) {
        // The texture and the glowmask below are the same files ObsidianMonstrosityRenderer uses,
        // so editing either image changes how both entities look.
        super(renderManager, new BaseModel<>(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/obsidian_cube.geo.json"),
                            ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/obsidian_monstrosity.png"),
                            ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/obsidian_cube.animation.json"),
                false));
        addRenderLayer(new MainGlowLayer<>(this,
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/obsidian_monstrosity_glowmask.png")));
    }
}
