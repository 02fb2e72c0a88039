/*
 * Draws the mega bomb's GeckoLib model a second time with the mega_bomb_overlay texture, as a
 * layer that the owning GeoRenderer calls. Each call builds a render type from that texture and
 * hands it, with the buffer that m_6299_ returns for it, to reRender.
 */
package net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.MegaBombEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class MegaBombOuterLayer extends GeoRenderLayer<MegaBombEntity> {
    public MegaBombOuterLayer(GeoRenderer<MegaBombEntity> entityRenderer) {
        super(entityRenderer);
    }

    @Override
    public void render(PoseStack poseStack, MegaBombEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        RenderType cutoutType = RenderType.m_234338_(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/mega_bomb_overlay.png"));

        // The renderType and buffer arguments are not used here. The caller's poseStack and light
        // are used, so the overlay lines up with the base pass, and the four 1s leave red, green,
        // blue and alpha unscaled.
        this.getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, cutoutType, bufferSource.m_6299_(cutoutType),
                partialTick, packedLight, packedOverlay, 1, 1, 1, 1);
    }
}
