/*
 * Draws an extra textured pass over a GeckoLib model. It chooses between two render types by a
 * flag fixed when the layer is built, and passes light, overlay and a white tint through from the
 * base pass.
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

public class MainOuterLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {
    private final ResourceLocation outerTexture;
    private boolean isGlowing;

    public MainOuterLayer(GeoRenderer<T> renderer, ResourceLocation outerTexture, boolean isGlowing) {
        super(renderer);
        this.outerTexture = outerTexture;
        this.isGlowing = isGlowing;
    }

    @Override
    public void render(PoseStack poseStack, T entity, BakedGeoModel model, RenderType renderType,
                       MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick,
                       int packedLight, int packedOverlay) {
        RenderType type;
        // With isGlowing true the texture goes through RenderType.m_234338_, the same call the
        // glow layers use; otherwise RenderType.m_110473_ is used. Packed light is passed through
        // in both cases, whereas MainGlowLayer substitutes a constant.
        if (isGlowing) type = RenderType.m_234338_(outerTexture);
        else type = RenderType.m_110473_(outerTexture);
        getRenderer().reRender(model, poseStack, bufferSource, entity, type, bufferSource.m_6299_(type), partialTick,
                packedLight, packedOverlay, 1F, 1F, 1F, 1F);
    }
}
