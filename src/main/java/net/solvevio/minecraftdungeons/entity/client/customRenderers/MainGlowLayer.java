/*
 * Re-renders a GeckoLib model a second time with a glow texture supplied by the caller. It uses
 * the render type from RenderType.m_234338_ and a fixed packed light value in place of the
 * incoming world light.
 */
package net.solvevio.minecraftdungeons.entity.client.customRenderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class MainGlowLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {
    /**
     * Set once at construction, so each renderer that attaches the layer chooses its own glowmask,
     * as WretchedWraithRenderer does.
     */
    private final ResourceLocation glowTexture;

    public MainGlowLayer(GeoRenderer<T> renderer, ResourceLocation glowTexture) {
        super(renderer);
        this.glowTexture = glowTexture;
    }

    @Override
    public void render(PoseStack poseStack, T entity, BakedGeoModel model, RenderType renderType,
                       MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick,
                       int packedLight, int packedOverlay) {
        // The buffer for the new render type comes from bufferSource, not the incoming buffer, so
        // the glow pass is drawn apart from the base texture. The overlay and the white color pass
        // through unchanged.
        RenderType emissive = net.minecraft.client.renderer.RenderType.m_234338_(glowTexture);
        // rendered at full brightness regardless of world light
        getRenderer().reRender(model, poseStack, bufferSource, entity, emissive, bufferSource.m_6299_(emissive), partialTick,
                15728880, packedOverlay, 1.0f, 1.0f, 1.0f, 1.0f);
    }
}
