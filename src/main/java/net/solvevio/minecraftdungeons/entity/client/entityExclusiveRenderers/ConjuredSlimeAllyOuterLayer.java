/*
 * Draws the outer shell of a ConjuredSlimeAllyEntity by re-rendering its model with
 * conjured_slime_outer.png through RenderType.m_110473_. Light and overlay pass through, with no
 * tint.
 */
package net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.solvevio.minecraftdungeons.entity.custom.other.summons.ConjuredSlimeAllyEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class ConjuredSlimeAllyOuterLayer extends GeoRenderLayer<ConjuredSlimeAllyEntity> {
    public ConjuredSlimeAllyOuterLayer(GeoRenderer<ConjuredSlimeAllyEntity> entityRenderer) {
        super(entityRenderer);
    }

    @Override
    public void render(PoseStack poseStack, ConjuredSlimeAllyEntity entity, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        // ConjuredSlimeOuterLayer uses the same texture path, so the two slime kinds share one
        // outer texture. The render type is rebuilt on every call.
        RenderType translucent = RenderType.m_110473_(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/conjured_slime_outer.png"));
        getRenderer().reRender(bakedModel, poseStack, bufferSource, entity, translucent, bufferSource.m_6299_(translucent),
                partialTick, packedLight, packedOverlay, 1F, 1F, 1F, 1F);
    }
}
