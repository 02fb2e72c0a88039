/*
 * Draws AmbushLightEntity through AmbushLightModel, which already handles the boss-rush swap. This
 * class overrides how the entity is rotated, which overlay and render type it gets, and m_6086_,
 * which returns 13 for every entity and position.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.ambush_light;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.custom.ambush.ambush_light.AmbushLightEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class AmbushLightRenderer extends GeoEntityRenderer<AmbushLightEntity> {
    public AmbushLightRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new AmbushLightModel());
    }

    @Override
    protected void applyRotations(AmbushLightEntity animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        // The two checks are exclusive. When m_21224_ is false, the inherited rotations run
        // unchanged; when it is true, they are skipped and only one rotation of 180 minus the yaw
        // is applied, so a yaw of 30 gives 150.
        if (!animatable.m_21224_()) {
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
        }
        if (animatable.m_21224_()) {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
        }
    }

    @Override
    public int getPackedOverlay(AmbushLightEntity entity, float u, float partialTick) {
        // f_20916_ is tested first, so when both counters are positive the fixed value 10 wins;
        // only when both are zero or below is the overlay computed from u.
        if (entity.f_20916_ > 0) {
            return 10;
        } else if (entity.f_20919_ > 0) {
            return OverlayTexture.f_118083_;
        }
        return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), false);
    }

    @Override
    public void m_7392_(AmbushLightEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public RenderType getRenderType(AmbushLightEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110473_(texture);
    }

    @Override
    protected int m_6086_(AmbushLightEntity pEntity, BlockPos pPos) {
        return 13;
    }
}
