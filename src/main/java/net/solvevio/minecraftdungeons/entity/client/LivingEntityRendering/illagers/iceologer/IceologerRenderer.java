/*
 * Renders the iceologer with GeckoLib from IceologerModel, adding no layers and changing only
 * rotation: once m_21224_ is true, the normal rotation is replaced by a single turn about
 * Axis.f_252436_.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.illagers.iceologer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.custom.other.illagers.IceologerEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class IceologerRenderer extends GeoEntityRenderer<IceologerEntity> {
    public IceologerRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new IceologerModel());
    }

    @Override
    protected void applyRotations(IceologerEntity animatable, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTick) {
        // A yaw of 90 gives a turn of 90 and a yaw of 0 gives 180; super's rotation is skipped
        // entirely in that state.
        if (!(animatable.m_21224_())) {
            super.applyRotations(animatable, poseStack, ageInTicks, rotationYaw, partialTick);
        } else {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - rotationYaw));
        }
    }

}
