/*
 * Renders the Skeletron head with GeckoLib using SkeletronHeadModel, plus a MainGlowLayer fed by a
 * separate glowmask texture. When m_21224_ is true, only a yaw turn is applied to the pose stack.
 * The overlay is picked by checking f_20916_ first, then f_20919_. Bones are drawn by the
 * superclass unchanged.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.skeletron;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.custom.bosses.skeletron.SkeletronHead;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SkeletronHeadRenderer extends GeoEntityRenderer<SkeletronHead> {

    public SkeletronHeadRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SkeletronHeadModel());
        // The layer is built with this renderer and the glowmask location. The main texture still
        // comes from SkeletronHeadModel's skeletron_texture.png.
        this.addRenderLayer(
                new MainGlowLayer<>(
                        this,
                        ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/skeletron_texture_glowmask.png")
                    )
        );
    }

    @Override
    protected void applyRotations(SkeletronHead animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        //Default rotations only while alive.

        if (!animatable.m_21224_()) {
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
        }

        //While dying only the yaw rotation is applied.

        if (animatable.m_21224_()) {
            // Rotates about Axis.f_252436_ by 180 minus the yaw, so rotationYaw 30 gives a 150
            // degree turn. The base rotation step is skipped entirely while m_21224_ is true.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
        }
    }

    //Hurt flash while hurt, no overlay during the death animation
    @Override
    public int getPackedOverlay(SkeletronHead entity, float u, float partialTick) {
        // Hurt is tested before death, so a positive f_20916_ yields the flagged overlay even
        // while f_20919_ is also positive.
        if (entity.f_20916_+0 > 0 ) {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), true);

        }else if (entity.f_20919_ >0){
            return OverlayTexture.f_118083_;
        }

        // When neither counter is positive, the result is the u-based packing with the flag false.
        return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), false);}

    @Override
    public void renderRecursively(PoseStack poseStack,SkeletronHead animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Every argument goes to the base renderer unchanged.
        super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
