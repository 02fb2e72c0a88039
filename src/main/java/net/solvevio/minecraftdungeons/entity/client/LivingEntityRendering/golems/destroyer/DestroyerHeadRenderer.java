/*
 * Draws DestroyerHead with GeckoLib, using DestroyerHeadModel plus DestroyerGlowmaskLayer, and
 * bends the model from the entity's own fields. It follows the same pattern as
 * DestroyerSegmentRenderer. While m_21224_() holds, a fixed turn replaces the parent rotation. The
 * overlay is chosen from two counters. A two-axis tilt is added before the bones are drawn.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.destroyer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers.DestroyerGlowmaskLayer;
import net.solvevio.minecraftdungeons.entity.custom.bosses.destroyer.DestroyerHead;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class DestroyerHeadRenderer extends GeoEntityRenderer<DestroyerHead> {
    public DestroyerHeadRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new DestroyerHeadModel());
        this.f_114477_ = 2f;
        addRenderLayer(new DestroyerGlowmaskLayer<>(this));
    }

    @Override
    protected void applyRotations(DestroyerHead animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        if (!animatable.m_21224_()) {
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
        }

        if (animatable.m_21224_()) {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
        }
    }
    @Override
    public int getPackedOverlay(DestroyerHead entity, float u, float partialTick) {
        if (entity.f_20916_ > 0) {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), true);
        } else if (entity.f_20919_ > 0) {
            return OverlayTexture.f_118083_;
        } else {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), false);
        }
    }

    @Override
    public void preRender(PoseStack poseStack, DestroyerHead animatable, BakedGeoModel model, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);

        // The tilt is applied only on the first pass. A re-render for a layer such as the glowmask
        // works on the pose that is already tilted, so repeating it would double the angle.
        if (!isReRender) {
            // First pass
            poseStack.m_252781_(Axis.f_252393_.m_252977_((float) -(Math.sin(Math.toRadians(animatable.f_19859_)) * animatable.f_19860_)));
            poseStack.m_252781_(Axis.f_252495_.m_252977_((float) -(Math.cos(Math.toRadians(animatable.f_19859_)) * animatable.f_19860_)));

        }
    }
}
