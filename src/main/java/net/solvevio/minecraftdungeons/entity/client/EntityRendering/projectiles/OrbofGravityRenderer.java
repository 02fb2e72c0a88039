/*
 * Client renderer for OrbofGravityEntity: GeckoLib draws the model from OrbofGravityModel, then
 * the four MainOuterLayer render layers added in the constructor, each built from one texture in
 * the minecraftdungeons namespace. The constructor also sets f_114477_ to zero, and the overrides
 * take the render type from RenderType.m_234338_ and return a constant 15 from m_6086_.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainOuterLayer;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.OrbofGravityEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class OrbofGravityRenderer extends GeoEntityRenderer<OrbofGravityEntity> {
    public OrbofGravityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new OrbofGravityModel());
        this.f_114477_ = 0.0f;
        // Layers enter the renderer's layer list in the order they are added: inner2, inner3,
        // inner4, then outer. Reordering these lines changes the order they are drawn over the
        // base model. Each layer passes true as its third MainOuterLayer argument.
        this.addRenderLayer(new MainOuterLayer<OrbofGravityEntity>(this, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/gravity_orb_inner2.png"), true));
        this.addRenderLayer(new MainOuterLayer<OrbofGravityEntity>(this, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/gravity_orb_inner3.png"), true));
        this.addRenderLayer(new MainOuterLayer<OrbofGravityEntity>(this, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/gravity_orb_inner4.png"), true));
        this.addRenderLayer(new MainOuterLayer<OrbofGravityEntity>(this, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/gravity_orb_outer.png"), true));
    }

    @Override
    public void renderRecursively(PoseStack poseStack, OrbofGravityEntity animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
                                  float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Passes every argument to GeoEntityRenderer unchanged, so bones are drawn exactly as the
        // base class draws them.
        super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }

    @Override
    public RenderType getRenderType(OrbofGravityEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // Reads only the texture location; animatable, bufferSource and partialTick are ignored.
        return RenderType.m_234338_(texture);
    }

    @Override
    protected int m_6086_(OrbofGravityEntity pEntity, BlockPos pPos) {
        // Returns 15 for every entity and position, without reading pPos.
        return 15;
    }
}
