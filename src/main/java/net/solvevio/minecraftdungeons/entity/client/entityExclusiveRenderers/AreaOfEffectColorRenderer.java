/*
 * Tints an AreaOfEffectEntity by re-rendering its model with the color the entity reports. The
 * packed int is converted into the 0 to 1 float channels that reRender takes.
 */
package net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.solvevio.minecraftdungeons.entity.custom.entities.AreaOfEffectEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.FastColor;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class AreaOfEffectColorRenderer extends GeoRenderLayer<AreaOfEffectEntity> {
  public AreaOfEffectColorRenderer(GeoRenderer<AreaOfEffectEntity> entityRendererIn) {
    super(entityRendererIn);
  }

  @Override
  public void render(PoseStack poseStack, AreaOfEffectEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
    int color = animatable.getColor();
    // Each channel is divided by 255F, so 255 gives 1.0 and 128 about 0.502. Any alpha held in
    // color is ignored, because alpha is passed as 1F.
    float r = (float) FastColor.ARGB32.m_13665_(color) / 255F;
    float g = (float) FastColor.ARGB32.m_13667_(color) / 255F;
    float b = (float) FastColor.ARGB32.m_13669_(color) / 255F;
    // Unlike the other layers, this one reuses the incoming renderType and only fetches a fresh
    // buffer for it.
    getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, renderType, bufferSource.m_6299_(renderType), partialTick, packedLight, packedOverlay, r, g, b, 1F);
  }
}
