/*
 * Draws the Nameless projectile's GeckoLib model a second time, using the
 * nameless_projectile_outer_layer texture. Whenever the parent renderer runs its layers it calls
 * render, and render hands the same baked model, pose, partial tick, light and overlay back to
 * that renderer to be drawn again.
 */
package net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers.namelessOneOrb;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.NamelessProjectileEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class NamelessProjectileOuterLayer extends GeoRenderLayer<NamelessProjectileEntity> {
    public NamelessProjectileOuterLayer(GeoRenderer<NamelessProjectileEntity> entityRenderer) {
        super(entityRenderer);
    }

    /**
     * Leaves the incoming renderType and buffer unused, so this pass never writes into the base
     * texture's buffer.
     */
    @Override
    public void render(PoseStack poseStack, NamelessProjectileEntity animatable, BakedGeoModel bakedModel,
                       RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
                       float partialTick, int packedLight, int packedOverlay) {

        // Rebuilt on every call from the fixed texture path under the minecraftdungeons namespace.
        RenderType camoRenderType = RenderType.m_234338_(ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/nameless_projectile_outer_layer.png"));

        // The buffer is fetched from bufferSource for the new render type; the four 1.0F colour
        // factors keep the texture untinted and fully opaque.
        getRenderer().reRender(bakedModel, poseStack, bufferSource, animatable,
                camoRenderType, bufferSource.m_6299_(camoRenderType), partialTick,
                packedLight, packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
