/*
 * Renders the bone arrow through GeckoLib after turning the pose stack by one angle for yaw and
 * one for pitch, so the whole model is drawn in the turned frame.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.custom.entities.arrows.BoneArrowEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws the arrow turned to the entity's yaw and pitch, with no shadow.
 */
public class BoneArrowRenderer extends GeoEntityRenderer<BoneArrowEntity> {
    public BoneArrowRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new BoneArrowModel());
        this.f_114477_ = 0.0f;
    }

    @Override
    public void m_7392_(BoneArrowEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        // Each angle is derived from partialTick and two values read off the entity.
        float yaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());

        // Yaw is applied before pitch. Rotations do not commute, so swapping these two lines
        // changes the orientation for the same angles.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));

        // Runs after both rotations so the model draws in the turned pose. The closing call on
        // poseStack pairs with the opening one and must stay after this.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        poseStack.m_85849_();
    }
}
