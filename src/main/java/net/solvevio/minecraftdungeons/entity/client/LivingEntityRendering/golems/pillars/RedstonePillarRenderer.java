/*
 * Renders RedstonePillarEntity with RedstonePillarModel and a MainGlowLayer using the pillar's
 * glowmask texture. Rotation and overlay follow the same rules as the obsidian boulder renderer.
 * When m_21224_() is true, a plain yaw turn replaces the inherited rotations. The overlay is
 * chosen from f_20916_, then f_20919_, then a default.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.pillars;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.custom.pillars.RedstonePillarEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class RedstonePillarRenderer extends GeoEntityRenderer<RedstonePillarEntity> {
    public RedstonePillarRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new RedstonePillarModel());
        // Unlike the boulder renderer, this one leaves f_114477_ at whatever the superclass sets.
        this.addRenderLayer(new MainGlowLayer<RedstonePillarEntity>(this, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/redstone_pillar_glowmask.png")));
    }

    @Override
    protected void applyRotations(RedstonePillarEntity animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        // While m_21224_() is false the superclass rotation runs unchanged; the second test covers
        // the opposite case.
        if (!animatable.m_21224_())
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);

        if (animatable.m_21224_())
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
    }

    @Override
    public int getPackedOverlay(RedstonePillarEntity entity, float u, float partialTick) {
        // Order matters: a positive f_20916_ gives the flag-true packing even if f_20919_ is also
        // positive.
        if(entity.f_20916_ > 0) {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), true);
        } else if(entity.f_20919_ > 0 ) {
            return OverlayTexture.f_118083_;
        }
        return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), false);
    }

    @Override
    public void m_7392_(RedstonePillarEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Passes every argument straight to the superclass, so rendering is identical to
        // GeoEntityRenderer's.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }
}
