/*
 * Draws EyeOfLaserEntity with EyeOfLaserModel, with a MainGlowLayer on the model's texture and no
 * override of the base render.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.EyeOfLaserEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class EyeOfLaserRenderer extends GeoEntityRenderer<EyeOfLaserEntity> {
    public EyeOfLaserRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new EyeOfLaserModel());
        this.f_114477_ = 0f;

        // Same path as EyeOfLaserModel.getTextureResource; keep the two equal.
        addRenderLayer(new MainGlowLayer<>(this, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/eye_of_laser.png")));
    }
}
