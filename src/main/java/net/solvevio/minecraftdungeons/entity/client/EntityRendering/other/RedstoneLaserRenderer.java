/*
 * Draws the redstone laser through GeckoLib with RedstoneLaserModel and a glow layer. On each
 * frame it aims and sizes the bone named "beam" from the entity's beam direction and clipped
 * length. Other bones render untouched, and textures come from the model through m_5478_ and
 * getTextureLocation.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.custom.entities.beams.RedstoneLaserEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class RedstoneLaserRenderer extends GeoEntityRenderer<RedstoneLaserEntity> {
    public RedstoneLaserRenderer(EntityRendererProvider.Context context) {
        super(context, new RedstoneLaserModel());
        this.f_114477_ = 0.0f;
        // The glow layer is given the same redstone_laser.png path that RedstoneLaserModel returns
        // as the base texture.
        this.addRenderLayer(new MainGlowLayer<>(this,
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/redstone_laser.png")));
    }

    @Override
    public ResourceLocation m_5478_(RedstoneLaserEntity entity) {
        return this.getGeoModel().getTextureResource(entity);
    }

    @Override
    public void renderRecursively(PoseStack poseStack, RedstoneLaserEntity entity, GeoBone bone,
            RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
            boolean isReRender, float partialTick,
            int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {

        // The name match ignores case, and any bone other than "beam" skips to the plain super
        // call at the end.
        if ("beam".equalsIgnoreCase(bone.getName())) {
            poseStack.m_85836_();

            Vec3 dir = entity.getBeamDirection(partialTick);
            // A null direction falls back to (0, 0, 1), so the angle math below always has a
            // vector to work on.
            if (dir == null) {
                dir = new Vec3(0, 0, 1);
            }

            Vec3 ndir = dir.m_82541_();
            float clipped = entity.getClippedLength(partialTick);
            // adjust modelFullLen if your model's bone Z-size differs
            float modelFullLen = 28f;
            // Dividing by the model's full length turns the clipped length into a factor. A
            // clipped length of 14 gives 0.5 and 56 gives 2.0. A length of 0 or below is held at
            // 0.001, so the factor never reaches zero or turns negative.
            float scaleZ = Math.max(0.001f, clipped / modelFullLen);

            // Angles come from ndir's components and are converted to degrees. With f_82479_ = 1,
            // f_82480_ = 0 and f_82481_ = 1, yawA is atan2(1, 1) = 45 and pitchA is atan2(0, √2) =
            // 0. With f_82479_ = 0, f_82480_ = 1 and f_82481_ = 0, pitchA is atan2(1, 0) = 90.
            float yawA = (float) Math.toDegrees(Math.atan2(ndir.f_82479_, ndir.f_82481_));
            float pitchA = (float) Math.toDegrees(Math.atan2(ndir.f_82480_, Math.sqrt(ndir.f_82479_ * ndir.f_82479_ + ndir.f_82481_ * ndir.f_82481_)));

            // DON'T re-center; we keep the model as-is
            poseStack.m_252781_(Axis.f_252436_.m_252977_(yawA));
            // pitchA is negated while yawA is used as is. Flipping either sign turns the beam the
            // opposite way on that axis.
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-pitchA));

            poseStack.m_85841_(1f, 1f, scaleZ);

            super.renderRecursively(poseStack, entity, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);

            poseStack.m_85849_();
            // Returning skips the fallback call, so the beam bone is not drawn twice.
            return;
        }
        super.renderRecursively(poseStack, entity, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    public ResourceLocation getTextureLocation(GeoAnimatable animatable) {
        // Only RedstoneLaserEntity instances may be passed; anything else fails the cast.
        return this.m_5478_((RedstoneLaserEntity) animatable);
    }
}
