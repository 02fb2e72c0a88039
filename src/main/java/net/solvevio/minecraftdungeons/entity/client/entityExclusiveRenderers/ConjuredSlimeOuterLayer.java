/*
 * Re-renders a ConjuredSlimeEntity with the conjured_slime_outer.png texture through
 * RenderType.m_110473_ to add its outer shell. The incoming light and overlay are kept, with a
 * white tint.
 */
package net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.solvevio.minecraftdungeons.entity.custom.other.ConjuredSlimeEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class ConjuredSlimeOuterLayer extends GeoRenderLayer<ConjuredSlimeEntity> {
    public ConjuredSlimeOuterLayer(GeoRenderer<ConjuredSlimeEntity> entityRenderer) {
        super(entityRenderer);
    }

    @Override
    public void render(PoseStack poseStack, ConjuredSlimeEntity entity, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        // The outer pass takes its own buffer from bufferSource for this render type, so it is
        // drawn apart from the base texture and not into the buffer argument.
        RenderType translucent = RenderType.m_110473_(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/conjured_slime_outer.png"));
        getRenderer().reRender(bakedModel, poseStack, bufferSource, entity, translucent, bufferSource.m_6299_(translucent),
                partialTick, packedLight, packedOverlay, 1F, 1F, 1F, 1F);
    }
}
