/*
 * Renders the eye laser with EyeLaserModel plus a MainGlowLayer over the same texture, and turns
 * the bone named "laser" toward the beam's direction. In renderRecursively, only that bone gets a
 * yaw and pitch taken from getBeamDirection and a third-axis scale taken from getClippedLength.
 * Every other bone, and the bone's own recursion, goes through the inherited code unchanged. The
 * texture is resolved through the model, so m_5478_ and getTextureLocation both end at
 * eye_of_laser.png.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.custom.entities.beams.EyeLaserEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class EyeLaserRenderer extends GeoEntityRenderer<EyeLaserEntity> {

    public EyeLaserRenderer(EntityRendererProvider.Context context) {
        super(context, new EyeLaserModel());
        // The inherited field f_114477_ is set to zero.
        this.f_114477_ = 0.0f;
        addRenderLayer(new MainGlowLayer<>(this,
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/eye_of_laser.png")));
    }

    /**
     * Delegates to the model so that there is one source for the texture path.
     */
    @Override
    public ResourceLocation m_5478_(EyeLaserEntity eyeLaserEntity) {
        return getGeoModel().getTextureResource(eyeLaserEntity);
    }

    @Override
    public void renderRecursively(PoseStack poseStack, EyeLaserEntity entity, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // The name check ignores case, so "Laser" or "LASER" also matches; any other bone skips
        // all beam handling.
        if ("laser".equalsIgnoreCase(bone.getName())) {

            poseStack.m_85836_();

            Vec3 dir = entity.getBeamDirection(partialTick);
            // A null direction falls back to (0, 0, 1), which gives yaw 0 and pitch 0 below.
            if (dir == null) dir = new Vec3(0, 0, 1);
            Vec3 ndir = dir.m_82541_();

            // The model's full beam length is taken as 28 units, so a clipped length of 14 gives
            // scaleZ 0.5. The 0.001 floor keeps a clipped length of zero or less from producing a
            // zero or negative scale.
            float clipped = entity.getClippedLength(partialTick);
            float modelFullLen = 28.0f;
            float scaleZ = Math.max(0.001f, clipped / modelFullLen);

            // Yaw is atan2 of the first component over the third, and pitch is atan2 of the second
            // over the horizontal length, both in degrees. For example, (1, 0, 0) gives yaw 90 and
            // pitch 0, and (0, 1, 0) gives yaw 0 and pitch 90. atan2 depends only on ratios, so
            // the vector's length does not change either angle.
            float yawA = (float) Math.toDegrees(Math.atan2(ndir.f_82479_, ndir.f_82481_));
            float pitchA = (float) Math.toDegrees(Math.atan2(ndir.f_82480_, Math.sqrt(ndir.f_82479_ * ndir.f_82479_ + ndir.f_82481_ * ndir.f_82481_)));

            // The yaw is applied before the pitch, and the pitch is negated. Swapping the order or
            // the sign points the beam elsewhere.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(yawA));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-pitchA));

            // Only the third axis is scaled, so the beam's width and height stay as modelled while
            // its length follows the clipped distance.
            poseStack.m_85841_(1.0f, 1.0f, scaleZ);


            super.renderRecursively(poseStack, entity, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);

            poseStack.m_85849_();
            // Returning here stops the inherited renderRecursively from running a second time on
            // the laser bone.
            return;
        }

        super.renderRecursively(poseStack, entity, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * The cast throws ClassCastException for any animatable that is not an EyeLaserEntity.
     */
    public ResourceLocation getTextureLocation(GeoAnimatable animatable) {
        return m_5478_((EyeLaserEntity) animatable);
    }
}
