/*
 * Client renderer for SoulBlastEntity built on SoulBlastModel, with f_114477_ set to zero and
 * RenderType.m_110473_ as the render type. Its m_7392_ override adds a fixed 180.0f turn about
 * Axis.f_252436_ ahead of yaw and pitch rotations like those in the poison and laser renderers,
 * all between m_85836_ and m_85849_, and then hands off to GeoEntityRenderer.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.SoulBlastEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SoulBlastRenderer extends GeoEntityRenderer<SoulBlastEntity> {
    public SoulBlastRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SoulBlastModel());
        this.f_114477_ = 0.0f;
    }

    @Override
    public void m_7392_(SoulBlastEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        float yaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());

        // The constant turn about the yaw axis is applied first, so this model sits turned by a
        // fixed 180.0f compared with the PoisonDart, PoisonGlob and RedLaser renderers, which
        // apply only yaw and pitch.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));

        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }

    @Override
    public RenderType getRenderType(SoulBlastEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110473_(texture);
    }
}
