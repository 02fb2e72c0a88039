/*
 * Renders the Heart of Ender boss with HeartofEnderModel plus a glowmask layer, using
 * RenderType.m_110473_ for the body and a fixed block light of 11. Rotation and overlay follow the
 * same pattern as the squall golem renderer. The normal rotation is replaced by a bare yaw turn
 * when m_21224_ is true. The overlay is picked by testing f_20916_ first and f_20919_ second.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.ender.heartofender;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.custom.bosses.HeartofEnderEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class HeartofEnderRenderer extends GeoEntityRenderer<HeartofEnderEntity>
{
    private static final ResourceLocation DISSOLVE_TEXTURE = ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/heart_of_ender_dissolving.png");
    public HeartofEnderRenderer(EntityRendererProvider.Context renderManager) 
    {
        super(renderManager, new HeartofEnderModel());
        // The glow layer draws heart_of_ender_glowmask on top of whichever texture the model
        // returns, the christmas one included.
        addRenderLayer(new MainGlowLayer<>(this, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/heart_of_ender_glowmask.png")));
        f_114477_ = 0.0F;
    }

    @Override
    protected void applyRotations(HeartofEnderEntity animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        // The two checks are exclusive. While m_21224_ is false, only the parent rotations apply.
        // When it is true, only a rotation of 180 - rotationYaw degrees about Axis.f_252436_
        // applies, so a rotationYaw of 30 gives 150.
        if (!animatable.m_21224_()) {
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
        }
        if (animatable.m_21224_()) {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
        }
    }

    @Override
    public int getPackedOverlay(HeartofEnderEntity entity, float u, float partialTick) {
        // This check comes first, so an entity with f_20916_ 5 and f_20919_ 3 gets the u-based
        // overlay with the flag true, not the constant f_118083_. f_20919_ only matters once
        // f_20916_ is zero or below.
        if (entity.f_20916_ > 0) {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), true);
        } else if (entity.f_20919_ > 0) {
            return OverlayTexture.f_118083_;
        } else {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), false);
        }
    }

    @Override
    public void renderRecursively(PoseStack poseStack, HeartofEnderEntity animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Passes every argument through unchanged, so bones render exactly as GeoEntityRenderer
        // draws them.
        super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public RenderType getRenderType(HeartofEnderEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // The entity, buffer source and partialTick are ignored; only the texture chosen by the
        // model reaches the render type.
        return RenderType.m_110473_(texture);
    }

    // Fixed block light level, independent of the surroundings
    @Override
    protected int m_6086_(HeartofEnderEntity entity, BlockPos pos) {
        return 11;
    }
}
