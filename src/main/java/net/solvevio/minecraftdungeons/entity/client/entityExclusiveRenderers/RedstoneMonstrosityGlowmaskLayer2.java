/*
 * Shows the charged glowmask on the redstone monstrosity, with an opacity that depends on its
 * waking and charge state. While the entity is awakening, alpha follows waking progress: it rises
 * over the first quarter, holds at 1 through the middle half and falls over the last quarter. Once
 * it is awake, alpha moves toward 1 when charged and toward 0 otherwise. The alpha field carries
 * the value between calls.
 */
package net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.solvevio.minecraftdungeons.entity.custom.bosses.RedstoneMonstrosityEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class RedstoneMonstrosityGlowmaskLayer2 extends GeoRenderLayer<RedstoneMonstrosityEntity> {
    private float alpha = 0.0F;

    public RedstoneMonstrosityGlowmaskLayer2(GeoRenderer<RedstoneMonstrosityEntity> entityRenderer) {
        super(entityRenderer);
    }

    @Override
    public void render(PoseStack poseStack, RedstoneMonstrosityEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {


        // Either state clears alpha, so a later wake or charge starts from 0.
        if (animatable.m_21224_() || animatable.m_5803_()){
            alpha = 0.0F;
            return;
        }

        if (animatable.isAwakening()){
            float waking = animatable.getWakingTicks();
            // With a waking length of zero or less, no progress ratio can be formed, so nothing is
            // drawn and alpha keeps its last value.
            if (waking <= 0){
                return;
            }

            // Progress is the current waking tick divided by the total, passed to m_14036_ with
            // bounds 0 and 1. For example, tick 5 of 40 gives 0.125.
            float spanPercent = Mth.m_14036_((float) animatable.getCurrentWakingTickCount() / waking, 0, 1);
            if (spanPercent <= 0.25f){
                // Rising edge: a progress of 0.125 gives 0.125 / 0.25 = 0.5 before m_14036_.
                alpha = Mth.m_14036_((spanPercent) / 0.25f, 0, 1);
            }
            else if (spanPercent <= 0.75f){
                alpha = 1;
            }
            else{
                // Falling edge: a progress of 0.875 gives (0.875 - 0.75) / 0.25 = 0.5, so alpha
                // becomes 1 - 0.5 = 0.5.
                alpha = 1 - Mth.m_14036_((spanPercent - 0.75f) / 0.25f, 0, 1);
            }
        }
        else if (animatable.isAwake()){
            float targetAlpha = animatable.isChargedUp() ? 1.0F : 0.0F;
            // Updated once per render call with step 0.025F. When the entity is neither awakening
            // nor awake, alpha is left unchanged.
            alpha = Mth.m_14121_(alpha, targetAlpha, 0.025F); // adjust speed
        }

        // Skips the draw when the glow would have no opacity.
        if (alpha <= 0){
            return;
        }

        ResourceLocation glowTexture = ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/redstone_monstrosity/redstone_monstrosity_glowmask_charged.png");


        RenderType cutoutType = RenderType.m_234338_(glowTexture);

        this.getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, cutoutType, bufferSource.m_6299_(cutoutType),
                partialTick, 15728880, packedOverlay, 1, 1, 1, alpha);
    }
}
