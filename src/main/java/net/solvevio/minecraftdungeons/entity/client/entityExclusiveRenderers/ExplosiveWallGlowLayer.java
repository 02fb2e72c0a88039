/*
 * Picks one of three glowmask textures for an ExplosiveWallEntity from its spark count. It
 * re-renders the model with that texture through RenderType.m_234338_ at a fixed packed light of
 * 15. The locations are static, so each frame only the switch and the render type lookup run.
 */
package net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.solvevio.minecraftdungeons.entity.custom.entities.geomancer_walls.ExplosiveWallEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class ExplosiveWallGlowLayer extends GeoRenderLayer<ExplosiveWallEntity> {
    private static final ResourceLocation GLOWMASK_0 = ResourceLocation.fromNamespaceAndPath("minecraftdungeons",
            "textures/entity/explosive_wall_glowmask.png");
    private static final ResourceLocation GLOWMASK_1 = ResourceLocation.fromNamespaceAndPath("minecraftdungeons",
            "textures/entity/explosive_wall_glowmask2.png");
    private static final ResourceLocation GLOWMASK_2 = ResourceLocation.fromNamespaceAndPath("minecraftdungeons",
            "textures/entity/explosive_wall_glowmask3.png");

    public ExplosiveWallGlowLayer(GeoRenderer<ExplosiveWallEntity> renderer) {
        super(renderer);
    }

    @Override
    public void render(PoseStack poseStack, ExplosiveWallEntity entity, BakedGeoModel model,
                       RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer,
                       float partialTick, int packedLight, int packedOverlay) {
        int sparkCount = entity.getSparkCount();
        // Only 1 and 2 select the second and third masks. A count of 0, a negative count or any
        // count above 2 falls to GLOWMASK_0, so a count of 3 looks the same as 0.
        ResourceLocation glowTexture = switch (sparkCount) {
            case 1 -> GLOWMASK_1;
            case 2 -> GLOWMASK_2;
            default -> GLOWMASK_0;
        };

        RenderType emissive = RenderType.m_234338_(glowTexture);
        // Color and alpha stay at 1, so the texture swap is the only visible change as sparkCount
        // moves.
        getRenderer().reRender(model, poseStack, bufferSource, entity, emissive,
                bufferSource.m_6299_(emissive), partialTick, 15, packedOverlay, 1F, 1F, 1F, 1F);
    }
}
