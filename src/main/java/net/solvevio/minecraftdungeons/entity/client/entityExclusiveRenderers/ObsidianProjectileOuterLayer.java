/*
 * Overlays the obsidian projectile's GeckoLib model with the obsidian_projectile_outer_layer
 * texture on every render call. The owning GeoRenderer calls render, which repeats the model pass
 * through reRender with a render type made from that texture.
 */
package net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ObsidianProjectileEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class ObsidianProjectileOuterLayer extends GeoRenderLayer<ObsidianProjectileEntity> {
    public ObsidianProjectileOuterLayer(GeoRenderer<ObsidianProjectileEntity> entityRenderer) {
        super(entityRenderer);
    }

    @Override
    public void render(PoseStack poseStack, ObsidianProjectileEntity animatable, BakedGeoModel bakedModel, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick, int packedLight, int packedOverlay) {
        // The render type is rebuilt from the texture on each call rather than kept in a field,
        // and the incoming renderType is ignored.
        RenderType cutoutType = RenderType.m_234338_(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/obsidian_projectile_outer_layer.png"));

        // Passing the caller's poseStack, packedLight and packedOverlay keeps the overlay aligned
        // and lit like the base model, while colour and alpha stay at 1.
        this.getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable, cutoutType, bufferSource.m_6299_(cutoutType),
                partialTick, packedLight, packedOverlay, 1, 1, 1, 1);
    }
}
