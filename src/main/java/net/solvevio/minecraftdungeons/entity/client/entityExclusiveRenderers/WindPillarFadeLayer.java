/*
 * Fades the wind pillar toward its activating texture by drawing the model again at the opacity
 * given by getTextureBlend. WindPillarAltGlowLayer reads the same value with the same 0.01
 * threshold, so when both layers are attached the activating texture and its glowmask fade in
 * step.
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

public class WindPillarFadeLayer extends GeoRenderLayer<WindPillarEntity> {
    /**
     * Held as a constant, so only the render type is rebuilt on each call.
     */
    private static final ResourceLocation ALT_TEX =
            ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/wind_pillar_activating.png");

    public WindPillarFadeLayer(GeoRenderer<WindPillarEntity> renderer) {
        super(renderer);
    }

    @Override
    public void render(PoseStack poseStack, WindPillarEntity animatable, BakedGeoModel model,
                       RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
                       float partialTick, int packedLight, int packedOverlay) {
        float alpha = animatable.getTextureBlend(); // 0.0 = base visible, 1.0 = alt visible
        if (alpha > 0.01f) {
            // Uses m_110473_, as the monstrosity death fade does, instead of the m_234338_ used by
            // the glowmask layer. The two wind pillar layers therefore differ in render type as
            // well as in texture.
            RenderType translucent = RenderType.m_110473_(ALT_TEX);
            getRenderer().reRender(model, poseStack, bufferSource, animatable, translucent,
                    bufferSource.m_6299_(translucent), partialTick, packedLight, packedOverlay,
                    1, 1, 1, alpha);
        }
    }
}
