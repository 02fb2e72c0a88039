/*
 * Draws the False King's GeckoLib model a second time, using the nameless_one_middle_orb texture
 * from the minecraftdungeons namespace. Whenever the parent renderer runs its layers it calls
 * render, and render hands the same baked model, pose, partial tick, light and overlay back to
 * that renderer to be drawn again.
 */
package net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers.namelessOneOrb;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.solvevio.minecraftdungeons.entity.custom.other.FalseKingEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/**
 * Holds no state of its own; getRenderer() returns the renderer given to the constructor.
 */
public class FalseKingMiddleOrb extends GeoRenderLayer<FalseKingEntity> {
    public FalseKingMiddleOrb(GeoRenderer<FalseKingEntity> entityRenderer) {
        super(entityRenderer);
    }

    /**
     * Leaves the incoming renderType and buffer unused and draws through a render type and buffer
     * built here for the orb texture; the four 1.0F colour factors keep it untinted and fully
     * opaque.
     */
    @Override
    public void render(PoseStack poseStack, FalseKingEntity animatable, BakedGeoModel bakedModel,
                       RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
                       float partialTick, int packedLight, int packedOverlay) {

        // --- 1. 纹理设置 ---
        RenderType camoRenderType = RenderType.m_234338_(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/nameless_one_middle_orb.png"));

        // --- 2. 渲染 ---
        getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable,
                camoRenderType, bufferSource.m_6299_(camoRenderType), partialTick,
                packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
