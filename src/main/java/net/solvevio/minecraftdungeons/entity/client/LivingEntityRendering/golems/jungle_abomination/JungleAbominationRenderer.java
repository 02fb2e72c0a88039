/*
 * Draws the jungle abomination through GeckoLib using JungleAbominationModel, plus a MainGlowLayer
 * given a separate glowmask texture. Once m_21224_() is true it swaps the inherited pose rotations
 * for a single fixed rotation. It also picks the overlay value from two entity counters checked in
 * a fixed order.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.jungle_abomination;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.custom.bosses.JungleAbominationEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class JungleAbominationRenderer extends GeoEntityRenderer<JungleAbominationEntity> {

    public JungleAbominationRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new JungleAbominationModel());
        // The Mooshroom, Obsidian and Redstone monstrosity renderers set this same inherited field
        // to 2f as well.
        f_114477_ = 2f;
        addRenderLayer(new MainGlowLayer<>(this, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/jungle_abomination_glowmask.png")));
    }

    @Override
    protected void applyRotations(JungleAbominationEntity animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        // The two checks exclude each other. super runs only while m_21224_() is false; otherwise
        // the only rotation is 180f - rotationYaw about Axis.f_252436_, so rotationYaw 30 gives
        // 150.
        if(!animatable.m_21224_()) {
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
        }
        if(animatable.m_21224_()) {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
        }
    }

    @Override
    public int getPackedOverlay(JungleAbominationEntity entity, float u, float partialTick) {
        // f_20916_ is tested first, so when both counters are positive the true-flagged overlay
        // wins. A positive f_20919_ alone yields the constant f_118083_, and with both at zero or
        // below the false-flagged overlay built from u is returned.
        if(entity.f_20916_ > 0) {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), true);
        } else if (entity.f_20919_ > 0) {
            return OverlayTexture.f_118083_;
        } else {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), false);
        }
    }
}
