/*
 * Draws the bound staff through GeckoLib with BoundStaffModel, an outer layer that reuses the
 * necromancer's outer texture, and its own glow mask. While m_21224_ is true, the parent rotation
 * is skipped and the model turns by yaw only. The overlay is picked from f_20916_ first, then
 * f_20919_. The render type ignores the buffer source and the partial tick and depends only on the
 * texture.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.necromancer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainOuterLayer;
import net.solvevio.minecraftdungeons.entity.custom.other.summons.bound_necromancer.BoundStaffEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class BoundStaffRenderer extends GeoEntityRenderer<BoundStaffEntity> {

    public BoundStaffRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new BoundStaffModel());

        // The outer-layer texture is the same file the bound necromancer renderer uses, so editing
        // it changes both entities.
        addRenderLayer(new MainOuterLayer<>(this,
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/bound_necromancer_outer_layer.png"), true));
        addRenderLayer(new MainGlowLayer<>(this,
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/bound_staff_glowmask.png")));
    }

    // While dying, only the yaw is applied so the default death tilt is skipped
    @Override
    protected void applyRotations(BoundStaffEntity animatable, PoseStack poseStack, float ageInTicks,
                                  float rotationYaw, float partialTick) {
        if (!animatable.m_21224_()) {
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
        }
        if (animatable.m_21224_()) {
            // Example: a rotationYaw of 90 gives a turn of 180 − 90 = 90 degrees.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
        }
    }

    // Red hurt flash, but no red tint during the death animation
    @Override
    public int getPackedOverlay(BoundStaffEntity entity, float u, float partialTick) {
        // The order of checks matters: if f_20916_ and f_20919_ are both positive, for example 5
        // and 3, the first branch wins and the overlay is built with the flag set to true.
        if (entity.f_20916_ > 0) {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), true);
        } else if (entity.f_20919_ > 0) {
            // A fixed overlay constant is used here, not one built from u, so u has no effect
            // while only f_20919_ is positive.
            return OverlayTexture.f_118083_;
        } else {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), false);
        }
    }

    @Override
    public RenderType getRenderType(BoundStaffEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // The same render type is returned for every frame of a given texture, whatever buffer
        // source or partial tick is passed in.
        return RenderType.m_110473_(texture);
    }
}
