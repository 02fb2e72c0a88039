/*
 * Draws BlastFungusEntity with BlastFungusModel, turning the pose to the entity's yaw and pitch
 * for the current partial tick before the GeckoLib draw and restoring it afterwards.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.BlastFungusEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class BlastFungusRenderer extends GeoEntityRenderer<BlastFungusEntity> {
    public BlastFungusRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new BlastFungusModel());
        this.f_114477_ = 0f;
    }

    @Override
    public void m_7392_(BlastFungusEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // This push and the pop after super.m_7392_ keep the rotations from carrying over to
        // whatever is drawn next with the same poseStack.
        poseStack.m_85836_();

        // Mth.m_14179_ goes partialTick of the way from f_19859_ to m_146908_: partialTick 0.25
        // from 10 to 30 gives 15.
        float yaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());

        // This turn and the yaw turn share the axis f_252436_, so they add: a yaw of 30 leaves the
        // model turned 210 degrees, with the pitch about f_252529_ applied on top.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));

        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));


        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
