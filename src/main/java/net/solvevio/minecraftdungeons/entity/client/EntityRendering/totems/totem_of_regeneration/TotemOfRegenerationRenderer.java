/*
 * Renders the totem of regeneration with TotemOfRegenerationModel and adds a MainGlowLayer driven
 * by a separate glow-mask texture. It also replaces m_6086_ with a constant.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.totems.totem_of_regeneration;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.custom.artifacts.TotemOfRegeneration;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class TotemOfRegenerationRenderer extends GeoEntityRenderer<TotemOfRegeneration> {

    public TotemOfRegenerationRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new TotemOfRegenerationModel());
        this.addRenderLayer(new MainGlowLayer<>(this, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/totem_of_regeneration_glowmask.png")));
        // no shadow
        this.f_114477_ = 0.0F;
    }

    @Override
    protected int m_6086_(TotemOfRegeneration pEntity, BlockPos pPos) {
        // Always 15, whatever the entity or pPos.
        return 15;
    }
}
