/*
 * Renders the squall golem from a BaseModel built on its geo, texture and animation files, plus a
 * glowmask layer. Once m_21224_ is true, applyRotations swaps the parent's rotation for a plain
 * yaw turn. getPackedOverlay picks its result from f_20916_, then f_20919_, then a default, the
 * same way HeartofEnderRenderer does.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.squall_golem;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.custom.other.SquallGolemEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SquallGolemRenderer extends GeoEntityRenderer<SquallGolemEntity> {
    public SquallGolemRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new BaseModel<> (
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/squall_golem.geo.json"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/squall_golem.png"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/squall_golem.animation.json"), true));
        // The glow layer draws the separate squall_golem_glowmask texture over the base model.
        addRenderLayer(new MainGlowLayer<>(this, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/squall_golem_glowmask.png")));
    }

    @Override
    protected void applyRotations(SquallGolemEntity animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        // Exactly one branch runs: the parent rotations while m_21224_ is false, otherwise a
        // rotation of 180 - rotationYaw about Axis.f_252436_. A rotationYaw of 90 gives 90
        // degrees.
        if (!animatable.m_21224_()) {
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
        }
        if (animatable.m_21224_()) {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
        }
    }

    @Override
    public int getPackedOverlay(SquallGolemEntity entity, float u, float partialTick) {
        // A positive f_20916_ yields the u-based overlay with the flag true, even when f_20919_ is
        // also positive. A positive f_20919_ alone yields the constant f_118083_. Otherwise the
        // result is u with the flag false.
        if (entity.f_20916_ > 0) {

            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), true);
        }
        else if(entity.f_20919_ > 0) {
            return OverlayTexture.f_118083_;
        }
        else {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), false);
        }
    }
}
