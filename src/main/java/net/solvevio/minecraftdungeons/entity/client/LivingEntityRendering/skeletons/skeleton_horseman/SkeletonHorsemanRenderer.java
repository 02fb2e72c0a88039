/*
 * Draws the skeleton horseman through GeckoLib, taking its assets from SkeletonHorsemanModel and
 * adding a MainEnchantedLayer on top. It changes two things from the base entity renderer. While
 * m_21224_ reports true, the pose stack gets only a yaw turn. The packed overlay is chosen from
 * f_20916_ and f_20919_ instead of the base rule. Per-bone rendering is left to the superclass.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.skeleton_horseman;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainEnchantedLayer;
import net.solvevio.minecraftdungeons.entity.custom.bosses.SkeletonHorsemanEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SkeletonHorsemanRenderer extends GeoEntityRenderer<SkeletonHorsemanEntity> {

    public SkeletonHorsemanRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SkeletonHorsemanModel());
        // f_114477_ is set after the super constructor runs, so this value replaces whatever the
        // base constructor assigned.
        this.f_114477_ = 1f;
        // The layer gets its own enchantments texture, separate from the variant-dependent main
        // texture, so it does not change with the tier.
        this.addRenderLayer(new MainEnchantedLayer<>(this,ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/skeleton_horseman_enchantments.png")));
    }

    @Override
    protected void applyRotations(SkeletonHorsemanEntity animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        //Default rotations only while alive.
        if (!animatable.m_21224_()) {
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
        }

        //While dying only the yaw rotation is applied.

        if (animatable.m_21224_()) {
            // Turns about Axis.f_252436_ by 180 minus the yaw: for rotationYaw 90 the turn is 90
            // degrees, and for 0 it is 180. Nothing else from the base rotation step runs in this
            // state.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
        }
    }

    //Hurt flash while hurt, no overlay during the death animation
    @Override
    public int getPackedOverlay(SkeletonHorsemanEntity entity, float u, float partialTick) {
        // The f_20916_ check comes first, so when both counters are positive the hurt-flagged
        // overlay wins over f_118083_. Adding 0 leaves the value unchanged.
        if (entity.f_20916_+0 > 0 ) {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), true);

        }else if (entity.f_20919_ >0){
            return OverlayTexture.f_118083_;
        }

        // When neither counter is positive, the same u-based packing is used with the flag false.
        return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), false);}

    @Override
    public void renderRecursively(PoseStack poseStack, SkeletonHorsemanEntity animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Passes every argument through unchanged, so bones render exactly as the base renderer
        // draws them.
        super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
