/*
 * Renders NecromancerProjectileEntity through GeckoLib with NecromancerProjectileModel. The render
 * override derives yaw and pitch from the entity's fields and applies them to the pose stack
 * inside an m_85836_/m_85849_ bracket before the superclass draws. The render type is
 * RenderType.m_110473_, and m_6086_ returns 15 for any entity and position.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.NecromancerProjectileEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class NecromancerProjectileRenderer extends GeoEntityRenderer<NecromancerProjectileEntity> {

    public NecromancerProjectileRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new NecromancerProjectileModel());
        // f_114477_ is set to 0f right after the superclass constructor.
        f_114477_ = 0f;
    }

    @Override
    public void m_7392_(NecromancerProjectileEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        // Yaw is Mth.m_14179_ over partialTick, f_19859_ and m_146908_(); pitch below repeats this
        // with f_19860_ and m_146909_().
        float yaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());

        // The two Axis calls run in yaw-then-pitch order before the super call.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));

        // The superclass receives the modified stack and the original entityYaw.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        poseStack.m_85849_();
    }

    @Override
    public RenderType getRenderType(NecromancerProjectileEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110473_(texture);
    }

    @Override
    protected int m_6086_(NecromancerProjectileEntity entity, BlockPos blockPos) {
        // Returns 15 without looking at entity or blockPos.
        return 15;
    }
}
