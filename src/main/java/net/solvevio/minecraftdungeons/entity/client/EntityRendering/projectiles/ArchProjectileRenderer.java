/*
 * Draws ArchProjectileEntity through GeckoLib with ArchProjectileModel and a MainGlowLayer on the
 * model's texture. Each call to m_7392_ first adds a trailing particle to the client level at the
 * entity's position, then hands off to the GeckoLib draw. getRenderType replaces the default with
 * RenderType.m_110473_ of the supplied texture.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ArchProjectileEntity;
import net.solvevio.minecraftdungeons.particle.DungeonsParticles;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ArchProjectileRenderer extends GeoEntityRenderer<ArchProjectileEntity> {
    public ArchProjectileRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ArchProjectileModel());
        this.f_114477_ = 0f;

        // Uses the same texture path as ArchProjectileModel.getTextureResource; changing one
        // without the other makes the layer and the body use different images.
        addRenderLayer(new MainGlowLayer<>(this, ResourceLocation.fromNamespaceAndPath("minecraftdungeons",
                "textures/entity/arch_illager_projectile.png")));
    }

    @Override
    public void m_7392_(ArchProjectileEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // No particle is added while m_91104_ returns true. With a non-null f_91073_ the f_19797_
        // % 1 test passes for any int, so one particle is added per render call, 0.2 above the
        // entity's position with zero velocity.
        if (!Minecraft.m_91087_().m_91104_()) {
            ClientLevel world = Minecraft.m_91087_().f_91073_;
            if (world != null && entity.f_19797_ % 1 == 0) {
                world.m_7106_(DungeonsParticles.ARCH_ILLAGER_TRAILING_EFFECT.get(),
                        entity.m_20185_(), entity.m_20186_() + 0.2, entity.m_20189_(),
                        0, 0, 0);
            }
        }
        // The particle step happens before the draw but does not touch poseStack, so the model is
        // placed exactly as the base renderer would place it.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public RenderType getRenderType(ArchProjectileEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110473_(texture);
    }
}
