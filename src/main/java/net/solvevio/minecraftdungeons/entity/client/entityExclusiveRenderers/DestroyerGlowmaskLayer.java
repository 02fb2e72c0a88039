/*
 * Draws the destroyer glowmask over a Destroyer model and fades it once the entity from
 * getDestroyer() stops being active. The fade level lives in one alpha field on the layer, so it
 * persists between frames and is shared by every entity this layer instance draws. It steps once
 * per render call, not per game tick.
 */
package net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.solvevio.minecraftdungeons.entity.custom.bosses.destroyer.Destroyer;
import net.solvevio.minecraftdungeons.entity.custom.bosses.destroyer.DestroyerSegment;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class DestroyerGlowmaskLayer<T extends Destroyer> extends GeoRenderLayer<T> {
    private float alpha = 1f;

    public DestroyerGlowmaskLayer(GeoRenderer<T> destroyerRenderer) {
        super(destroyerRenderer);
    }

    @Override
    public void render(PoseStack poseStack, T entity, BakedGeoModel model, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        ResourceLocation glowTexture;
        glowTexture = ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/destroyer_glowmask.png");
        RenderType emissive = RenderType.m_234338_(glowTexture);

        LivingEntity destroyer = entity.getDestroyer();
        // Only a DestroyerSegment can be deactivated; any other LivingEntity counts as not
        // deactivated here.
        boolean isDeactivated = destroyer instanceof DestroyerSegment && ((DestroyerSegment) destroyer).isDeactivated();

        // A deactivated segment drops to 0 at once and stays there, because the else-if skips
        // alpha 0. A gradual fade happens only when m_21224_ is true without deactivation, taking
        // 100 calls from 1 to 0. Going active again snaps alpha back to 1.
        if (isDeactivated) alpha = 0F;
        if (!destroyer.m_21224_() && !isDeactivated) {
            alpha = 1F;
        } else if (alpha != 0F) {
            // fade out, stopping at fully transparent
            alpha = Math.max(0F, alpha - 0.01F);
        }

        // Packed light is fixed at 15 here instead of the incoming packedLight.
        getRenderer().reRender(model, poseStack, bufferSource, entity, emissive, bufferSource.m_6299_(emissive), partialTick, 15, packedOverlay, 1F, 1F, 1F, alpha);
    }
}
