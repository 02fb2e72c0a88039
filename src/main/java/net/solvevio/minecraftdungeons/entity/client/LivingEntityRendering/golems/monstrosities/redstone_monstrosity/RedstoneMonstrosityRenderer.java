/*
 * Renders the redstone monstrosity with RedstoneMonstrosityModel, whose texture already switches
 * with the entity's state. Instead of MainGlowLayer it stacks three layers of its own: two
 * glowmask layers and a fade-to-black layer. Rotations and the overlay follow the same rules as
 * the other monstrosity renderers, checked against m_21224_(), f_20916_ and f_20919_.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.monstrosities.redstone_monstrosity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers.RedstoneMonstrosityFadeToBlackLayer;
import net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers.RedstoneMonstrosityGlowmaskLayer1;
import net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers.RedstoneMonstrosityGlowmaskLayer2;
import net.solvevio.minecraftdungeons.entity.custom.bosses.RedstoneMonstrosityEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class RedstoneMonstrosityRenderer extends GeoEntityRenderer<RedstoneMonstrosityEntity>{

    public RedstoneMonstrosityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new RedstoneMonstrosityModel());
        f_114477_ = 2f;
        // The layers are registered in this order, so both glowmask layers sit ahead of the
        // fade-to-black layer in the renderer's layer list.
        addRenderLayer(new RedstoneMonstrosityGlowmaskLayer1(this));
        addRenderLayer(new RedstoneMonstrosityGlowmaskLayer2(this));
        addRenderLayer(new RedstoneMonstrosityFadeToBlackLayer(this));
    }

    @Override
    protected void applyRotations(RedstoneMonstrosityEntity animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        // Only one branch runs per call. With m_21224_() true, the pose gets only 180f -
        // rotationYaw; for example, rotationYaw 10 gives 170.
        if (!animatable.m_21224_()) {
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
        }
        if (animatable.m_21224_()) {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
        }
    }

    @Override
    public int getPackedOverlay(RedstoneMonstrosityEntity entity, float u, float partialTick) {
        // With f_20916_ positive, the true-flagged overlay is returned even if f_20919_ is also
        // positive.
        if (entity.f_20916_ > 0) {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), true);
        } else if (entity.f_20919_ > 0) {
            return OverlayTexture.f_118083_;
        } else {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), false);
        }
    }
}
