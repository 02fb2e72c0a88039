/*
 * Renders MushroomRocket with MushroomRocketModel and emits a particle from the render method
 * itself. Each render call first checks three conditions: m_91104_() is false, the client level is
 * present and the entity's f_19797_ is even. It then applies yaw and pitch from the entity's
 * fields inside an m_85836_/m_85849_ bracket and calls the superclass.
 */
package net.solvevio.minecraftdungeons.entity.client.EntityRendering.projectiles;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.solvevio.minecraftdungeons.entity.custom.entities.projectiles.MushroomRocket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class MushroomRocketRenderer extends GeoEntityRenderer<MushroomRocket> {

    public MushroomRocketRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new MushroomRocketModel());
        // The inherited f_114477_ is zeroed once here and not touched again.
        f_114477_ = 0f;
    }


    @Override
    public void m_7392_(MushroomRocket entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // The particle step sits ahead of the pose-stack bracket, so it never touches the stack.
        if (!Minecraft.m_91087_().m_91104_()) {
            ClientLevel world = Minecraft.m_91087_().f_91073_;
            // f_91073_ can be null, so the level is checked before particles are added.
            if (world != null) {
                // The check runs per render call, not per change of f_19797_. With values 0, 1, 2,
                // 3 only 0 and 2 pass, and every frame drawn while the value is even emits one
                // particle.
                if (entity.f_19797_ % 2 == 0) {
                    // The particle sits 0.2 above m_20186_() at the entity's x and z, and the last
                    // three arguments are all 0.
                    world.m_7106_(ParticleTypes.f_123744_,
                            entity.m_20185_(), entity.m_20186_() + 0.2, entity.m_20189_(),
                            0, 0, 0);
                }
            }
        }

        poseStack.m_85836_();

        float yaw = Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_());
        float pitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());

        // Yaw is applied before pitch, the same order as the other projectile renderers.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(pitch));

        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);

        poseStack.m_85849_();

    }

    @Override
    public RenderType getRenderType(MushroomRocket animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        // Returns RenderType.m_110473_ on the mushroom_rocket texture passed in by GeckoLib.
        return RenderType.m_110473_(texture);
    }
}
