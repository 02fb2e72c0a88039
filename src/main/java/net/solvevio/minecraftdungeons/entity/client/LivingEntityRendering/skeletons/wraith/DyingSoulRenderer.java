/*
 * Draws DyingSoulEntity through GeckoLib with a DyingSoulModel and overrides only the render type
 * used for the model's texture.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.wraith;

import net.solvevio.minecraftdungeons.entity.custom.other.DyingSoulEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class DyingSoulRenderer extends GeoEntityRenderer<DyingSoulEntity> {
    
    /**
     * Each renderer gets its own new DyingSoulModel, so the resource paths come only from that
     * class.
     */
    public DyingSoulRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new DyingSoulModel());
    }

    /**
     * The render type is rebuilt from the texture argument on each call via RenderType.m_234338_.
     * bufferSource and partialTick play no part in it.
     */
    @Override
    public RenderType getRenderType(DyingSoulEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_234338_(texture);
    }
}
