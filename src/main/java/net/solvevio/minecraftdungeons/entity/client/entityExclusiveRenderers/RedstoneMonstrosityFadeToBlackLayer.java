/*
 * Fades the redstone monstrosity's death texture in over its model once the entity reaches a late
 * point in its death state. The alpha field keeps its value between render calls, so the fade
 * builds up across frames. It drops back to 0 whenever the condition stops holding.
 */
package net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.solvevio.minecraftdungeons.entity.custom.bosses.RedstoneMonstrosityEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class RedstoneMonstrosityFadeToBlackLayer extends GeoRenderLayer<RedstoneMonstrosityEntity> {
    /**
     * Belongs to the layer and not to any one entity, so its value is carried from one render call
     * to the next.
     */
    private float alpha = 0.0F;

    public RedstoneMonstrosityFadeToBlackLayer(GeoRenderer<RedstoneMonstrosityEntity> entityRenderer) {
        super(entityRenderer);
    }

    @Override
    public void render(PoseStack poseStack, RedstoneMonstrosityEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        // Draws only while m_21224_ is true and f_20919_ is at least 35. Otherwise alpha resets to
        // 0, so the next fade starts again from nothing.
        if (animatable.m_21224_() && animatable.f_20919_ >= 35){
            // Fed back through m_14121_ with target 1.0F and 0.01F on each call, with no
            // partialTick involved, so the opacity depends on how many frames have been rendered.
            alpha = Mth.m_14121_(alpha, 1.0F, 0.01F);

            RenderType cutoutType = RenderType.m_110473_(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/redstone_monstrosity/redstone_monstrosity_death.png"));

            // alpha is the last colour argument, so only the opacity of the death texture changes
            // and red, green and blue stay at 1.
            this.getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, cutoutType, bufferSource.m_6299_(cutoutType),
                    partialTick, packedLight, packedOverlay, 1, 1, 1, alpha);
        } else{
            alpha = 0.0F;
        }
    }
}
