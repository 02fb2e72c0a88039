/*
 * Renders ConjuredSlimeEntity with GeckoLib, taking its assets from ConjuredSlimeModel and drawing
 * ConjuredSlimeOuterLayer over the base model. It mirrors ConjuredSlimeAllyRenderer line for line,
 * apart from the entity, model and layer types it names.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.cauldron;

import com.mojang.blaze3d.vertex.PoseStack;

import net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers.ConjuredSlimeOuterLayer;
import net.solvevio.minecraftdungeons.entity.custom.other.ConjuredSlimeEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ConjuredSlimeRenderer extends GeoEntityRenderer<ConjuredSlimeEntity> {
    public ConjuredSlimeRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ConjuredSlimeModel());
        // The layer is added in the constructor, so it applies to every entity this renderer
        // draws.
        addRenderLayer(new ConjuredSlimeOuterLayer(this));
    }

    @Override
    public void m_7392_(ConjuredSlimeEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public RenderType getRenderType(ConjuredSlimeEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // Chosen from the texture alone through RenderType.m_110473_, ignoring bufferSource and
        // partialTick.
        return RenderType.m_110473_(texture);
    }
}
