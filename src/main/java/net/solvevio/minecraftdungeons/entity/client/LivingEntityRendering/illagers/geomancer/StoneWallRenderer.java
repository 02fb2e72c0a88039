/*
 * Renders StoneWallEntity through GeckoLib with a BaseModel of stone wall geometry, texture and
 * animation. Unlike ExplosiveWallRenderer, it adds no glow layer.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.illagers.geomancer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.custom.entities.geomancer_walls.StoneWallEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class StoneWallRenderer extends GeoEntityRenderer<StoneWallEntity> {
    public StoneWallRenderer(EntityRendererProvider.Context renderManager) {
        // The last BaseModel flag is false, the same as for the explosive wall and the opposite of
        // the illager renderers.
        super(renderManager, new BaseModel<>(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons","geo/stone_wall.geo.json"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/stone_wall.png"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/stone_wall.animation.json"),
                false
        ));
    }

    /**
     * Delegates to the parent with the same arguments, so stone walls render exactly like plain
     * GeoEntityRenderer output.
     */
    @Override
    public void m_7392_(StoneWallEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }
}
