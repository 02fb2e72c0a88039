/*
 * Overlays a blast texture on a GravityVoidAnomaly model, with the transparency read from the
 * entity on each render call.
 */
package net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.solvevio.minecraftdungeons.entity.custom.entities.GravityVoidAnomaly;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GravityAnomalyBlastLayer extends GeoRenderLayer<GravityVoidAnomaly> {
    public GravityAnomalyBlastLayer(GeoRenderer<GravityVoidAnomaly> entityRenderer) {
        super(entityRenderer);
    }

    @Override
    public void render(PoseStack poseStack, GravityVoidAnomaly entity, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        // getBlastAlpha() is passed straight through as the alpha argument with no clamping here,
        // so any range limit on it comes from the entity. The RGB tint stays white.
        float alpha = entity.getBlastAlpha();
        // The texture location and render type are rebuilt on every call. The blast is drawn into
        // its own buffer from bufferSource with the incoming light and overlay.
        RenderType blastTexture = RenderType.m_234338_(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/gravity_anomaly_blast.png"));
        getRenderer().reRender(bakedModel, poseStack, bufferSource, entity, blastTexture,
                bufferSource.m_6299_(blastTexture), partialTick, packedLight, packedOverlay, 1f, 1f, 1f, alpha);
    }
}
