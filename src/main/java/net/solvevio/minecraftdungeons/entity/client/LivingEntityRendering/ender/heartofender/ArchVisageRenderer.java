/*
 * Draws the arch visage with ArchVisageModel and a MainGlowLayer using
 * heart_of_ender_glowmask.png. Like the clone renderers, it picks RenderType.m_110473_ for the
 * base texture and leaves m_7392_ as a pass-through. It differs from them in fixing m_6086_ to a
 * constant.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.ender.heartofender;

import com.mojang.blaze3d.vertex.PoseStack;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.custom.other.ArchVisageEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ArchVisageRenderer extends GeoEntityRenderer<ArchVisageEntity> {

    public ArchVisageRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ArchVisageModel());
        this.addRenderLayer(new MainGlowLayer<>(this, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/heart_of_ender_glowmask.png")));
    }

    @Override
    public void m_7392_(ArchVisageEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public RenderType getRenderType(ArchVisageEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110473_(texture);
    }

    @Override
    protected int m_6086_(ArchVisageEntity pEntity, BlockPos pPos) {
        // Constant 12 for every entity and position, lower than the 15 the totem and projectile
        // renderers return; pPos is not read.
        return 12;
    }

}
