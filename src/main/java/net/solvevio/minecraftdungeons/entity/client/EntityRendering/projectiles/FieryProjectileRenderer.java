/*
 * Draws FieryShockwave with FieryProjectileModel and a MainGlowLayer on the same texture. Each
 * render turns the pose to the entity's yaw and pitch for the current partial tick, runs the
 * GeckoLib draw, then restores the pose. getRenderType swaps in RenderType.m_234338_, and m_6086_
 * returns a fixed 15.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.FieryShockwave;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class FieryProjectileRenderer extends GeoEntityRenderer<FieryShockwave> {
    public FieryProjectileRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new FieryProjectileModel());
        // Same path as FieryProjectileModel.getTextureResource; both must change together if the
        // file is renamed.
        addRenderLayer(new MainGlowLayer<>(this, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/fiery_shockwave.png")));
        this.f_114477_ = 0f;
    }

    @Override
    public void m_7392_(FieryShockwave entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // The push and the pop after super.m_7392_ bracket the rotations so they do not reach
        // later draws on this poseStack.
        poseStack.m_85836_();

        // With partialTick 0.5, an old yaw f_19859_ of 90 and a current m_146908_ of 100 give 95.
        float yaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());

        // Yaw about f_252436_ is applied before pitch about f_252529_; swapping them tilts about a
        // different axis once yaw is non-zero.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));

        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }

    @Override
    public RenderType getRenderType(FieryShockwave animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_234338_(texture);
    }


    /**
     * Returns 15 whatever the entity or pPos, so the value never depends on where the shockwave
     * is.
     */
    @Override
    protected int m_6086_(FieryShockwave entity, BlockPos pPos) {
        return 15;
    }
}
