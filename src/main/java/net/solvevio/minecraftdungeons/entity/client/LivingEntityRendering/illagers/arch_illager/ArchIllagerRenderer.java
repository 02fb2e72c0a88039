/*
 * Draws ArchIllagerEntity with ArchIllagerModel plus a glowmask layer, and hooks into GeckoLib's
 * per-bone pass to emit trailing particles from the orb bone. Rotation changes once m_21224_ is
 * true, and the overlay is chosen from two entity counters. The render type is
 * RenderType.m_110473_ of the texture.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.illagers.arch_illager;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers.ArchIllagerGlowmaskLayer;
import net.solvevio.minecraftdungeons.entity.custom.bosses.ArchIllagerEntity;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ArchIllagerRenderer extends GeoEntityRenderer<ArchIllagerEntity> {
    public ArchIllagerRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ArchIllagerModel());
        addRenderLayer(new ArchIllagerGlowmaskLayer(this));
        f_114477_ = 0.5F;
    }
    /**
     * Same rule as FirstOfOakRenderer: the parent's rotations apply only while m_21224_ is false,
     * and otherwise the pose stack gets only Axis.f_252436_.m_252977_ of 180 minus rotationYaw.
     */
    @Override
    protected void applyRotations(ArchIllagerEntity animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        if (!animatable.m_21224_()) {
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
        } else {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
        }
    }

    @Override
    public int getPackedOverlay(ArchIllagerEntity entity, float u, float partialTick) {
        // f_20916_ is checked first, so while it is above zero the result is m_118090_ with true,
        // whatever f_20919_ holds. Only when f_20916_ is zero or less does a positive f_20919_
        // select f_118083_. Otherwise m_118090_ is called with false.
        if (entity.f_20916_ > 0)
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), true);
        else
            return (entity.f_20919_ > 0) ? OverlayTexture.f_118083_ : OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), false);
    }

    @Override
    public void renderRecursively(PoseStack poseStack, ArchIllagerEntity entity, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Runs for every bone on each render call. A particle is emitted only for the bone named
        // orb, only while m_91104_ is false, and only while the renderer's animatable field has no
        // active vessel.
        if ("orb".equals(bone.getName()) && !(Minecraft.m_91087_()).m_91104_() && !(animatable).isVesselActive()) {
            ClientLevel level = (Minecraft.m_91087_()).f_91073_;
            if (level != null) {
                Vector3d bonePos = bone.getWorldPosition();
                double boneX = bonePos.x();
                double boneY = bonePos.y();
                double boneZ = bonePos.z();
                // The particle appears at the bone's world position with zero velocity, so each
                // qualifying call adds one particle.
                level.m_7106_(DungeonsParticles.ARCH_ILLAGER_TRAILING_EFFECT.get(), boneX, boneY, boneZ, 0.0D, 0.0D, 0.0D);
            }
        }
        // Always reached, so the orb, every other bone and their children are drawn whether or not
        // a particle was spawned.
        super.renderRecursively(poseStack, entity, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }



    @Override
    public RenderType getRenderType(ArchIllagerEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110473_(texture);
    }
}
