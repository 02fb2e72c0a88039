/*
 * Renders the mooshroom monstrosity with GeckoLib, pairing MooshroomMonstrosityModel with a
 * MainGlowLayer fed its own glowmask texture. The inherited rotations run only while m_21224_() is
 * false; after that a single fixed rotation is used. The overlay is chosen by testing f_20916_
 * first and then f_20919_. The renderRecursively override forwards every argument unchanged, so
 * bones are drawn exactly as GeoEntityRenderer draws them.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.monstrosities.mooshroom_monstrosity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.custom.bosses.MooshroomMonstrosityEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class MooshroomMonstrosityRenderer extends GeoEntityRenderer<MooshroomMonstrosityEntity> {

    public MooshroomMonstrosityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new MooshroomMonstrosityModel());
        f_114477_ = 2f;
        addRenderLayer(new MainGlowLayer<>(this, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/mooshroom_monstrosity_glowmask.png")));
    }

    @Override
    protected void applyRotations(MooshroomMonstrosityEntity animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        // When m_21224_() is true the inherited rotations are skipped and the pose gets only 180f
        // - rotationYaw. For example, rotationYaw 90 gives 90 and rotationYaw 180 gives 0.
        if (!animatable.m_21224_()) {
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
        }
        if (animatable.m_21224_()) {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
        }
    }

    @Override
    public int getPackedOverlay(MooshroomMonstrosityEntity entity, float u, float partialTick) {
        // A positive f_20916_ takes precedence over f_20919_. The constant f_118083_ can be
        // returned only when f_20916_ is zero or less.
        if (entity.f_20916_ > 0) {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), true);
        } else if (entity.f_20919_ > 0) {
            return OverlayTexture.f_118083_;
        } else {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), false);
        }
    }

    @Override
    public void renderRecursively(PoseStack poseStack, MooshroomMonstrosityEntity animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Every argument, including packedOverlay from getPackedOverlay, reaches the base
        // implementation unchanged.
        super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
