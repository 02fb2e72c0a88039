/*
 * Renders ExplosiveWallEntity through GeckoLib with a BaseModel built from the explosive wall
 * resources. It adds an ExplosiveWallGlowLayer alongside the base model.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.illagers.geomancer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers.ExplosiveWallGlowLayer;
import net.solvevio.minecraftdungeons.entity.custom.entities.geomancer_walls.ExplosiveWallEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ExplosiveWallRenderer extends GeoEntityRenderer<ExplosiveWallEntity> {


    public ExplosiveWallRenderer(EntityRendererProvider.Context renderManager) {
        // The last BaseModel flag is false here, as in StoneWallRenderer and unlike the illager
        // renderers.
        super(renderManager, new BaseModel<>(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons","geo/explosive_wall.geo.json"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/explosive_wall.png"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/explosive_wall.animation.json"),
                false
        ));
        // The glow layer is added once, at construction, and is given this renderer instance.
        addRenderLayer(new ExplosiveWallGlowLayer(this));
    }

    /**
     * Forwards every argument to the parent unchanged, so rendering behaves as if this override
     * were absent.
     */
    @Override
    public void m_7392_(ExplosiveWallEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }
}
