/*
 * Renders the obsidian monstrosity through GeckoLib with ObsidianMonstrosityModel and a
 * MainGlowLayer over the same glowmask the obsidian cube uses. Its rotation and overlay overrides
 * repeat the logic in the jungle, mooshroom and redstone monstrosity renderers. Because the logic
 * is copied rather than shared, changing it here leaves the others as they are.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.monstrosities.obsidian_monstrosity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.custom.bosses.ObsidianMonstrosityEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ObsidianMonstrosityRenderer extends GeoEntityRenderer<ObsidianMonstrosityEntity> {

    public ObsidianMonstrosityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ObsidianMonstrosityModel());
        f_114477_ = 2f;
        addRenderLayer(new MainGlowLayer<>(this,
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/obsidian_monstrosity_glowmask.png")));
    }

    @Override
    protected void applyRotations(ObsidianMonstrosityEntity animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        // Exactly one branch applies per call. With m_21224_() true the model gets only 180f -
        // rotationYaw about Axis.f_252436_; for example, rotationYaw -45 gives 225.
        if(!animatable.m_21224_()) {
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
        }
        if(animatable.m_21224_()) {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
        }
    }

    @Override
    public int getPackedOverlay(ObsidianMonstrosityEntity entity, float u, float partialTick) {
        // There are three outcomes, tested in order. A positive f_20916_ gives the true-flagged
        // overlay from u. Otherwise a positive f_20919_ gives f_118083_. If neither is positive,
        // the false-flagged overlay from u is returned.
        if(entity.f_20916_ > 0) {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), true);
        } else if (entity.f_20919_ > 0) {
            return OverlayTexture.f_118083_;
        } else {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), false);
        }
    }

    @Override
    public void renderRecursively(PoseStack poseStack, ObsidianMonstrosityEntity animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // The override is a pure pass-through, so per-bone drawing, buffers and colours are
        // exactly those of GeoEntityRenderer.
        super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
