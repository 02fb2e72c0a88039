/*
 * Draws the runic obsidian pillar's model again with the obsidian_pillar texture, under a render
 * type from m_110458_. The pass runs on every call with no condition and no stored state. It
 * reuses the caller's pose, light and overlay, with colour and alpha all at 1.
 */
package net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.solvevio.minecraftdungeons.entity.custom.pillars.RunicObsidianPillar;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class RunicPillarObsidianLayer extends GeoRenderLayer<RunicObsidianPillar> {
    public RunicPillarObsidianLayer(GeoRenderer<RunicObsidianPillar> entityRenderer) {
        super(entityRenderer);
    }

    @Override

    public void render(PoseStack poseStack, RunicObsidianPillar animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {




        // Every other layer in this package builds its render type with m_234338_ or m_110473_;
        // this one uses m_110458_.
        RenderType translucentType = RenderType.m_110458_(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/obsidian_pillar.png"));

        this.getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, translucentType, bufferSource.m_6299_(translucentType),
                partialTick, packedLight, packedOverlay, 1, 1, 1, 1);


    }
}
