/*
 * Draws the bound necromancer through GeckoLib, using BoundNecromancerModel for geometry, texture
 * and animation. On top of the base model it adds an outer-layer texture and a glow-mask layer.
 * While m_21224_ is true, the rotation override skips the parent's handling and turns the body by
 * yaw alone. The render override wraps the parent render in pose-stack calls with 1.2 on each
 * axis.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.necromancer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainOuterLayer;
import net.solvevio.minecraftdungeons.entity.custom.other.summons.bound_necromancer.BoundNecromancerEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class BoundNecromancerRenderer extends GeoEntityRenderer<BoundNecromancerEntity> {

    public BoundNecromancerRenderer(EntityRendererProvider.Context renderManager) {
        // Both layers receive this renderer, so they draw with the same model and bone pose as the
        // base pass.
        super(renderManager, new BoundNecromancerModel());

        addRenderLayer(new MainOuterLayer<>(this,
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/bound_necromancer_outer_layer.png"), true));
        addRenderLayer(new MainGlowLayer<>(this,
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/bound_necromancer_glowmask.png")));
    }

    // While dying, only the yaw is applied so the default death tilt is skipped
    @Override
    protected void applyRotations(BoundNecromancerEntity animatable, PoseStack poseStack, float ageInTicks,
                                  float rotationYaw, float partialTick) {
        if (!animatable.m_21224_()) {
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
        }

        if (animatable.m_21224_()) {
            // The two checks exclude each other, so exactly one branch runs each frame. Example: a
            // rotationYaw of 30 gives a turn of 180 − 30 = 150 degrees.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
        }
    }

    @Override
    public void m_7392_(BoundNecromancerEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // m_85836_ and m_85849_ are called as a pair around the parent render, with m_85841_(1.2,
        // 1.2, 1.2) between them. Keep them balanced, because the pose stack is shared with
        // everything drawn after this entity.
        poseStack.m_85836_();
        poseStack.m_85841_(1.2f, 1.2f, 1.2f);
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
