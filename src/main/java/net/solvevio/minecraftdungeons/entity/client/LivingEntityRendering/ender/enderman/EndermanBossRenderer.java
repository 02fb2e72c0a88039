/*
 * Draws the enderman boss through GeckoLib with EndermanBossModel and changes two things.
 * applyRotations swaps in a single yaw turn once m_21224_ is true, and getPackedOverlay picks
 * between three overlay values from two entity counters. renderRecursively only forwards its
 * arguments to GeckoLib.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.ender.enderman;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.custom.bosses.EndermanBoss;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class EndermanBossRenderer extends GeoEntityRenderer<EndermanBoss> {
    private static final ResourceLocation GLOWMASK = ResourceLocation.fromNamespaceAndPath(
                "minecraftdungeons",
            "textures/entity/corrupted_cauldron_glowmask.png");

    public EndermanBossRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new EndermanBossModel());
    }

    /**
     * While m_21224_ is false, the GeckoLib rotations run. Once it is true they are skipped, and
     * only a turn of 180f - rotationYaw about the first axis is applied; for example, rotationYaw
     * 30 gives 150.
     */
    @Override
    protected void applyRotations(EndermanBoss animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        if (!animatable.m_21224_()) {
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
        }

        if (animatable.m_21224_()) {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
        }

    }

    @Override
    public int getPackedOverlay(EndermanBoss entity, float u, float partialTick) {
        // Checked first, so when both f_20916_ and f_20919_ are positive this branch wins and
        // f_118083_ is not returned. The true flag is its only difference from the default return
        // below.
        if (entity.f_20916_ > 0) {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), true);
        }

        if (entity.f_20919_ > 0) {
            return OverlayTexture.f_118083_;
        }

        // Reached only when both counters are zero or negative; it gives the same u-based value as
        // the first branch, but with false.
        return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), false);
    }

    @Override
    public void renderRecursively(PoseStack poseStack, EndermanBoss animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
