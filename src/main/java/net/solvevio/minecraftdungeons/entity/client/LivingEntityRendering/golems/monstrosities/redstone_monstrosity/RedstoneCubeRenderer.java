/*
 * Renders the redstone cube with RedstoneCubeModel and no extra layers. The texture location is
 * fixed in m_5478_, which getTextureLocation reaches through a cast. m_7392_ simply hands off to
 * the inherited render path.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.monstrosities.redstone_monstrosity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.solvevio.minecraftdungeons.entity.custom.other.RedstoneCubeEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class RedstoneCubeRenderer extends GeoEntityRenderer<RedstoneCubeEntity> {

    public RedstoneCubeRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new RedstoneCubeModel());
    }

    @Override
    public ResourceLocation m_5478_(RedstoneCubeEntity animatable) {
        // This matches the path RedstoneCubeModel.getTextureResource returns.
        return ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/redstone_cube.png");
    }

    @Override
    public void m_7392_(RedstoneCubeEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Delegates unchanged, so drawing follows GeoEntityRenderer exactly.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    /**
     * The argument is cast to RedstoneCubeEntity before delegating, so passing any other
     * GeoAnimatable throws ClassCastException.
     */
    public ResourceLocation getTextureLocation(GeoAnimatable animatable) {
        return this.m_5478_((RedstoneCubeEntity) animatable);
    }
}
