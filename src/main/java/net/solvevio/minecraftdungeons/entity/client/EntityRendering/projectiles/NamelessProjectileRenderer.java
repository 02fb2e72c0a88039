/*
 * Renders the nameless projectile through GeckoLib with two extra orb layers. Before drawing, the
 * pose stack is turned by a yaw angle and then a pitch angle taken from the entity. The layers are
 * attached once in the constructor. Each draw call then opens the pose stack, rotates it, hands
 * off to GeckoLib and closes it again, so the rotation is limited to this entity.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers.namelessOneOrb.NamelessProjectileMiddleLayer;
import net.solvevio.minecraftdungeons.entity.client.entityExclusiveRenderers.namelessOneOrb.NamelessProjectileOuterLayer;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.NamelessProjectileEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.util.Mth;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Draws the nameless projectile turned to yaw and pitch, with its middle and outer orb layers added
 * in that order, like the nameless one's orb.
 */
public class NamelessProjectileRenderer extends GeoEntityRenderer<NamelessProjectileEntity> {
    public NamelessProjectileRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new NamelessProjectileModel());
        // The middle layer is added first and the outer layer second. Swapping these calls changes
        // their order in the renderer's layer list.
        this.addRenderLayer(new NamelessProjectileMiddleLayer(this));
        this.addRenderLayer(new NamelessProjectileOuterLayer(this));
        this.f_114477_ = 0.0f;
    }

    @Override
    public void m_7392_(NamelessProjectileEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        poseStack.m_85836_();

        float yaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());

        // Yaw goes before pitch. Because rotations do not commute, reversing them gives a
        // different orientation for the same two angles.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));

        // Called after both rotations, so the base model and both orb layers draw in the turned
        // pose. The final call on poseStack must follow it.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        poseStack.m_85849_();
    }
}
