/*
 * Renders FirstOfOakEntity with GeckoLib through a FirstOfOakModel, changing only how the pose
 * stack is rotated once m_21224_ returns true.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.wooden;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.custom.other.summons.FirstOfOakEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class FirstOfOakRenderer extends GeoEntityRenderer<FirstOfOakEntity> {
    public FirstOfOakRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new FirstOfOakModel());
    }

    /**
     * While m_21224_ is false the parent's rotations apply. Otherwise they are skipped and only
     * Axis.f_252436_.m_252977_ of 180 minus rotationYaw goes to the pose stack, so a yaw of 30
     * gives 150.
     */
    @Override
    protected void applyRotations(FirstOfOakEntity animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        if (!animatable.m_21224_()) {
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
        } else {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
        }
    }
}
