/*
 * Draws the redstone monstrosity glowmask texture over its model while neither m_21224_ nor
 * m_5803_ is true. The glow is rendered at full colour and opacity with a fixed light value in
 * place of the packedLight passed in. The layer keeps no state between calls.
 */
package net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.solvevio.minecraftdungeons.entity.custom.bosses.RedstoneMonstrosityEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class RedstoneMonstrosityGlowmaskLayer1 extends GeoRenderLayer<RedstoneMonstrosityEntity> {
    public RedstoneMonstrosityGlowmaskLayer1(GeoRenderer<RedstoneMonstrosityEntity> entityRenderer) {
        super(entityRenderer);
    }

    @Override
    public void render(PoseStack poseStack, RedstoneMonstrosityEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {


        // If either check is true, the method draws nothing and the base model is left without
        // glow.
        if (!animatable.m_21224_() && !animatable.m_5803_()) {
            RenderType cutoutType = RenderType.m_234338_(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/redstone_monstrosity/redstone_monstrosity_glowmask.png"));

            // 15728880 replaces packedLight, so the glow's brightness does not follow the light
            // the entity receives.
            this.getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, cutoutType, bufferSource.m_6299_(cutoutType),
                    partialTick, 15728880, packedOverlay, 1, 1, 1, 1);
        }
    }
}
