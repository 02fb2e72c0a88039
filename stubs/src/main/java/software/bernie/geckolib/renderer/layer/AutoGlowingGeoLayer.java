// Stand-in for GeckoLib 4's software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer: plain behaviour; not the real code.
package software.bernie.geckolib.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoRenderer;

/** Redraws the model at full brightness with the texture's "_glowmask" sibling (x.png becomes x_glowmask.png). */
public class AutoGlowingGeoLayer<T extends GeoAnimatable> extends GeoRenderLayer<T> {
    public AutoGlowingGeoLayer(GeoRenderer<T> renderer) {
        super(renderer);
    }

    @Override
    public void render(PoseStack poseStack, T animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource,
                       VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        String texture = String.valueOf(getRenderer().getGeoModel().getTextureResource(animatable));
        int colon = texture.indexOf(':');
        ResourceLocation glowmask = ResourceLocation.fromNamespaceAndPath(texture.substring(0, Math.max(colon, 0)),
                texture.substring(colon + 1).replaceFirst("\\.png$", "") + "_glowmask.png");
        RenderType emissive = RenderType.m_234338_(glowmask);
        // A null buffer source gives a null buffer here, whereas GeckoLib calls getBuffer on the
        // buffer source directly, so a null one fails there.
        getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, emissive,
                bufferSource == null ? null : bufferSource.m_6299_(emissive), partialTick, 15728880, packedOverlay, 1, 1, 1, 1);
    }
}
