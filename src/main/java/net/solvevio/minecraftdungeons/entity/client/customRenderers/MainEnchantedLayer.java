/*
 * Adds a second pass over a GeckoLib model with the render type returned by
 * RenderType.m_110496_(). The pass uses the same pose, light and overlay as the base pass and a
 * white color.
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

/**
 * Generic over any GeoAnimatable, so the layer can be attached to any matching GeoRenderer.
 */
public class MainEnchantedLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {
    private final ResourceLocation maskTexture;

    public MainEnchantedLayer(GeoRenderer<T> renderer, ResourceLocation maskTexture) {
        super(renderer);
        this.maskTexture = maskTexture;
    }

    @Override
    public void render(PoseStack poseStack, T entity, BakedGeoModel model, RenderType renderType,
                       MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick,
                       int packedLight, int packedOverlay) {
        // This render type takes no texture, so it does not vary by entity. A buffer for it is
        // fetched from bufferSource rather than reusing the buffer argument, which belongs to the
        // base render type.
        RenderType glint = net.minecraft.client.renderer.RenderType.m_110496_();
        getRenderer().reRender(model, poseStack, bufferSource, entity, glint, bufferSource.m_6299_(glint), partialTick,
                packedLight, packedOverlay, 1.0f, 1.0f, 1.0f, 1.0f);
    }
}
