/*
 * Draws the necromancer through GeckoLib with NecromancerModel and one AutoGlowingGeoLayer. While
 * m_21224_ is true, the parent rotation is replaced by a turn based on yaw alone. The overlay is
 * chosen from f_20916_ first, then f_20919_. Each render wraps the parent call in pose-stack calls
 * with 1.2 on each axis, in the same way as the bound necromancer.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.necromancer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.custom.other.NecromancerEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public class NecromancerRenderer extends GeoEntityRenderer<NecromancerEntity> {

    public NecromancerRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new NecromancerModel());

        // This is the only extra layer. It takes this renderer, so it follows the same model and
        // pose.
        addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }

    // While dying, only the yaw is applied so the default death tilt is skipped
    @Override
    protected void applyRotations(NecromancerEntity animatable, PoseStack poseStack, float ageInTicks,
                                  float rotationYaw, float partialTick) {
        if (!animatable.m_21224_()) {
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
        }

        if (animatable.m_21224_()) {
            // Exactly one of the two branches runs. Example: a rotationYaw of 200 gives 180 − 200
            // = −20 degrees.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
        }
    }

    // Red hurt flash, but no red tint during the death animation
    @Override
    public int getPackedOverlay(NecromancerEntity entity, float u, float partialTick) {
        // If both counters are positive, this branch wins. The fixed constant below is reached
        // only when f_20916_ is zero or negative and f_20919_ is positive.
        if (entity.f_20916_ > 0) {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), true);
        } else if (entity.f_20919_ > 0) {
            return OverlayTexture.f_118083_;
        } else {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), false);
        }
    }

    @Override
    public void m_7392_(NecromancerEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // The pose-stack calls before and after the parent render are a matched pair. Removing
        // either one would unbalance the stack that other entities draw on.
        poseStack.m_85836_();
        poseStack.m_85841_(1.2f, 1.2f, 1.2f);
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
