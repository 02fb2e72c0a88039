/*
 * Blends the wind pillar's activating glowmask over its model, using the pillar's texture blend
 * value as the opacity. The value is read from the entity on each call. Unlike the redstone
 * monstrosity layers, this layer keeps no alpha of its own and does no easing itself.
 */
package net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.solvevio.minecraftdungeons.entity.custom.pillars.WindPillarEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class WindPillarAltGlowLayer extends GeoRenderLayer<WindPillarEntity> {
    /**
     * Built once as a constant because the path never changes; the render type is still made on
     * each call.
     */
    private static final ResourceLocation ALT_GLOW = ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/wind_pillar_activating_glowmask.png");

    public WindPillarAltGlowLayer(GeoRenderer<WindPillarEntity> renderer) {
        super(renderer);
    }

    @Override
    public void render(PoseStack poseStack, WindPillarEntity animatable, BakedGeoModel model,
                       RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
                       float partialTick, int packedLight, int packedOverlay) {
        float alpha = animatable.getTextureBlend();
        // Values of 0.01 or less skip the draw entirely. For example, a blend of 0.005 draws
        // nothing, while 0.5 draws the glowmask at half opacity.
        if (alpha > 0.01f) {
            RenderType glow = RenderType.m_234338_(ALT_GLOW);
            getRenderer().reRender(model, poseStack, bufferSource, animatable, glow,
                    bufferSource.m_6299_(glow), partialTick, packedLight, packedOverlay,
                    1, 1, 1, alpha);
        }
    }
}
