/*
 * Client renderer for OverchargedOrb. It builds a BaseModel from fixed geo, texture and animation
 * paths in the minecraftdungeons namespace, passing true as the fourth argument. It zeroes
 * f_114477_, draws with RenderType.m_110473_ of the texture, and returns a constant 15 from
 * m_6086_.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.OverchargedOrb;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class OverchargedOrbRenderer extends GeoEntityRenderer<OverchargedOrb> {
    public OverchargedOrbRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new BaseModel<OverchargedOrb>(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/overcharged_orb.geo.json"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/overcharged_orb.png"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/overcharged_orb.animation.json"),
                true));
        this.f_114477_ = 0.0f;
    }

    @Override
    public RenderType getRenderType(OverchargedOrb animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // Uses m_110473_, where the gravity orb and poison renderers use m_234338_; the result
        // depends only on the texture passed in.
        return RenderType.m_110473_(texture);
    }

    @Override
    protected int m_6086_(OverchargedOrb pEntity, BlockPos pPos) {
        // Constant 15 for every entity and position; pPos is never read.
        return 15;
    }
}
