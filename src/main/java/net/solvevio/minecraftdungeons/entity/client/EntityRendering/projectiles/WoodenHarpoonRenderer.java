/*
 * Draws the wooden harpoon through GeckoLib using WoodenHarpoonModel. In m_7392_ it rotates the
 * pose by the entity's interpolated yaw and then pitch before deferring to the GeckoLib render.
 * These are the same steps VoidPinwheelRenderer takes, but without extra layers or lighting
 * overrides.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.WoodenHarpoon;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class WoodenHarpoonRenderer extends GeoEntityRenderer<WoodenHarpoon> {

    public WoodenHarpoonRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new WoodenHarpoonModel());
    }

    @Override
    public void m_7392_(WoodenHarpoon entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // Paired with m_85849_ at the end, so the two rotations stay local to this harpoon.
        poseStack.m_85836_();

        float yaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());

        // Order matters: yaw about the first axis, then pitch about the second inside the
        // already-rotated frame.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        poseStack.m_85849_();
    }
}
