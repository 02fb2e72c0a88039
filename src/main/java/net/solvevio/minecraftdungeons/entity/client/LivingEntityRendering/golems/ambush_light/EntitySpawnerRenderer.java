/*
 * Renders EntitySpawner through EntitySpawnerModel, so the choice between the blue and default
 * texture reaches this class as the texture argument. It builds the render type from that texture
 * alone, makes m_6086_ ignore its inputs, and its m_7392_ override passes every argument straight
 * to GeckoLib.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.ambush_light;

import com.mojang.blaze3d.vertex.PoseStack;

import net.solvevio.minecraftdungeons.entity.custom.ambush.entity_spawner.EntitySpawner;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class EntitySpawnerRenderer extends GeoEntityRenderer<EntitySpawner> {
    public EntitySpawnerRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new EntitySpawnerModel());
    }

    @Override
    public void m_7392_(EntitySpawner entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    /**
     * bufferSource and partialTick are unused, so every spawner, blue or not, gets the same kind
     * of render type, differing only by texture.
     */
    @Override
    public RenderType getRenderType(EntitySpawner animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110473_(texture);
    }

    @Override
    protected int m_6086_(EntitySpawner pEntity, BlockPos pPos) {
        return 15; // Light level (0-15)
    }
}
