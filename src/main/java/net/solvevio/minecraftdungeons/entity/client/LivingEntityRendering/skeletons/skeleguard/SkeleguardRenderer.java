/*
 * Draws the skeleguard through GeckoLib with SkeleguardModel, and spawns particles from four named
 * bones while each bone is rendered. The parent's renderRecursively visits every bone, and the
 * override checks each bone's name against a fixed set. When the game is not paused and the
 * entity's tick counter is a multiple of 3, it spawns a particle at that bone's world position.
 * The normal bone render then always follows.
 */
package net.solvevio.minecraftdungeons.entity.client.LivingEntityRendering.skeletons.skeleguard;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Set;

import net.solvevio.minecraftdungeons.entity.custom.other.summons.SkeleguardEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.particles.ParticleTypes;

import org.joml.Vector3d;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SkeleguardRenderer extends GeoEntityRenderer<SkeleguardEntity> {

    /**
     * The names must match bone names in the skeleguard geo file exactly. A name that matches no
     * bone simply never emits a particle.
     */
    private static final Set<String> PARTICLE_BONES = Set.of("bone", "bone2", "bone3", "bone4");

    public SkeleguardRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SkeleguardModel());
    }

    @Override
    public void renderRecursively(PoseStack poseStack, SkeleguardEntity animatable, GeoBone bone, RenderType renderType,
                                  MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick,
                                  int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {

        // Emit a particle at each marked bone every third tick while the game is running
        if (PARTICLE_BONES.contains(bone.getName()) && !Minecraft.m_91087_().m_91104_() && animatable.f_19797_ % 3 == 0) {

            ClientLevel level = Minecraft.m_91087_().f_91073_;
            // The level can be null when no world is loaded, and then the particle is skipped
            // while the bone still renders.
            if (level != null) {
                Vector3d bonePos = bone.getWorldPosition();
                double boneX = bonePos.x();
                double boneY = bonePos.y();
                double boneZ = bonePos.z();

                // The velocity arguments are all zero, so any motion comes from the particle type
                // itself.
                level.m_7106_(ParticleTypes.f_123745_, boneX, boneY, boneZ, 0, 0, 0);
            }
        }

        // This runs for every bone whether or not a particle was spawned. Leaving it out for a
        // matching bone would stop that bone, and everything the parent draws from it, from
        // rendering.
        super.renderRecursively(poseStack, animatable, bone, renderType, bufferSource, buffer, isReRender,
                partialTick, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
