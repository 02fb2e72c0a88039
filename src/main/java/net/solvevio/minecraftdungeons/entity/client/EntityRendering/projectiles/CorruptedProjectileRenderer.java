/*
 * Draws CorruptedProjectileEntity through a BaseModel built from fixed geometry, texture and
 * animation locations, with no model class of its own. getRenderType replaces the default with
 * RenderType.m_234338_ of the texture it is given.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.CorruptedProjectileEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class CorruptedProjectileRenderer extends GeoEntityRenderer<CorruptedProjectileEntity> {
    public CorruptedProjectileRenderer(EntityRendererProvider.Context renderManager) {
        // The arguments run geometry, texture, animation, then false; these strings are the only
        // place this entity's assets are named, so path changes go here.
        super(renderManager, new BaseModel<>(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/corrupted_projectile.geo.json"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/corrupted_projectile.png"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/corrupted_projectile.animation.json"),
                false));
    }

    @Override
    public RenderType getRenderType(CorruptedProjectileEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_234338_(texture);
    }
}
