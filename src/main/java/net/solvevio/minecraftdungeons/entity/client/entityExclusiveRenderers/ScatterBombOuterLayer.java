/*
 * Picks one of two overlay textures for the scatter bomb from its isObsidian flag and draws the
 * bomb's GeckoLib model again with that texture. Both branches build the render type the same way,
 * so only the texture differs. The rest of the pass reuses the caller's pose, light and overlay at
 * full colour and alpha.
 */
package net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ScatterBombEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class ScatterBombOuterLayer extends GeoRenderLayer<ScatterBombEntity> {
    public ScatterBombOuterLayer(GeoRenderer<ScatterBombEntity> entityRenderer) {
        super(entityRenderer);
    }

    @Override
    public void render(PoseStack poseStack, ScatterBombEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        RenderType cutoutType;

        // The flag is read on every render call, so a change to isObsidian shows on the next frame
        // without rebuilding the layer.
        if (animatable.isObsidian()) {
            cutoutType = RenderType.m_234338_(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/scatter_bomb_obsidian_overlay.png"));
        }else {
            cutoutType = RenderType.m_234338_(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/scatter_bomb_overlay.png"));
        }

        // cutoutType is assigned on both branches, so it is always set before this call.
        this.getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, cutoutType, bufferSource.m_6299_(cutoutType),
                partialTick, packedLight, packedOverlay, 1, 1, 1, 1);
    }
}
