/*
 * Renders the heart-of-ender clone using HeartofCloneModel and the same
 * heart_of_clone_glowmask.png glow layer as ArchVisageCloneRenderer. It has an identical
 * pass-through m_7392_ and the same RenderType.m_110473_ choice, so the two clone renderers differ
 * only in which model they load.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.ender.heartofender;

import com.mojang.blaze3d.vertex.PoseStack;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.custom.other.HeartOfCloneEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class HeartOfCloneRenderer extends GeoEntityRenderer<HeartOfCloneEntity> {

    public HeartOfCloneRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new HeartofCloneModel());
        this.addRenderLayer(new MainGlowLayer<>(this, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/heart_of_clone_glowmask.png")));
    }

    @Override
    public void m_7392_(HeartOfCloneEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public RenderType getRenderType(HeartOfCloneEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // Depends only on the texture; bufferSource and partialTick are unused.
        return RenderType.m_110473_(texture);
    }

}
