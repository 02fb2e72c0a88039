/*
 * Adds a glowmask pass to ArchIllagerEntity, choosing a Halloween or a regular glowmask texture by
 * asking HolidayGetter.isHalloween() on each render call. The chosen texture goes through
 * RenderType.m_234338_, and the model is re-rendered with the incoming light and overlay and no
 * tint.
 */
package net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.solvevio.minecraftdungeons.entity.custom.bosses.ArchIllagerEntity;
import net.solvevio.minecraftdungeons.util.HolidayGetter;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class ArchIllagerGlowmaskLayer extends GeoRenderLayer<ArchIllagerEntity> {
    public ArchIllagerGlowmaskLayer(GeoRenderer<ArchIllagerEntity> entityRenderer) {
        super(entityRenderer);
    }

    @Override
    public void render(PoseStack poseStack, ArchIllagerEntity entity, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        RenderType translucent;
        // The holiday check runs every frame, so the texture follows isHalloween() as soon as its
        // answer changes, with no renderer rebuild. Both branches build a new ResourceLocation
        // each time.
        if (HolidayGetter.isHalloween()) {
            translucent = RenderType.m_234338_(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/arch_illager_halloween_glowmask.png"));
        } else {
            translucent = RenderType.m_234338_(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/arch_illager_glowmask.png"));
        }
        getRenderer().reRender(bakedModel, poseStack, bufferSource, entity, translucent, bufferSource.m_6299_(translucent),
                partialTick, packedLight, packedOverlay, 1F, 1F, 1F, 1F);
    }
}
