/*
 * Renders GeomancerEntity through GeckoLib with a BaseModel given geomancer geometry, texture and
 * animation paths. No render layers are added.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.illagers.geomancer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.custom.other.illagers.GeomancerEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class GeomancerRenderer extends GeoEntityRenderer<GeomancerEntity> {

    public GeomancerRenderer(EntityRendererProvider.Context renderManager) {
        // The trailing true matches the enchanter and ArchitectOfWar renderers, whereas both wall
        // renderers in this package pass false.
        super(
            renderManager,
            new BaseModel<>(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons","geo/geomancer.geo.json"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/geomancer.png"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/geomancer.animation.json"),
                true
            )
        );
    }

    /**
     * Passes every argument straight to the parent, so the result is the same as
     * GeoEntityRenderer's own m_7392_.
     */
    @Override
    public void m_7392_(GeomancerEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }
}
