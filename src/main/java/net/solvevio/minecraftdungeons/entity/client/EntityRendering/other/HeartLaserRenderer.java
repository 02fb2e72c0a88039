/*
 * Draws the heart laser entity through GeckoLib using HeartLaserModel, adds a glow layer with its
 * own glowmask texture, and turns and stretches only the bone named "laser". The base texture
 * comes from the model through m_5478_, and getTextureLocation also routes there. m_6086_ returns
 * one fixed value whatever the entity or position.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.custom.entities.beams.HeartLaserEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class HeartLaserRenderer extends GeoEntityRenderer<HeartLaserEntity> {
    public HeartLaserRenderer(EntityRendererProvider.Context context) {
        super(context, new HeartLaserModel());
        this.f_114477_ = 0.0f;
        // The glow layer gets its own mask path, which is separate from whatever texture the model
        // returns for the base pass.
        this.addRenderLayer(new MainGlowLayer<>(this, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/heart_laser_glowmask.png")));
    }

    @Override
    public ResourceLocation m_5478_(HeartLaserEntity entity) {
        return this.getGeoModel().getTextureResource(entity);
    }

    @Override
    public void renderRecursively(PoseStack poseStack, HeartLaserEntity entity, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Bone names match without regard to case, so "Laser" or "LASER" also take this branch.
        // Every other bone goes straight to the plain super call below.
        if ("laser".equalsIgnoreCase(bone.getName())) {
            poseStack.m_85836_();
            // Both angles take partialTick together with an earlier and a current value from the
            // entity, so the beam's turn is worked out per frame rather than read once.
            float yaw = Mth.m_14189_(partialTick, entity.f_19859_, entity.m_146908_());
            float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());
            float modelFullLen = 28f;
            // 32 / 28 gives about 1.143. The factor does not depend on the entity, so the laser
            // bone is always drawn at the same stretched length.
            float scaleZ = (float) (32.0 / modelFullLen);

            poseStack.m_252781_(Axis.f_252436_.m_252977_(-yaw));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));

            // Only the third factor differs from 1, so the other two axes keep the model's size.
            poseStack.m_85841_(1f, 1f, scaleZ);
            super.renderRecursively(poseStack, entity, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
            poseStack.m_85849_();
            // Returning here keeps the bone from being drawn a second time by the fallback call
            // after the block.
            return;
        }
        super.renderRecursively(poseStack, entity, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    protected int m_6086_(HeartLaserEntity pEntity, BlockPos pPos) {
        return 15; // Full brightness
    }

    /**
     * Only HeartLaserEntity instances may be passed; any other GeoAnimatable throws
     * ClassCastException at the cast.
     */
    public ResourceLocation getTextureLocation(GeoAnimatable animatable) {
        return this.m_5478_((HeartLaserEntity) animatable);
    }
}
