/*
 * Renders Skeletron's right arm with GeckoLib from SkeletronRightArmModel, with no added render
 * layer. When m_21224_ is true the pose gets only a yaw turn. The overlay follows the
 * hurt-then-death order used by the other renderers here. Unlike the left-arm renderer, no bone is
 * repositioned or rotated by inverse kinematics; every bone goes to the superclass as is.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.skeletron;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.custom.bosses.skeletron.SkeletronRightArm;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SkeletronRightArmRenderer extends GeoEntityRenderer<SkeletronRightArm> {

    public SkeletronRightArmRenderer(EntityRendererProvider.Context renderManager) {
        // No layer is added after construction, so only the model's shared texture is drawn.
        super(renderManager, new SkeletronRightArmModel());
    }

    @Override
    protected void applyRotations(SkeletronRightArm animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        //Default rotations only while alive.
        if (!animatable.m_21224_()) {
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
        }

        //While dying only the yaw rotation is applied.

        if (animatable.m_21224_()) {
            // Yaw-only turn of 180 minus rotationYaw about Axis.f_252436_; for example,
            // rotationYaw 180 gives no turn.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
        }
    }

    //Hurt flash while hurt, no overlay during the death animation
    @Override
    public int getPackedOverlay(SkeletronRightArm entity, float u, float partialTick) {
        // Because f_20916_ is checked first, a positive f_20916_ takes precedence over a positive
        // f_20919_.
        if (entity.f_20916_+0 > 0 ) {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), true);

        }else if (entity.f_20919_ >0){
            return OverlayTexture.f_118083_;
        }

        return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), false);}

    @Override
    public void renderRecursively(PoseStack poseStack, SkeletronRightArm animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Bones are passed to the superclass unchanged.
        super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
