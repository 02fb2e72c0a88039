/*
 * Renders CorruptedCauldronEntity through GeckoLib with CorruptedCauldronModel, and changes how
 * its pose is rotated, which overlay it gets and what light value it is drawn with. While
 * m_21224_() holds, one fixed turn replaces the parent rotation logic. The overlay is picked from
 * two entity counters in priority order. The light override returns a constant 15 for any
 * position.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.golems.cauldron;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.custom.bosses.CorruptedCauldronEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class CorruptedCauldronRenderer extends GeoEntityRenderer<CorruptedCauldronEntity> {
    private static final ResourceLocation GLOWMASK = ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/corrupted_cauldron_glowmask.png");
    public CorruptedCauldronRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new CorruptedCauldronModel());
        this.f_114477_ = 2f;
    }
    @Override
    protected void applyRotations(CorruptedCauldronEntity animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        // Each of the two checks reads m_21224_() separately, so exactly one branch runs: the
        // parent rotations while it is false, and only the fixed turn while it is true. For
        // rotationYaw 30 the fixed turn is 180 - 30 = 150.
        if (!animatable.m_21224_()) {
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
        }

        if (animatable.m_21224_()) {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
        }
    }
    @Override
    public int getPackedOverlay(CorruptedCauldronEntity entity, float u, float partialTick) {
        // f_20916_ is tested first, so when both counters are positive the flagged overlay built
        // from u wins over OverlayTexture.f_118083_. Only when both counters are zero or below
        // does u get the unflagged result.
        if (entity.f_20916_ > 0) {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), true);
        } else if (entity.f_20919_ > 0) {
            return OverlayTexture.f_118083_;
        } else {
            return OverlayTexture.m_118090_(OverlayTexture.m_118088_(u), false);
        }
    }
    @Override
    public void renderRecursively(PoseStack poseStack, CorruptedCauldronEntity animatable, GeoBone bone, RenderType renderType, MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
    @Override
    protected int m_6086_(CorruptedCauldronEntity pEntity, BlockPos pPos) {
        return 15;
    }

}
