/*
 * Draws ConjuredSlimeAllyEntity through GeckoLib, taking its assets from ConjuredSlimeAllyModel
 * and drawing ConjuredSlimeAllyOuterLayer over the base model on each render. The per-entity draw
 * call and the render type are overridden, but the draw call only forwards its arguments to the
 * parent.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.cauldron;

import com.mojang.blaze3d.vertex.PoseStack;

import net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers.ConjuredSlimeAllyOuterLayer;
import net.solvevio.minecraftdungeons.entity.custom.other.summons.ConjuredSlimeAllyEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ConjuredSlimeAllyRenderer extends GeoEntityRenderer<ConjuredSlimeAllyEntity> {
    public ConjuredSlimeAllyRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ConjuredSlimeAllyModel());
        // The layer is added once in the constructor, so every ally slime drawn by this renderer
        // carries it.
        addRenderLayer(new ConjuredSlimeAllyOuterLayer(this));
    }

    @Override
    public void m_7392_(ConjuredSlimeAllyEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public RenderType getRenderType(ConjuredSlimeAllyEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // The render type depends only on the texture through RenderType.m_110473_, and
        // bufferSource and partialTick are ignored.
        return RenderType.m_110473_(texture);
    }
}
