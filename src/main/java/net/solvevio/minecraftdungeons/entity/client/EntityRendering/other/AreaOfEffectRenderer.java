/*
 * Draws the area-of-effect entity through GeckoLib with AreaOfEffectModel and an added
 * AreaOfEffectColorRenderer layer. m_7392_ hands the entity's radius to the pose stack before the
 * inherited call, so one model fits any radius. Every frame uses the render type built by
 * RenderType.m_234338_ from the texture.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.other;

import com.mojang.blaze3d.vertex.PoseStack;

import net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers.AreaOfEffectColorRenderer;
import net.solvevio.minecraftdungeons.entity.custom.entities.AreaOfEffectEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class AreaOfEffectRenderer extends GeoEntityRenderer<AreaOfEffectEntity> {

    public AreaOfEffectRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new AreaOfEffectModel());

        // Passing this gives the layer access to the renderer that owns it.
        addRenderLayer(new AreaOfEffectColorRenderer(this));
    }

    /**
     * The radius is passed as the first and third arguments of m_85841_ and 1f as the second, so
     * height is left alone: a radius of 3 gives (3, 1, 3).
     */
    @Override
    public void m_7392_(AreaOfEffectEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();
        // getRadius is read on every call, so a radius that changes while the entity lives shows
        // up on the next frame.
        poseStack.m_85841_(entity.getRadius(), 1f, entity.getRadius());
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }

    /**
     * bufferSource and partialTick are ignored; only the texture decides the render type.
     */
    @Override
    public RenderType getRenderType(AreaOfEffectEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_234338_(texture);
    }
}
