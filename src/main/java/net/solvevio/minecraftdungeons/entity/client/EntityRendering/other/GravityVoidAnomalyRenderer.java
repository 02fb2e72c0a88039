/*
 * Draws the gravity void anomaly with a BaseModel built from three fixed locations, plus a
 * GravityAnomalyBlastLayer. Each frame uses the render type made by RenderType.m_234338_ from the
 * texture, the same as AreaOfEffectRenderer.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import net.solvevio.minecraftdungeons.entity.client.BaseModel;
import net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers.GravityAnomalyBlastLayer;
import net.solvevio.minecraftdungeons.entity.custom.entities.GravityVoidAnomaly;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class GravityVoidAnomalyRenderer extends GeoEntityRenderer<GravityVoidAnomaly> {

    public GravityVoidAnomalyRenderer(EntityRendererProvider.Context renderManager) {
        // The false flag is passed to BaseModel as given, as in the other BaseModel-based
        // renderers here.
        super(renderManager, new BaseModel<>(
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "geo/gravity_anomaly.geo.json"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/gravity_anomaly.png"),
                ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "animations/gravity_anomaly.animation.json"),
                false)
        );

        // The layer is added once per renderer, at construction time, and receives this renderer.
        addRenderLayer(new GravityAnomalyBlastLayer(this));
    }

    /**
     * bufferSource and partialTick are unused; the same render type comes from a given texture
     * every time.
     */
    @Override
    public RenderType getRenderType(GravityVoidAnomaly animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_234338_(texture);
    }

}
