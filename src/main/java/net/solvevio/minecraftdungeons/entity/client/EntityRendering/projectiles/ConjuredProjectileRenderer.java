/*
 * Draws ConjuredProjectile with ConjuredProjectileModel plus a MainGlowLayer on the same texture.
 * Each render turns the pose to the entity's yaw and pitch for the current partial tick, runs the
 * GeckoLib draw, then restores the pose.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.client.customRenderers.MainGlowLayer;
import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.ConjuredProjectile;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ConjuredProjectileRenderer extends GeoEntityRenderer<ConjuredProjectile> {
    public ConjuredProjectileRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ConjuredProjectileModel());
        this.f_114477_ = 0f;

        addRenderLayer(new MainGlowLayer<>(this, ResourceLocation.fromNamespaceAndPath("minecraftdungeons", "textures/entity/conjured_projectile.png")));
    }
    @Override
    public void m_7392_(ConjuredProjectile entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // The push here and the pop after super.m_7392_ bracket the two rotations so they apply
        // only to this entity's draw.
        poseStack.m_85836_();

        // Both angles go partialTick of the way from the old value to the current one, so 0.5
        // between yaw 0 and 40 gives 20.
        float yaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());

        // Yaw about f_252436_ comes before pitch about f_252529_; unlike BlastFungusRenderer there
        // is no extra 180 degree turn first.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));

        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.m_85849_();
    }
}
