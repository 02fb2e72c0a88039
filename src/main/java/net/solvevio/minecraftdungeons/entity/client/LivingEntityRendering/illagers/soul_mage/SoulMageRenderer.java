/*
 * Renders the soul mage with GeckoLib from SoulMageModel, stacking a glow layer and then a
 * transparency overlay layer. Rotation and overlay are overridden the same way as in the giant
 * royal guard renderer.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.illagers.soul_mage;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainOuterLayer;
import net.solvevio.minecraftdungeons.entity.custom.bosses.SoulMageEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SoulMageRenderer extends GeoEntityRenderer<SoulMageEntity> {
    public SoulMageRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SoulMageModel());
        this.addRenderLayer(new MainGlowLayer<>(this, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/soul_mage_glowmask.png")));
        this.addRenderLayer(new MainOuterLayer<>(this, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/soul_mage_transparency_overlay.png"), true));
    }

    @Override
    protected void applyRotations(SoulMageEntity animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        // While m_21224_ is true, super is skipped and only the yaw-based turn applies, 180 minus
        // the yaw, so a yaw of 45 becomes 135.
        if (!(animatable.m_21224_())) {
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
        } else {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
        }
    }

    @Override
    public int getPackedOverlay(SoulMageEntity animatable, float u, float partialTick) {
        // f_20916_ is tested before f_20919_, so when both are positive the u-based overlay packed
        // with true wins over the fixed f_118083_. Only when both are zero or below is the overlay
        // packed with false.
        if (animatable.f_20916_ > 0) {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), true);
        }
        else if (animatable.f_20919_ > 0) {
            return OverlayTexture.f_118083_;
        }
        else {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), false);
        }
    }

}
